/*
 * Runs a screen where the user picks a coin recharge package and a quantity, then pays through a
 * channel chosen from a server-supplied list. A click on the recharge button first passes identity
 * and login checks, then asks the wallet presenter for pay channels for the current amount. Order
 * data arriving in onPayBean is routed by the chosen channel's group, method and channel number to
 * a web page, the WeChat or Alipay SDK, a mini program, or a background HTTP request whose JSON
 * answer starts a further payment client. The order number kept in orderNumber is shared by these
 * paths and is used to poll the order status on return to the screen, on web-page results and on
 * Alipay SDK success. Scrolling fades the title bar from transparent to white.
 */
package com.tornetec.event.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.app.libs.base.MainApplication;
import com.app.libs.listener.OnItemSelectedListener;
import com.app.libs.pay.PayResult;
import com.app.libs.utils.AddGoodsLayout2;
import com.app.libs.utils.LoginUtils;
import com.app.libs.utils.PayOrderRequest;
import com.app.libs.utils.UmsOrderRequest;
import com.app.libs.utils.WxConfig;
import com.app.libs.utils.wrapRecycler.SpaceItemDecoration;
import com.chinaums.pppay.j.d_2;
import com.chinaums.pppay.j.f_2;
import com.chinaums.pppay.j.g_2;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.hokas.myutils.AppInfoUtils;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.LogUtil;
import com.hokas.myutils.scrollview.ObservableScrollView;
import com.hokas.myutils.statusbar.StatusBarUtils;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.PayParamsBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.mvp.presenter.WalletPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui.me.adapter.RechargePriceAdapter;
import com.tornetec.event.ui.x5.SingleWebActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui.x5.X5WxWebActivity;
import com.tornetec.event.utils.TextStyleUtils;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.tornetec.event.utils.dialog.PayChannelDialog;
import com.tornetec.event.utils.dialog.RealNameDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/user/UserRecharge2")
public class RechargeCoin2Activity extends BaseActivity implements WalletContract.View, View.OnClickListener, OnItemSelectedListener, UserContract.View, ObservableScrollView.OnObservableScrollViewListener {


    /**
     * The fields up to scrollView are bound once in bindViews, so bindViews must run before
     * anything that touches them.
     */
    private RecyclerView recyclerView;
    private AddGoodsLayout2 addGoodsLayout;
    private TextView tvMoney, tvRecharge, tvFaq, tvDetail, tvHint;
    private ObservableScrollView scrollView;
    private RechargePriceAdapter rechargeAdapter;
    private List<RechargeBean> rechargeList;
    private PayChannelBean payChannel;
    /**
     * Stays -1 until onRechargeBeanList sets it to 0, so every rechargeList.get(selectedIndex)
     * call depends on the list having arrived first.
     */
    private int selectedIndex = -1;
    /**
     * Number of packages bought; reset to 1 by updateMoneyText and set by the quantity listener,
     * then multiplied by the price for the pay-channel query and the signed totalAmount.
     */
    public int quantity = 1;
    private WalletPresenter walletPresenter;
    private UserPresenter userPresenter;
    /**
     * Set by onPayBean and onActivityResult and cleared after a status answer or a failed Alipay
     * SDK result, so queryPayStatus only polls while an order is pending.
     */
    private String orderNumber;
    /**
     * Scroll distance over which the bar fades; stays 0 until the first layout pass in
     * setupScrollListener.
     */
    private int scrollThreshold;
    private PayChannelDialog payChannelDialog;
    /**
     * Holds the server's payment fields for the request builders; it must be set before
     * PayRequestTask runs, because doInBackground reads it.
     */
    PayBean.ObjectBean payObject;
    /**
     * Reset to false before each tip dialog is shown and set to true only by its confirm button,
     * so the dismiss listener opens the next screen only after a confirm and never after a back
     * press or an outside tap.
     */
    boolean realNameConfirmed;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by payV2 in payWithAlipaySdk.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryPayStatus();
                    } else {
                        // Clearing the order number here stops onResume from polling an order that
                        // failed.
                        orderNumber = "";
                        T.ToastShowContent(payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge_coin2;
    }

    @Override
    protected void onInitView() {
        // Both presenters report back through this activity's view callbacks, so they must exist
        // before any request is made.
        walletPresenter = new WalletPresenter(this, this);
        userPresenter = new UserPresenter(this, this);
        bindViews();
        initToolbar();
        setTitleText(UserManager.getInstance().getCoinName() + "");
        tvHint.setText(UserManager.getInstance().getCoinName() + "可玩竞猜赢大奖");

        // The bar starts transparent and the divider hidden, which matches the first band of
        // onScrollChanged at scroll offset 0.
        findViewById(R.id.view).setVisibility(View.GONE);
        findViewById(R.id.bar).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tvTitle.setTextSize(18);
        ivBack.setPadding(DpUtils.dip2px(this, 24), 18, DpUtils.dip2px(this, 18), DpUtils.dip2px(this, 11));
        rechargeList = new ArrayList<>();
        rechargeAdapter = new RechargePriceAdapter(this, rechargeList, R.layout.item_recharge2);
        rechargeAdapter.setItemListener(this);

        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 20);
        map.put("bottom_decoration", 20);
        map.put("left_decoration", 20);
        map.put("right_decoration", 20);
        // Three price tiles per row, each spaced 20 on every side through SpaceItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(map));
        recyclerView.setAdapter(rechargeAdapter);
        //获取优惠券列表
        walletPresenter.getAllCouponList("27");

        setupScrollListener();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        addGoodsLayout = findViewById(R.id.addNum);
        tvMoney = findViewById(R.id.tvMoney);
        tvRecharge = findViewById(R.id.tvRecharge);
        tvFaq = findViewById(R.id.tvFaq);
        tvDetail = findViewById(R.id.tvDetail);
        tvHint = findViewById(R.id.tvHint);
        scrollView = findViewById(R.id.sv_main_content);

        tvRecharge.setOnClickListener(this);
        // Quantity buttons start disabled because the listener below indexes rechargeList with
        // selectedIndex, which is still -1 until the package list arrives.
        addGoodsLayout.setClickableAddOrSub(false);
        // The listener gets the new count as a string and recomputes the amount, for example a
        // price of 600, a coin rate of 100 and count "3" give 600 / 100 * 3 = 18.0.
        addGoodsLayout.setOnClickListener((AddGoodsLayout2.OnNumChangeListener) s -> {
            LogUtil.log("count : " + s);
            quantity = Integer.parseInt(s);
            double price = rechargeList.get(selectedIndex).getPrice();
            double money = price / UserManager.getInstance().getCoinRate() * (double) (Integer.parseInt(s));
            tvMoney.setText(TextStyleUtils.buildStyledText(money + "", 0, 1, getResources().getColor(R.color.color_theme), DpUtils.sp2px(this, 13)));
        });

        // 常见问题
        tvFaq.setOnClickListener(view -> {
            //判断是否登陆
            if (!LoginUtils.isNotLoggedIn(this))
                openActivity(FeedBackActivity.class, "");
        });
        // Opens the help page whose address comes from shared preferences, with an empty title.
        tvDetail.setOnClickListener(view -> openSingleWeb("", SharedPreferencesHelper.getInstance().getString("awt.market.help.win_half","")));
    }

    /**
     * Defers the scroll setup until the header has been laid out, since getHeight returns 0 before
     * layout.
     */
    private void setupScrollListener() {
        findViewById(R.id.llTop).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so the threshold is computed only
                // once.
                findViewById(R.id.llTop).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 标题栏从透明过渡到不透明所需的滚动距离
                scrollThreshold = findViewById(R.id.llTop).getHeight() - findViewById(R.id.bar).getHeight();
                // The scroll listeners are attached only after scrollThreshold is set, so
                // onScrollChanged never runs with the unmeasured 0.
                scrollView.setOnObservableScrollViewListener(RechargeCoin2Activity.this);
                scrollView.setOnScrollChangeListener(new ObservableScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrolledToBottom() {
                        // Reaching the bottom forces the same fully opaque look as the last band
                        // of onScrollChanged.
                        findViewById(R.id.bar).setBackgroundColor(Color.argb(255, 255, 255, 255));
                        tvTitle.setTextColor(Color.argb(255, 0, 0, 0));
                        ivBack.setImageResource(R.drawable.ic_left_18_black);
                        findViewById(R.id.view).setVisibility(View.VISIBLE);
                        ivBack.setAlpha(1f);
                    }

                    @Override
                    public void onScrolledToTop() {
                    }
                });
            }
        });
    }

    @Override
    public void onItemSelected(Integer pos, Integer code) {
        for (RechargeBean bean : rechargeList) {
            bean.setCheck(false);
        }
        rechargeList.get(pos).setCheck(true);
        rechargeAdapter.notifyDataSetChanged();
        selectedIndex = pos;
        updateMoneyText();
        addGoodsLayout.setTvContentText("1");
    }

    /**
     * Builds the pay page address from the session token, app and channel identifiers, the chosen
     * channel and goods, the quantity from the counter and the app version, then opens it through
     * ARouter with request code 3 so the result reaches onActivityResult.
     */
    public void openWebPayPage(String title, String url) {
        String location = url +
                "?token=" + UserManager.getInstance().getToken() + "&os=android" +
                "&app_key=" + MainApplication.appKey +
                "&servicer_id=" + MainApplication.servicerId +
                "&model=" + XApplication.channelname +
                "&channel_id=" + XApplication.source + "" +
                "&agent_id=" + SharedPreferencesHelper.getInstance().getString("Agent-ID", "") +
                "&agency_id=" + SharedPreferencesHelper.getInstance().getString("Agency-ID", "") +
                "&customer_id=" + SharedPreferencesHelper.getInstance().getString("Customer-ID", "") + "" +
                "" + SharedPreferencesHelper.getInstance().getString("awt.h5.versio", "") + "" +
                "&position=" + 0 + "&pay_channel_id=" + payChannel.get_id() +
                "&goods_id=" + rechargeList.get(selectedIndex).get_id() + "&goods_amount=" + Integer.parseInt(addGoodsLayout.getTvContent()) +
                "&return_url=http://shop.example&payment_type=" + 2 +
                "&version=" + AppInfoUtils.getVersionName(this);

        if (!TextUtils.isEmpty(location)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("location", location);
                jsonObject.put("title", title);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("")
                        .withString("json", jsonObject.toString())
                        .navigation(this, 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Request code 3 makes the result return to onActivityResult, which reads the order number and
     * polls its status.
     */
    public void openWxWebPage(String title, String url) {
        Intent intent = new Intent(this, X5WxWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        startActivityForResult(intent, 3);
    }

    /**
     * Shares request code 3 with the other pay pages, so any RESULT_OK from here with data also
     * triggers a status query.
     */
    public void openSingleWeb(String title, String url) {
        Intent intent = new Intent(this, SingleWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        startActivityForResult(intent, 3);
    }

    /**
     * Started without a result, so closing this page does not trigger a status query.
     */
    public void openPopWeb(String url, String title) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("location", url);
            jsonObject.put("title", title);
            Intent intent = new Intent(this, X5PopActivity.class);
            intent.putExtra("json", jsonObject.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 支付宝支付的逻辑
    public void payInBackground(String url) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread and hands its
        // result to payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                RechargeCoin2Activity.this.payWithAlipaySdk(url);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithAlipaySdk(String data) {
        PayTask alipay = new PayTask(RechargeCoin2Activity.this);
        Map<String, String> result = alipay.payV2(data, true);
        Message msg = new Message();
        // SDK_PAY_FLAG is 1, the only case payHandler handles.
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    /**
     * Does nothing when no channel is chosen or pay_params fails to parse into a PayParamsBean.
     */
    public void launchWxMiniProgram() {
        if (payChannel != null) {

            PayParamsBean payParamsBean = JsonHelper.fromJson(payChannel.getPay_params(), PayParamsBean.class);
            if (payParamsBean != null) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = payParamsBean.getUsername(); // 填小程序原始id
                // The query text is appended directly to getPath() with no separator added, and it
                // carries the token, WeChat user id, channel, goods, scene 1069 and the counter's
                // quantity.
                req.path = payParamsBean.getPath() + "token=" + UserManager.getInstance().getToken() +
                        "&wx_user_id=" + UserManager.getInstance().getLastUserInfo().getWx_user_id() +
                        "&payment_type=" + 2 +
                        "&channel_id=" + payChannel.get_id() +
                        "&goods_id=" + rechargeList.get(selectedIndex).get_id() +
                        "&scene=" + 1069 +
                        "&goods_amount=" + Integer.parseInt(addGoodsLayout.getTvContent()) +
                        "&api_type=" + 0 +
                        "&os=android" +
                        "&version=" + AppInfoUtils.getVersionCode(this);
                LogUtil.log("" + req.path);
                // Release builds open miniprogramType 0 and other builds open type 2.
                if (XApplication.isAppRelease) {
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                } else {
                    req.miniprogramType = 2;
                }
                // The WeChat API object is created with the Android app id from the channel's
                // pay_params.
                IWXAPI api = WXAPIFactory.createWXAPI(this, payParamsBean.getAndroid_app_id());
                if (api.isWXAppInstalled()) {
                    api.sendReq(req);
                } else {
                    T.ToastShowContent("微信APP未安装，不能使用微信支付");
                }
            }

        }

    }


    //商户App的微信 支付逻辑
    public void startWxPay(PayBean payBean) {
        // A null PayBean is ignored; otherwise every PayReq field is copied from the bean's
        // object.
        if (payBean != null) {

            //记录本次支付使用的微信appId
            WxConfig.appId = payBean.getObject().getAppid();
            PayReq request = new PayReq();
            request.appId = payBean.getObject().getAppid();
            request.partnerId = payBean.getObject().getPartnerid();
            request.prepayId = payBean.getObject().getPrepayid();
            request.packageValue = payBean.getObject().getPackageX();
            request.nonceStr = payBean.getObject().getNoncestr();
            request.sign = payBean.getObject().getSign();
            request.timeStamp = payBean.getObject().getTimestamp();
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
            // The app id is registered before sendReq, and the request is sent only if WeChat is
            // installed.
            wxapi.registerApp(payBean.getObject().getAppid());
            if (wxapi.isWXAppInstalled()) {
                wxapi.sendReq(request);
            } else {
                T.ToastShowContent("微信APP未安装，不能使用微信支付");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug", "---onActivityResult---");
        // A result without data is ignored, even with RESULT_OK, because the order number comes
        // from the data intent.
        if (data == null) {
            return;
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            orderNumber = data.getStringExtra("order_number");
            queryPayStatus();
        }


    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {


        if (t <= 10) {
            findViewById(R.id.bar).setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            ivBack.setImageResource(R.drawable.ic_left_18_white);
            ivBack.setAlpha(1f);
            findViewById(R.id.view).setVisibility(View.GONE);
            StatusBarUtils.setLightStatusBar(false, this);

        } else if (t < scrollThreshold) {

            // Example with a threshold of 400: t = 100 gives a percent of 0.25, bar alpha
            // (int)(255 * 0.25) = 63 and title grey 191; t = 300 gives 0.75, which switches to the
            // black back icon at alpha 0.75.
            float percent = (float) t / (float) scrollThreshold;
            findViewById(R.id.bar).setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, (int) (255 - 255 * percent), (int) (255 - 255 * percent), (int) (255 - 255 * percent)));
            // At the halfway point the icon swaps from white to black, and the status bar switches
            // to light mode so its icons stay visible on the lighter bar.
            if (percent > 0.5) {
                ivBack.setImageResource(R.drawable.ic_left_18_black);
                ivBack.setAlpha(percent);
                findViewById(R.id.view).setVisibility(View.VISIBLE);
                StatusBarUtils.setLightStatusBar(true, this);
            } else {
                ivBack.setImageResource(R.drawable.ic_left_18_white);
                ivBack.setAlpha(1 - percent);
                findViewById(R.id.view).setVisibility(View.GONE);

            }
        } else {
            findViewById(R.id.bar).setBackgroundColor(Color.argb(255, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, 0, 0, 0));
            ivBack.setImageResource(R.drawable.ic_left_18_black);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            ivBack.setAlpha(1f);

        }


    }

    @Override
    public void onClick(View view) {
        String idCardVerify = SharedPreferencesHelper.getInstance().getString("awt.idcard_verify.api", "");
        LogUtil.log("idCardVerify2:" + idCardVerify);

        // The id-card gate applies only when the first comma-separated field of the preference is
        // "1" and user info is present.
        if (!TextUtils.isEmpty(idCardVerify) && idCardVerify.split(",")[0].equals("1") && UserManager.getInstance().getLastUserInfo() != null) {
            if (UserManager.getInstance().getLastUserInfo().getIs_verified() != 1) {
                realNameConfirmed = false;
                AlertTipDialog alertDialog = new AlertTipDialog(this);
                alertDialog.show();
                String isAuth = SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false");
                // The life-check view inside the tip dialog is shown only when that preference is
                // "true".
                if (isAuth.equals("true")) {
                    alertDialog.getLifeCheckView().setVisibility(View.VISIBLE);
                }
                alertDialog.getConfirmButton().setOnClickListener(view1 -> {
                    realNameConfirmed = true;
                    alertDialog.dismiss();

                });
                alertDialog.setOnDismissListener(dialog -> {
                    if (realNameConfirmed)
                        startActivity(new Intent(this, RealNameActivity.class));
                });
                return;
            }

            String isAuth = SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false");
            if (isAuth.equals("true")) {
                // A life check value of 0 blocks the recharge until the portrait step is completed
                // on RealNameInfoTestActivity.
                if (UserManager.getInstance().getLastUserInfo().getIs_life_check() == 0) {
                    realNameConfirmed = false;
                    AlertTipDialog alertDialog = new AlertTipDialog(this);
                    alertDialog.show();
                    alertDialog.getTitleView().setText("");
                    alertDialog.getContentView().setText("使用该功能前，请先完善人像信息");
                    alertDialog.getConfirmButton().setText("");
                    alertDialog.getConfirmButton().setOnClickListener(view1 -> {
                        realNameConfirmed = true;
                        alertDialog.dismiss();
                    });
                    alertDialog.setOnDismissListener(dialog -> {
                        if (realNameConfirmed)
                            startActivity(new Intent(this, RealNameInfoTestActivity.class));
                    });
                    return;
                }
            }
        }


        // This gate applies only to a logged-in user with user info and is_verified exactly 0, and
        // its dialog cannot be cancelled by back or outside taps.
        if ("true".equals(SharedPreferencesHelper.getInstance().getString("awt.user.recharge.realname", "false"))
                && UserManager.getInstance().getLoginStatus() && UserManager.getInstance().getLastUserInfo() != null
                && UserManager.getInstance().getLastUserInfo().getIs_verified() == 0) {
            RealNameDialog realNameDialog = new RealNameDialog(this);
            realNameDialog.setCanceledOnTouchOutside(false);
            realNameDialog.setCancelable(false);
            realNameDialog.show();
            realNameDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(RealNameActivity.class);
                }
            });
            realNameDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realNameDialog.dismiss();
                }
            });
            return;
        }

        // isNotLoggedIn returns true when the user is not logged in, and that ends the click here.
        if (LoginUtils.isNotLoggedIn(this))
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("tab", rechargeList.get(selectedIndex).getName() + "");
        // Logs an analytics event tagged with the selected package name.
        MobclickAgent.onEventObject(this, "num_recharge_1", map);

        // The amount sent is the selected price times quantity, for example 600 * 3 = 1800.
        walletPresenter.getPayChannelList("2", "6", String.valueOf(rechargeList.get(selectedIndex).getPrice() * quantity));
    }


    @Override
    public void onSuccess(int tag) {

    }

    @Override
    public void onFailure(int tag) {

    }

    @Override
    public void onRechargeBeanList(List<RechargeBean> rechargeBeanList) {
        // An empty or null list leaves the screen as it was, with the quantity buttons and the
        // recharge button unchanged.
        if (rechargeBeanList != null && rechargeBeanList.size() > 0) {
            rechargeList.clear();
            // The first package is pre-selected and checked on the incoming bean before it is
            // copied, so the adapter shows it checked.
            selectedIndex = 0;
            rechargeBeanList.get(selectedIndex).setCheck(true);
            rechargeList.addAll(rechargeBeanList);
            rechargeAdapter.notifyDataSetChanged();
            updateMoneyText();
            addGoodsLayout.setTvContentText("1");
            // Quantity changes and the recharge button are enabled only now, when selectedIndex
            // points at a real item.
            addGoodsLayout.setClickableAddOrSub(true);
            tvRecharge.setEnabled(true);
            tvRecharge.setBackgroundResource(R.drawable.sp_r_5_ff6600);
        }
    }


    /**
     * Shows the price of a single package converted by the coin rate, for example 600 / 100 = 1.0,
     * and resets quantity to match the counter being reset to 1.
     */
    public void updateMoneyText() {
        quantity = 1;
        double money = (double) rechargeList.get(selectedIndex).getPrice() / (double) UserManager.getInstance().getCoinRate();
        tvMoney.setText(TextStyleUtils.buildStyledText(money + "", 0, 1, getResources().getColor(R.color.color_theme), DpUtils.sp2px(this, 13)));
    }


    @Override
    public void onPayBean(PayBean payBean) {
        if (payBean != null) {
            // The order number is stored before dispatching so that later status queries can find
            // it.
            orderNumber = payBean.getOrder_number();
            // Channel group 2 opens a web page when the data contains "http" and otherwise starts
            // native WeChat pay; group 3 hands non-URL data to the Alipay SDK and opens URLs
            // through openAlipay.
            if (payChannel.getChannel_group() == 2) {
                if (payBean.getData().contains("http")) {
                    openWxWebPage(payChannel.getChannel_name(), payBean.getData());
                } else {
                    startWxPay(payBean);
                }
            } else if (payChannel.getChannel_group() == 3) {
                if (!payBean.getData().contains("http")) {
                    payInBackground(payBean.getData());
                } else {
                    openAlipay(payBean.getData());
                }
            } else {

                // Other groups go by pay method: method 1 always opens a web page, and method 2
                // picks a handler by pay channel; any other combination does nothing.
                if (1 == payChannel.getPay_method()) {
                    if (4 == payChannel.getPay_channel()) {
                        openSingleWeb(payChannel.getChannel_name(), payBean.getData());
                    } else {
                        openWxWebPage(payChannel.getChannel_name(), payBean.getData());
                    }
                } else if (2 == payChannel.getPay_method()) {
                    if (2 == payChannel.getPay_channel() || 11 == payChannel.getPay_channel()) {
                        startWxPay(payBean);
                    } else if (3 == payChannel.getPay_channel()) {
                        payInBackground(payBean.getData());
                    } else if (10 == payChannel.getPay_channel() || 36 == payChannel.getPay_channel() || 39 == payChannel.getPay_channel()) {
                        openAlipay(payBean.getData());
                    } else if (12 == payChannel.getPay_channel()) {
                        // Channels 12, 13 and 14 set payType to 1, 2 and 3, and payType chooses
                        // both the request built in doInBackground and the client started in
                        // onPostExecute.
                        payType = 1;
                        payObject = payBean.getObject();
                        new PayRequestTask().execute();
                    } else if (13 == payChannel.getPay_channel()) {
                        payType = 2;
                        payObject = payBean.getObject();
                        new PayRequestTask().execute();
                    } else if (14 == payChannel.getPay_channel()) {
                        payType = 3;
                        payObject = payBean.getObject();
                        new PayRequestTask().execute();
                    }
                }
            }

        }

    }

    /**
     * When Alipay is installed, the data is URL-encoded into an alipays link.
     */
    private void openAlipay(String data) {
        Intent intent;
        Uri uri;
        if (isAlipayInstalled()) {
            intent = new Intent(Intent.ACTION_VIEW);
            String payUrl = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(data);
            uri = Uri.parse(payUrl);
        } else {
            T.ToastShowContent("需安装支付宝才可以使用");
            uri = Uri.parse(data);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp"));
        }
        // setData replaces whatever URI the intent already had, so in the not-installed branch the
        // raw data URI is what gets opened.
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onPayBeanState(PayBean payBean) {
        // Clears the order number after any status answer, so onResume stops polling it.
        orderNumber = "";
        if (payBean.getStatus() == 2) {
            T.ToastShowContent("");
        } else {
            T.ToastShow("");
        }

    }

    /**
     * Read by PayRequestTask on the worker thread and again in onPostExecute; it is set before
     * each execute call and defaults to 3.
     */
    private int payType = 3;
    private String callbackUrl = "https://cc.shop.example/index.php/callback";


    @Override
    public void onPayChannelBeanList(List<PayChannelBean> payChannelBeanList) {
        if (payChannelBeanList != null && payChannelBeanList.size() > 0) {
            if (payChannelDialog == null)
                payChannelDialog = new PayChannelDialog(this);
            payChannelDialog.show();
            payChannelDialog.setData(payChannelBeanList, tvMoney.getText().toString());
            payChannelDialog.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Integer position, Integer extra) {
                    payChannel = payChannelBeanList.get(position);
                    // Group -1 opens the redirect page from pay_params, pay method 5 opens the
                    // mini program, and every other channel places an order through unifiedOrder
                    // with the goods id, the counter's quantity and payment type 2.
                    if (payChannel.getChannel_group() == -1) {
                        PayParamsBean payParamsBean = new com.google.gson.Gson().fromJson(payChannel.getPay_params(), PayParamsBean.class);
                        if (payParamsBean != null) {
                            if (!TextUtils.isEmpty(payParamsBean.getRedirect_url())) {
                                openWebPayPage(payChannel.getChannel_name(), payParamsBean.getRedirect_url());
                            } else {
                                T.ToastShow("支付地址为空");
                            }
                        }
                    } else if (payChannel.getPay_method() == 5) {
                        launchWxMiniProgram();
                    } else {
                        walletPresenter.unifiedOrder(payChannel.get_id(),
                                rechargeList.get(selectedIndex).get_id(), Integer.parseInt(addGoodsLayout.getTvContent()), "http://shop.example", 2);
                    }


                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen polls the pending order for every chosen channel except pay
        // channel 3, which reports through payHandler instead; queryPayStatus skips the call when
        // there is no order number.
        if (payChannel != null && 3 != payChannel.getPay_channel()) {
            queryPayStatus();
        }
        userPresenter.profile();
    }

    private void queryPayStatus() {
        if (!TextUtils.isEmpty(orderNumber))
            walletPresenter.getUnifiedStatus(this.orderNumber);
    }

    /**
     * The content and key are joined, turned into bytes in the given charset, passed to d_2.e, and
     * the result is upper-cased.
     */
    public static String md5Sign(String content, String key, String charset) {

        String signStr = content + key;
        Log.d("", "signStr:" + content);
        return d_2.e(toBytesWithCharset(signStr, charset)).toUpperCase();
    }

    /**
     * Drops the sign and sign_type keys and any key whose value is null or empty, then joins the
     * rest as key=value with "&"; for example {b=2, a=1, sign=x, c=""} gives "a=1&b=2".
     */
    public static String buildSignString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.size());
        for (String key : params.keySet()) {
            if (!"sign".equals(key) && !"sign_type".equals(key)) {
                if (params.get(key) != null && !params.get(key).equals("")) {
                    keys.add(key);
                }
            }
        }
        //空值过滤后的key按照字典顺序升序
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            sb.append(i == keys.size() - 1 ? key + "=" + value : key + "=" + value + "&");
        }
        return sb.toString();
    }

    /**
     * A null or empty charset falls back to the platform default; an unknown charset becomes a
     * RuntimeException, which fails the whole request build.
     */
    private static byte[] toBytesWithCharset(String source, String charset) {
        if (charset == null || "".equals(charset)) {
            return source.getBytes();
        }
        try {
            return source.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }

    /**
     * Returns null for an empty url, a status other than 200, or any exception, so callers must
     * treat null as failure; the body is sent as UTF-8 with a text/xml content type.
     */
    public static byte[] httpPost(String url, String entity) {
        if (url == null || url.length() == 0) {
            Log.e("SDK_Sample.Util", "httpPost, url is null");
            return null;
        }
        HttpClient httpClient = createHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new StringEntity(entity, "utf-8"));
            post.setHeader("Content-Type", "text/xml;charset=UTF-8");
            HttpResponse response = httpClient.execute(post);
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode != HttpStatus.SC_OK) {
                Log.e("SDK_Sample.Util", "httpGet fail, status code = " + responseCode);
                return null;
            }
            return EntityUtils.toByteArray(response.getEntity());

        } catch (Exception e) {
            Log.e("SDK_Sample.Util", "httpPost exception, e = " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registers http on port 80 and https on port 443 over a thread-safe connection manager, and
     * falls back to a plain DefaultHttpClient if setup throws.
     */
    private static HttpClient createHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    private class PayRequestTask extends AsyncTask<Void, Void, String> {
        public PayRequestTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // The builder used depends on payType: 1 builds the wx.appPreOrder request, 2 builds
            // the trade.precreate request and 3 builds the uac.appOrder request; any other value
            // leaves entity null.
            String url = "https://qr.chinaums.com/netpay-route-server/api/";
            String entity = null;
            LogUtil.log("typetag:" + payType);

            if (payType == 1) {
                entity = buildWxPreOrderRequest();
            } else if (payType == 2) {
                entity = buildUmsPayRequest();
            } else if (payType == 3) {
                entity = buildUacOrderRequest();
            }
            LogUtil.log("doInBackground, url = " + url);
            LogUtil.log("doInBackground, entity = " + entity);

            String content = null;
            byte[] returnData = httpPost(url, entity);
            // A null or empty body returns null, which onPostExecute shows as a failure toast.
            if (returnData == null || returnData.length == 0) {
                return content;
            }
            content = new String(returnData);
            LogUtil.log("doInBackground, content = " + content);

            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (result == null) {
                T.ToastShowContent("");
            } else {
                LogUtil.log("onPostExecute-->" + result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Only an errCode of SUCCESS with a non-null appPayRequest starts a payment
                    // client, picked by the same payType used to build the request; any other
                    // errCode only logs errMsg.
                    if (resultJson.getString("errCode").equalsIgnoreCase("SUCCESS")) {
                        LogUtil.log("appPayRequest=" + resultJson.getString("appPayRequest"));
                        if (resultJson.isNull("appPayRequest")) {
                            T.ToastShowContent("");
                        } else if (payType == 0) {
                            startUmsPayThree(resultJson.getString("appPayRequest"));
                        } else if (payType == 1) {
                            startUmsPayOne(resultJson.getString("appPayRequest"));
                        } else if (payType == 2) {
                            startUmsPayTwo(resultJson.getString("appPayRequest"));
                        } else if (payType == 3) {
                            startUnionPay(resultJson.getString("appPayRequest"));
                        }
                    } else {
                        String error = resultJson.getString("errMsg");
                        LogUtil.log(String.format("", error));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * The three startUmsPay methods differ only in the code put in b: "01" here, "02" and "03"
     * below; the payload goes in a and the object is passed to the f_2 instance got for this
     * activity.
     */
    private void startUmsPayOne(String payPayload) {
        g_2 payRequestData = new g_2();
        payRequestData.b = "01";
        payRequestData.a = payPayload;
        f_2 payClient = f_2.a(RechargeCoin2Activity.this);
        payClient.a(payRequestData);
    }

    private void startUmsPayTwo(String payPayload) {
        g_2 payRequestData = new g_2();
        payRequestData.b = "02";
        payRequestData.a = payPayload;
        f_2 payClient = f_2.a(RechargeCoin2Activity.this);
        payClient.a(payRequestData);
    }

    private void startUmsPayThree(String payPayload) {
        g_2 payRequestData = new g_2();
        payRequestData.b = "03";
        payRequestData.a = payPayload;
        f_2 payClient = f_2.a(RechargeCoin2Activity.this);
        payClient.a(payRequestData);
    }

    /**
     * Reads one field out of the appPayRequest JSON and passes it to UPPayAssistEx.startPay with
     * mode "00".
     */
    private void startUnionPay(String payPayload) {
        String payResult = "";
        try {
            JSONObject resultJson = new JSONObject(payPayload);
            payResult = resultJson.getString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UPPayAssistEx.startPay(RechargeCoin2Activity.this, null, null, payResult, "00");
        Log.d("test", "" + payResult);
    }

    /**
     * Maps the picked row to payType as position + 1, so rows 0 to 2 give 1 to 3, then runs the
     * request task.
     */
    private void showPayTypeDialog() {
        String[] mItems = {"", "", ""};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, mItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                payType = position + 1;
                new PayRequestTask().execute();
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the uac.appOrder request: fields come from payObject, the order number and the
     * selected amount, the map is signed with buildSignString and md5Sign, and the values are then
     * copied into a PayOrderRequest.
     */
    private String buildUacOrderRequest() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat alipayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, String> param = new HashMap<>();
        String newGoodLetter = payObject.getMsg_srcid() + orderNumber;
        String msgId = "";
        String date = DateUtils.formatTimestamp(payObject.getRequest_timestamp(), true);
        String msgType = "uac.appOrder";


        param.put("instMid", payObject.getInst_mid());
        param.put("", newGoodLetter);
        param.put("mid", payObject.getMid());
        param.put("msgId", msgId);
        param.put("msgSrc", payObject.getMsg_src());
        param.put("requestTimestamp", date); //消息发送时间
        param.put("", payObject.getTid());
        // The amount is the selected price times quantity, the same figure sent to
        // getPayChannelList.
        param.put("totalAmount", String.valueOf(rechargeList.get(selectedIndex).getPrice() * quantity));
        param.put("tradeType", "APP"); //取值为APP
        param.put("subAppId", payObject.getSub_app_id());
        param.put("secureTransaction", payObject.getSecure_transaction());
        param.put("srcReserve", "");
        param.put("divisionFlag", payObject.getDivision_flag());
        param.put("notifyUrl", payObject.getNotify_url());
        param.put("attachedData", payObject.getAttached_data());
        param.put("msgType", msgType);
        param.put("platformAmount", "");
        param.put("subOrders", "[]");

        String paramString = buildSignString(param);
        String signString = md5Sign(paramString, "", "UTF-8");
        // The sign is added only after the sign string is built, and buildSignString would skip a
        // "sign" key anyway.
        param.put("sign", signString);
        PayOrderRequest request = new PayOrderRequest();
        request.tid = param.get("");
        request.msgSrc = param.get("msgSrc");
        request.requestTimestamp = param.get("requestTimestamp");
        request.orderId = param.get("");
        request.mid = param.get("mid");
        request.msgType = param.get("msgType");
        request.msgId = param.get("msgId");
        request.totalAmount = param.get("totalAmount");
        request.instMid = param.get("instMid");
        request.tradeType = param.get("tradeType");
        request.subAppId = param.get("subAppId");
        request.sign = param.get("sign");
        request.secureTransaction = param.get("secureTransaction");
        request.srcReserve = param.get("srcReserve");
        request.divisionFlag = param.get("divisionFlag");
        request.platformAmount = param.get("platformAmount");
        request.subOrders = param.get("subOrders");
        request.notifyUrl = param.get("notifyUrl");
        request.attachedData = param.get("attachedData");
        return request.toString();
    }


    /**
     * Builds the trade.precreate request with the same sign-then-copy steps, into a
     * UmsOrderRequest with orderSource NETPAY.
     */
    private String buildUmsPayRequest() {
        Map<String, String> param = new HashMap<>();
        param.put("", payObject.getTid());
        param.put("msgSrc", payObject.getMsg_src());
        String requestTimestamp = DateUtils.formatTimestamp(payObject.getRequest_timestamp(), true); //消息发送时间
        param.put("requestTimestamp", requestTimestamp);
        param.put("", payObject.getMsg_srcid() + orderNumber);
        param.put("totalAmount", String.valueOf(rechargeList.get(selectedIndex).getPrice() * quantity));
        param.put("mid", payObject.getMid());
        param.put("msgType", "trade.precreate");
        param.put("instMid", payObject.getInst_mid());
        param.put("mobile", "");
        param.put("msgId", "");
        param.put("orderSource", "NETPAY");
        param.put("merchantUserId", "");
        param.put("secureTransaction", payObject.getSecure_transaction());
        param.put("srcReserve", "");
        param.put("notifyUrl", payObject.getNotify_url());
        param.put("attachedData", payObject.getAttached_data());

        String paramString = buildSignString(param);
        String signString = md5Sign(paramString, "", "UTF-8");
        param.put("sign", signString);

        UmsOrderRequest request = new UmsOrderRequest();
        request.tid = param.get("");
        request.msgSrc = param.get("msgSrc");
        request.requestTimestamp = param.get("requestTimestamp");
        request.orderId = param.get("");
        request.totalAmount = param.get("totalAmount");
        request.mid = param.get("mid");
        request.msgType = param.get("msgType");
        request.instMid = param.get("instMid");
        request.mobile = param.get("mobile");
        request.msgId = param.get("msgId");
        request.orderSource = param.get("orderSource");
        request.merchantUserId = param.get("merchantUserId");
        request.sign = param.get("sign");
        request.secureTransaction = param.get("secureTransaction");
        request.srcReserve = param.get("srcReserve");
        request.notifyUrl = param.get("notifyUrl");
        request.attachedData = param.get("attachedData");
        return request.toString();
    }


    //下单
    private String buildWxPreOrderRequest() {
        Map<String, String> param = new HashMap<>();

        String msgType = "wx.appPreOrder";
        String msgId = "";
        String date = DateUtils.formatTimestamp(payObject.getRequest_timestamp(), true);

        String newGoodLetter = payObject.getMsg_srcid() + orderNumber;
        param.put("instMid", payObject.getInst_mid());
        param.put("", newGoodLetter);
        param.put("mid", payObject.getMid());
        param.put("msgId", msgId);
        param.put("msgSrc", payObject.getMsg_src());
        param.put("msgType", msgType);
        param.put("requestTimestamp", date); //消息发送时间
        param.put("", payObject.getTid());
        param.put("totalAmount", String.valueOf(rechargeList.get(selectedIndex).getPrice() * quantity));
        param.put("tradeType", "APP");
        param.put("subAppId", payObject.getSub_app_id());
        param.put("secureTransaction", payObject.getSecure_transaction());
        param.put("srcReserve", "");
        param.put("divisionFlag", payObject.getDivision_flag());
        param.put("notifyUrl", payObject.getNotify_url());
        param.put("attachedData", payObject.getAttached_data());

        param.put("platformAmount", "");
        param.put("subOrders", "[]");

        String paramString = buildSignString(param);
        String signString = md5Sign(paramString, payObject.getApp_key(), "UTF-8");
        param.put("sign", signString);
        PayOrderRequest request = new PayOrderRequest();
        request.tid = param.get("");
        request.msgSrc = param.get("msgSrc");
        request.requestTimestamp = param.get("requestTimestamp");
        request.orderId = param.get("");
        request.mid = param.get("mid");
        request.msgType = param.get("msgType");
        // msgId and tradeType are set directly here rather than read back from the map.
        request.msgId = "";
        request.totalAmount = param.get("totalAmount");
        request.instMid = param.get("instMid");
        request.tradeType = "APP";
        request.subAppId = param.get("subAppId");
        request.sign = param.get("sign");
        request.secureTransaction = param.get("secureTransaction");
        request.srcReserve = param.get("srcReserve");
        request.divisionFlag = param.get("divisionFlag");
        request.platformAmount = param.get("platformAmount");
        request.subOrders = param.get("subOrders");
        request.notifyUrl = param.get("notifyUrl");
        request.attachedData = param.get("attachedData");
        return request.toString();
    }

    private boolean isAlipayInstalled() {
        PackageManager pm = getPackageManager();
        Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
        alipayIntent.setData(Uri.parse("alipays://"));
        //此方法用于查询给定intent的所有的activity
        List<ResolveInfo> activities = pm.queryIntentActivities(alipayIntent, PackageManager.GET_RESOLVED_FILTER);
        // 判断list的大小，0代表没有找到符合条件的activity，即未安装
        boolean isInstalled = activities == null ? false : activities.size() > 0;
        return isInstalled;
    }
}
