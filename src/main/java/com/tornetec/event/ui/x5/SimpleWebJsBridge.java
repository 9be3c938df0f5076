package com.tornetec.event.ui.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.app.libs.pay.PayResult;
import com.app.libs.utils.LoginUtils;
import com.google.gson.Gson;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.router.RouterActivityPath;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.tornetec.event.base.WebHost;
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

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWebJsBridge {

    WebHost host;

    public SimpleWebJsBridge(WebHost activity) {
        this.host = activity;
    }

    @JavascriptInterface
    public void toCashprize(String location, String title) {
        openCashPrizePage(location, title);
    }//奖金

    @JavascriptInterface
    public void onGuessSuccessCoin(int coin) {

    }//竞猜成功

    @JavascriptInterface
    public void showBar(String title) {
        host.showBar(title);
    }

    @JavascriptInterface
    public void showBarNo(String title) {

    }

    @JavascriptInterface
    public void showBarNo() {

    }

    @JavascriptInterface
    public void guide() {

    }

    @JavascriptInterface
    public void back() {
        host.setResult(Activity.RESULT_OK);
        host.finish();
    }

    @JavascriptInterface
    public void eventUmeng(String tab, String keyStr) {
        host.eventUmeng(tab, keyStr);
    }

    @JavascriptInterface
    public void toGuessDetails(String orderSn) {
        Intent intent = new Intent(host, MyGuessDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        host.startActivity(intent);
    }

    @JavascriptInterface
    public void sendLivingCertRequest(String json, String auditStatus) {
        // Bridge calls come on the JavaBridge thread; the dialog is built on the main thread.
        host.runOnUiThread(() -> {

            if (Integer.parseInt(json) == 1) {
                if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                    if (Integer.parseInt(auditStatus) == 0) {
                        confirmedToVerify = false;
                        AlertTipDialog alertTipDialog = new AlertTipDialog(host);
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
                                host.startActivityForResult(new Intent(host, RealNameInfoTestActivity.class), 1001);
                            }
                        });

                    }
                }
            } else {
                confirmedToVerify = false;
                AlertTipDialog alertTipDialog = new AlertTipDialog(host);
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
                        host.startActivityForResult(new Intent(host, RealNameActivity.class), 1001);
                    }
                });

            }
        });
    }

    boolean confirmedToVerify;


    @JavascriptInterface
    public void sendZfbRequest(String json) {
        if (!TextUtils.isEmpty(json)) {
            PayBean bean = new Gson().fromJson(json, PayBean.class);
            payInBackground(bean.getData());
        }

    }

    @JavascriptInterface
    public void toEventList() {
        EventBus.getDefault().post(new TabEvent(2,1));
        host.finish();
    }

    @JavascriptInterface
    public void toSchemeDetail(String id) {
        host.startActivityForResult(new Intent(host, SchemeDetailsV4Activity.class).putExtra("scheme_id", id), 1);

    }

    @JavascriptInterface
    public void toFeedback() {
        if (LoginUtils.needLogin(host)) return;
        Intent intent = new Intent(host, FeedBackActivity.class);
        intent.putExtra("title", "用户反馈");
        host.startActivity(intent);
    }

    @JavascriptInterface
    public void toHtml(String location, String title) {
        openPopPage(location, title);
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
        if (LoginUtils.needLogin(host)) return;
        Intent intent = new Intent(host, MyOrderActivity.class);
        host.startActivity(intent);
    }

    @JavascriptInterface
    public void toOrderDetail(String id) {
        host.startActivity(new Intent(host, MyOrderDetailsActivity.class)
                .putExtra("id", id));
    }

    @JavascriptInterface
    public void toEventDetails(String sportFId, String competitionId) {
        openCompetitionDetails(sportFId, competitionId);
    }

    public void openCompetitionDetails(String sportFId, String competitionId) {
        Intent intent = new Intent(host, CompetitionDetailsActivity.class);
        intent.putExtra("sportFId", sportFId);
        intent.putExtra("competitionId", competitionId);
        host.startActivity(intent);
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
        PayTask alipay = new PayTask(host);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }


    public void goLogin() {
        ARouter.getInstance().build("/login/login")
                .navigation();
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
            Intent intent = new Intent(host, X5PopActivity.class);
            intent.putExtra("json", jsonObject.toString());
            host.startActivity(intent);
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
            Intent intent = new Intent(host, X5PriceActivity.class);
            intent.putExtra("json", jsonObject.toString());
            host.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
