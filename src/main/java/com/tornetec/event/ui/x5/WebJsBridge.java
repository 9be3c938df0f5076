package com.tornetec.event.ui.x5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.app.libs.pay.PayResult;
import com.app.libs.utils.LoginUtils;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.google.gson.Gson;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XActivity;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.router.RouterActivityPath;
import com.dalmenex.utils.PhoneUtil;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.tornetec.event.message.LoginEvent;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.guessing.MyGuessDetailActivity;
import com.tornetec.event.ui.me.FeedBackActivity;
import com.tornetec.event.ui.me.RealNameActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.tornetec.event.ui.order.MyOrderActivity;
import com.tornetec.event.ui.order.MyOrderDetailsActivity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge implements UMShareListener, PermissionListener {

    XActivity activity;
    private WebView webView;

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.info("onStart");

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtil.info("onResult");

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtil.info("onError + " + throwable.toString());

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtil.info("onCancel");

    }


    public WebJsBridge(XActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;

        webView.setWebViewClient(new WebViewClient() {
            //拦截url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 显示引导打开设置的提示dialog
     */
    private static void showSettingsDialog(final Activity activity, String msg) {
        showDialog(activity, msg, (dialog, which) -> {
            //引导用户至设置页手动授权
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        });
    }

    private static void showDialog(final Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("设置", onClickListener)
                .setNegativeButton("关闭", null)
                .create()
                .show();

    }


    @JavascriptInterface
    public void sendZfbRequest(String json) {
        if (!TextUtils.isEmpty(json)) {
            PayBean bean = new Gson().fromJson(json, PayBean.class);
            payInBackground(bean.getData());
        }

    }

    @JavascriptInterface
    public void sendLivingCertRequest(String json, String auditStatus) {
        // 桥接方法在 JavaBridge 线程上, 对话框要在主线程建
        activity.runOnUiThread(() -> {
            if (Integer.parseInt(json) == 1) {
                if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                    if (Integer.parseInt(auditStatus) == 0) {
                        confirmedToVerify = false;
                        AlertTipDialog alertTipDialog = new AlertTipDialog(activity);
                        alertTipDialog.show();
                        alertTipDialog.getTitleView().setText("完善信息");
                        alertTipDialog.getContentView().setText("使用该功能前，请先完善人像信息");
                        alertTipDialog.getConfirmButton().setText("去完善");
                        alertTipDialog.getConfirmButton().setOnClickListener(v -> {
                            confirmedToVerify = true;
                            alertTipDialog.dismiss();
                        });
                        alertTipDialog.setOnDismissListener(dialog -> {
                            if (confirmedToVerify) {
                                activity.startActivityForResult(new Intent(activity, RealNameInfoTestActivity.class), 1001);
                            }
                        });

                    }
                }
            } else {
                confirmedToVerify = false;
                AlertTipDialog alertTipDialog = new AlertTipDialog(activity);
                alertTipDialog.show();
                if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                    alertTipDialog.getLifeCheckView().setVisibility(View.VISIBLE);

                }
                alertTipDialog.getConfirmButton().setOnClickListener(v -> {
                    confirmedToVerify = true;
                    alertTipDialog.dismiss();
                });
                alertTipDialog.setOnDismissListener(dialog -> {
                    if (confirmedToVerify) {
                        activity.startActivityForResult(new Intent(activity, RealNameActivity.class), 1001);
                    }
                });

            }
        });
    }

    boolean confirmedToVerify;

    @JavascriptInterface
    public void shareContent(int type, String text, String img_url, String url) {
        LogUtil.debug("shareContent " + type + " " + text + " " + img_url + " " + url + " ");
        SHARE_MEDIA platform = null;
        if (0 == type) platform = SHARE_MEDIA.WEIXIN;
        else if (1 == type) platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (2 == type) platform = SHARE_MEDIA.QQ;
        else if (3 == type) platform = SHARE_MEDIA.QZONE;
        else if (-1 == type) {
            showShareBoard(text, img_url, url,
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
            return;
        } else return;
        shareToPlatform(platform, text, img_url, url);
    }

    @JavascriptInterface
    public void showBarNo(String title) {
    }

    @JavascriptInterface
    public void showBarNo() {
    }

    @JavascriptInterface
    public void showBar(String title) {
    }

    @JavascriptInterface
    public void guide() {
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }

    @JavascriptInterface
    public void backHtmlHome() {
        webView.post(() -> {
            // 一步回到首页: goBack() 是异步的, canGoBack() 不会马上变
            int steps = webView.copyBackForwardList().getCurrentIndex();
            if (steps > 0) {
                webView.goBackOrForward(-steps);
            }
        });
    }

    @JavascriptInterface
    public void eventUmeng(String tab, String keyStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tab", tab);
        MobclickAgent.onEventObject(activity, keyStr, map);
    }

    @JavascriptInterface
    public void toGuessDetails(String orderSn) {
        Intent intent = new Intent(activity, MyGuessDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toOrderDetail(String id) {
        LogUtil.debug("toOrderDetail:"+id);
        activity.startActivity(new Intent(activity, MyOrderDetailsActivity.class)
                .putExtra("id", id));
    }

    @JavascriptInterface
    public void toEventList() {
        EventBus.getDefault().post(new TabEvent(2,1));
        activity.finish();
    }

    @JavascriptInterface
    public void toSchemeDetail(String id) {
        Intent intent = new Intent(activity, SchemeDetailsV4Activity.class).putExtra("scheme_id", id);
        activity.startActivityForResult(intent,1);

    }

    @JavascriptInterface
    public void toSystemView(String url) {
        LogUtil.debug("toSystemView:" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toFeedback() {
        if (LoginUtils.needLogin(activity)) return;
        Intent intent = new Intent(activity, FeedBackActivity.class);
        intent.putExtra("title", "用户反馈");
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toHtml(String location, String title) {
        openPopPage(location, title);
    }

    @JavascriptInterface
    public void toCashprize(String location, String title) {
        openCashPrizePage(location, title);
    }

    public int rechargeCoinAmount = 0;

    public void setRechargeCoinAmount(Integer amount) {
        rechargeCoinAmount = amount;
        RouterActivityPath.toRecharge();
    }

    @JavascriptInterface
    public void toRechargeCoin(int money) {
        setRechargeCoinAmount(money);
    }

    @JavascriptInterface
    public void toMyOrder() {
        if (LoginUtils.needLogin(activity)) return;
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toEventDetails(String sportFId, String competitionId) {
        openCompetitionDetails(sportFId, competitionId);
    }

    public void openCompetitionDetails(String sportFId, String competitionId) {
        Intent intent = new Intent(activity, CompetitionDetailsActivity.class);
        intent.putExtra("sportFId", sportFId);
        intent.putExtra("competitionId", competitionId);
        activity.startActivity(intent);
    }

    /**
     * 支付宝支付结果处理
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    EventBus.getDefault().post(new LoginEvent(1));
                    // 判断resultStatus 为9000则代表支付成功
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        T.ToastShowContent(payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void payWithAlipay(String orderInfo) {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    private void sendContactsToWeb() {
        PhoneUtil contactUtil = new PhoneUtil(activity);
        Gson gson = new Gson();
        LogUtil.debug(gson.toJson(contactUtil.getPhone()));
        webView.post(() -> {
            // 通讯录只给本应用网站 (awt.web.host) 的页面
            String page = webView.getUrl();
            String host = Uri.parse(SharedPreferencesHelper.getInstance().getString("awt.web.host", "")).getHost();
            if (page == null || host == null || !host.equals(Uri.parse(page).getHost())) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:contactResult(" + gson.toJson(contactUtil.getPhone()) + ")", null);
            } else {
                webView.loadUrl("javascript:contactResult(" + gson.toJson(contactUtil.getPhone()) + ")");
            }
        });
    }

    public void requestContactPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            sendContactsToWeb();
            return;
        }

        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (PermissionUtils.hasSelfPermissions((Context) activity, perms)) {
            sendContactsToWeb();
        } else {
            CheckPermission.from(activity)
                    .setPermissions(perms)
                    .setPermissionListener(this)
                    .check();
        }
    }

    @JavascriptInterface
    public void getContactList() {
        requestContactPermission();
    }

    public void shareToPlatform(SHARE_MEDIA platform, String title, String img_url, String url) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        if (!TextUtils.isEmpty(title)) {
            shareAction.withText(title);
        }
        UMImage image = null;
        if (!TextUtils.isEmpty(img_url)) {
            image = new UMImage(activity, img_url);
            if (!TextUtils.isEmpty(title)) {
                image.setDescription(title);
            }
            shareAction.withMedia(image);
        }
        if (!TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            if (!TextUtils.isEmpty(title)) {
                web.setTitle(title);
            }
            if (image != null) {
                web.setThumb(image);
            }
            web.setDescription("云帆数据，专业的电竞赛事数据分析平台");
            shareAction.withMedia(web);
        }
        shareAction.setCallback(this);
        shareAction.share();
    }

    public void showShareBoard(String title, String img_url, String url, SHARE_MEDIA... platforms) {
        ShareAction shareAction = new ShareAction(activity).setDisplayList(platforms)
                .setShareboardclickCallback(
                        (snsPlatform, platform) -> shareToPlatform(platform, title, img_url, url)
                );
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareAction.open(config);
    }

    @Override
    public void permissionDenied() {
        showSettingsDialog(activity, "该功能需要开启权限，点击“设置”-“权限管理”打开所需权限");
    }

    @Override
    public void permissionGranted() {
        sendContactsToWeb();
    }

    // 在子线程中发起支付
    public void payInBackground(final String orderStr) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                payWithAlipay(orderStr);
            }
        };
        Thread thread = new Thread(r);
        thread.start();
    }

    /**
     * json 串格式 url 网页地址
     */
    public void openPopPage(String url, String title) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("location", url);
            jsonObject.put("title", title);
            Intent intent = new Intent(activity, X5PopActivity.class);
            intent.putExtra("json", jsonObject.toString());
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void openCashPrizePage(String url, String title) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("location", url);
            jsonObject.put("title", title);
            Intent intent = new Intent(activity, X5PriceActivity.class);
            intent.putExtra("json", jsonObject.toString());
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void onGuessSuccessCoin(int type) {
          //竞猜成功
    }

    @JavascriptInterface
    public void login() {
        goLogin();
    }

    public void goLogin() {
        ARouter.getInstance().build("/login/login")
                .navigation();
        activity.finish();
    }

}
