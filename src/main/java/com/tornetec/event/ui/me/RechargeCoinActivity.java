/*
 * Runs the coin recharge screen: it loads purchasable packages into a three-column grid, lets the
 * user pick one and a quantity, and applies real-name, portrait and login checks before asking the
 * wallet presenter for pay channels. A chosen channel leads to a hosted H5 page, a WeChat mini
 * program, or a server-side unified order. The answer to that order (onPayBean) hands off to the
 * WeChat SDK, Alipay, web pages, or a signed pre-order POST run by PayRequestTask. The methods
 * share selectedIndex, goodsCount, selectedChannel, orderNumber, payType and payObject. After each
 * payment returns, queryPayStatus asks for the order status while orderNumber is set, and
 * onPayBeanState clears it.
 */
package com.tornetec.event.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.app.libs.config.AppConfig;
import com.app.libs.listener.OnItemSelectListener;
import com.app.libs.pay.PayResult;
import com.app.libs.utils.AddGoodsLayout2;
import com.app.libs.utils.AppOrderEntity;
import com.app.libs.utils.LoginUtils;
import com.app.libs.utils.TradePrecreateEntity;
import com.app.libs.utils.WxPayConfig;
import com.app.libs.utils.wrapRecycler.SpaceItemDecoration;
import com.chinaums.pppay.j.d_2;
import com.chinaums.pppay.j.g_2;
import com.hokas.myutils.AppUtils;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.LogUtil;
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
import com.tornetec.event.ui.me.adapter.RechargeGoodsAdapter;
import com.tornetec.event.ui.x5.SingleWebActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui.x5.X5WxWebActivity;
import com.tornetec.event.utils.TextSpanUtils;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.tornetec.event.utils.dialog.PayChannelDialog;
import com.tornetec.event.utils.dialog.RealNameTipDialog;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter path other screens use to open this activity; onInitView reads a "title" extra from the
 * launching intent as the header text.
 */
@Route(path = "/user/UserRecharge")
public class RechargeCoinActivity extends BaseActivity implements WalletContract.View, View.OnClickListener, OnItemSelectListener, UserContract.View {

    private RecyclerView rechargeRecycler;
    private TextView rechargeButton, faqText, detailText, moneyText;
    private RechargeGoodsAdapter rechargeAdapter;
    private WalletPresenter walletPresenter;
    private UserPresenter userPresenter;
    private List<RechargeBean> rechargeBeans;
    private AddGoodsLayout2 goodsCountLayout;
    private PayChannelBean selectedChannel;
    private PayChannelDialog channelDialog;
    /**
     * Order id from the last unified order, from a web page result or from payment callbacks;
     * queryPayStatus does nothing while it is empty, and it is cleared after a status answer or a
     * failed Alipay result.
     */
    private String orderNumber;
    /**
     * Index into rechargeBeans of the chosen package; it stays -1 until the first non-empty list
     * arrives, so every rechargeBeans.get(selectedIndex) assumes onRechargeBeanList has already
     * run.
     */
    private int selectedIndex = -1;
    // 银联商务下单类型：0、1、2、3
    private int payType = 3;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge_coin;
    }

    @Override
    protected void onInitView() {
        // Presenters are created before any request goes out, because the recharge list request at
        // the end of this method answers through onRechargeBeanList on this activity.
        walletPresenter = new WalletPresenter(this, this);
        userPresenter = new UserPresenter(this, this);
        initViews();//初始化视图
        setHeaderTitle(getIntent().getStringExtra("title"));
        // The adapter is bound to this same list object, so onRechargeBeanList fills it in place
        // and calls notifyDataSetChanged instead of swapping adapters.
        rechargeBeans = new ArrayList<>();
        rechargeAdapter = new RechargeGoodsAdapter(this, rechargeBeans, R.layout.item_recharge);
        rechargeAdapter.setItemListener(this);
        // Equal 20 spacing on all four sides of each grid cell, passed to SpaceItemDecoration
        // under its expected keys.
        Map<String, Integer> valueMap = new HashMap<>();
        valueMap.put("top_decoration", 20);
        valueMap.put("bottom_decoration", 20);
        valueMap.put("left_decoration", 20);
        valueMap.put("right_decoration", 20);
        rechargeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        rechargeRecycler.addItemDecoration(new SpaceItemDecoration(valueMap));
        rechargeRecycler.setAdapter(rechargeAdapter);

        // Asks for packages of category "21"; nothing is selectable and the counter stays disabled
        // until the list arrives.
        walletPresenter.getRechargeList("21");
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        initHeader();
        rechargeRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        goodsCountLayout = (AddGoodsLayout2) findViewById(R.id.addNum);
        moneyText = (TextView) findViewById(R.id.tvMoney);
        rechargeButton = (TextView) findViewById(R.id.tvRecharge);

        faqText = (TextView) findViewById(R.id.tvFaq);
        detailText = (TextView) findViewById(R.id.tvDetail);
        rechargeButton.setOnClickListener(this);

        // Quantity buttons stay disabled until a package list exists, since the count listener
        // indexes rechargeBeans with selectedIndex.
        goodsCountLayout.setClickableAddOrSub(false);
        // Despite the method name, this registers a count-change listener that keeps goodsCount
        // and the shown amount in step with the counter.
        goodsCountLayout.setOnClickListener(new AddGoodsLayout2.OnCountChangeListener() {
            @Override
            public void onCountChanged(String count) {
                LogUtil.print("count : " + count);
                // Integer.parseInt throws NumberFormatException if the counter text is not a plain
                // integer.
                goodsCount = Integer.parseInt(count);
                double price = rechargeBeans.get(selectedIndex).getPrice();
                // Shows price / 100 × count as a double string; a price of 600 with count 3 gives
                // 6.0 × 3 = 18.0, shown as "18.0".
                moneyText.setText(TextSpanUtils.buildSpan(price / 100 * Integer.parseInt(count) + "", 0, 1, getResources().getColor(R.color.color_theme), DpUtils.dp2px(RechargeCoinActivity.this, 13.0F)));
            }
        });
        // The FAQ link opens feedback only when LoginUtils.needLogin reports no login is needed.
        faqText.setOnClickListener(view -> {
            if (!LoginUtils.needLogin(RechargeCoinActivity.this)) {
                openActivityWithExtra(FeedBackActivity.class, "");
            }
        });
        // Opens the help page from a stored preference under request code 3, the same code
        // onActivityResult uses to trigger a status query.
        detailText.setOnClickListener(view -> openSingleWeb("", SharedPreferencesHelper.getInstance().getString("awt.market.help.win_half", "")));
    }

    /**
     * Both UserContract callbacks are left empty, so profile results trigger no action on this
     * screen.
     */
    @Override
    public void onSuccess(int code) {
    }

    @Override
    public void onFailure(int code) {
    }

    /**
     * Request code 3 is shared by openSingleWeb, openX5WxWeb and the ARouter navigation in
     * openH5Pay; any of them returning RESULT_OK with an "order_number" extra starts a status
     * query.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ddebug", "---onActivityResult---");
        // A page closed without result data skips the query here, though onResume may still query
        // with the previous orderNumber.
        if (null == data) {
            return;
        }
        if (3 == requestCode) {
            //支付页面返回后查询支付结果
            if (resultCode == RESULT_OK) {
                orderNumber = data.getStringExtra("order_number");
                queryPayStatus();
            }
        }
    }

    /**
     * Only the recharge button is registered with this listener, so each click walks through the
     * verification gates in order and, if all pass, requests pay channels.
     */
    @Override
    public void onClick(View view) {
        //实名认证
        String idCardVerify = SharedPreferencesHelper.getInstance().getString("awt.idcard_verify.api", "");
        LogUtil.print("idCardVerify2:" + idCardVerify);
        if (!TextUtils.isEmpty(idCardVerify) && idCardVerify.split(",")[0].equals("1") && UserManager.getInstance().getLastUserInfo() != null) {
            if (UserManager.getInstance().getLastUserInfo().getIs_verified() != 1) {
                // Reset before showing the dialog so that closing it by back or outside touch does
                // not navigate; only the confirm button sets it to true.
                realNameConfirmed = false;
                AlertTipDialog alertDialog = new AlertTipDialog(this);
                alertDialog.show();
                String lifeCheck = SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false");
                // The extra life-check view is shown only when the life-check preference is
                // exactly "true".
                if (lifeCheck.equals("true"))
                    alertDialog.getLifeCheckView().setVisibility(View.VISIBLE);
                alertDialog.getConfirmButton().setOnClickListener(view12 -> {
                    realNameConfirmed = true;
                    alertDialog.dismiss();
                });
                // Navigation happens in the dismiss listener so the dialog is closed first, and it
                // runs only if confirm was pressed.
                alertDialog.setOnDismissListener(dialog -> {
                    if (realNameConfirmed)
                        startActivity(new Intent(this, RealNameActivity.class));
                });
                return;
            } else if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true") && UserManager.getInstance().getLastUserInfo().getIs_life_check() == 0) {
                realNameConfirmed = false;
                AlertTipDialog alertDialog = new AlertTipDialog(this);
                alertDialog.show();
                alertDialog.getTitleView().setText("");
                alertDialog.getContentView().setText("使用该功能前，请先完善人像信息");
                alertDialog.getConfirmButton().setText("");
                alertDialog.getConfirmButton().setOnClickListener(view13 -> {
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

        //去认证
        if ("true".equals(SharedPreferencesHelper.getInstance().getString("awt.user.recharge.realname", "false")) && UserManager.getInstance().getLoginStatus() && UserManager.getInstance().getLastUserInfo() != null && UserManager.getInstance().getLastUserInfo().getIs_verified() == 0) {
            // Second gate, independent of the first: with the recharge real-name preference on, a
            // logged-in but unverified user gets a dialog that can only close through its buttons.
            final RealNameTipDialog dialog = new RealNameTipDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            //去认证
            dialog.getVerifyButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The verify button opens the real-name screen without dismissing the dialog,
                    // so it is still showing on return.
                    openActivity(RealNameActivity.class);
                }
            });
            //取消
            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return;
        }

        // Login is checked only after the verification gates, which themselves need cached user
        // info to block.
        if (LoginUtils.needLogin(this)) return;
        //埋点
        Map<String, Object> map = new HashMap<>();
        // Analytics event tagged with the chosen package name; this throws if no package has been
        // loaded.
        map.put("tab", "" + rechargeBeans.get(selectedIndex).getGoods_name());
        // The channel request that follows passes price × goodsCount, e.g. 600 × 3 = 1800 in the
        // same units as getPrice, and the answer arrives in onPayChannelBeanList.
        MobclickAgent.onEventObject(this, "num_recharge_1", map);

        //充值
        walletPresenter.getPayChannelList("2", "6", String.valueOf(rechargeBeans.get(selectedIndex).getPrice() * goodsCount));
    }

    /**
     * Appends the key to the content, turns the text into bytes with the given charset, passes
     * them to d_2.e and upper-cases the result; only the content, never the key, is logged.
     */
    public static String buildSign(String content, String private_key, String chartset) {
        String sign = "";
        String text = content + private_key;
        Log.d("", "signStr:" + content);
        sign = d_2.e(getBytesWithCharset(text, chartset)).toUpperCase();
        return sign;
    }

    /**
     * Builds the signing string: it drops "sign", "sign_type" and any null or empty value, sorts
     * the rest by key and joins them as key=value pairs with "&" and no trailing separator or URL
     * encoding, so {b=2, a=1, sign=x, c=""} becomes "a=1&b=2".
     */
    public static String buildQueryString(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.size());
        for (String key : params.keySet()) {
            if ("sign".equals(key) || "sign_type".equals(key)) {
                continue;
            }
            if (params.get(key) == null || params.get(key).equals("")) {
                continue;
            }
            keys.add(key);
        }
        Collections.sort(keys);
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            String keyValue = i == keys.size() - 1 ? (key + "=" + value) : (key + "=" + value + "&");
            query.append(keyValue);
        }
        return query.toString();
    }

    /**
     * A null or empty charset falls back to the platform default encoding; an unknown charset name
     * turns the checked exception into a RuntimeException carrying that name.
     */
    private static byte[] getBytesWithCharset(String content, String charset) {
        if (null == charset || "".equals(charset)) {
            return content.getBytes();
        }
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }

    /**
     * Sends the body as UTF-8 with an XML content type on a fresh client and returns the raw
     * response bytes only for HTTP 200; an empty URL, any other status or any exception returns
     * null after logging.
     */
    public static byte[] postXml(String URL, String xml) {
        if (URL == null || URL.length() == 0) {
            Log.e("SDK_Sample.Util", "httpPost, url is null");
            return null;
        }
        HttpClient httpClient = createHttpClient();
        HttpPost httpPost = new HttpPost(URL);
        try {
            StringEntity MyEntity = new StringEntity(xml, "utf-8");
            httpPost.setEntity(MyEntity);
            httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
            HttpResponse resp = httpClient.execute(httpPost);
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] respBytes = EntityUtils.toByteArray(resp.getEntity());
                return respBytes;
            } else {
                Log.e("SDK_Sample.Util", "httpGet fail, status code = "
                        + resp.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            Log.e("SDK_Sample.Util", "httpPost exception, e = " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Fills a g_2 with "02" in field b and the pay request string in field a, then passes it to
     * the object f_2.a returns for this activity; the 01 and 03 variants below differ only in that
     * code.
     */
    private void startUmsPay02(String info) {
        g_2 miniInfo = new g_2();
        miniInfo.b = "02";
        miniInfo.a = info;
        com.chinaums.pppay.j.f_2.a(RechargeCoinActivity.this).a(miniInfo);
    }

    /**
     * Reads one string field from the JSON answer as the transaction number and starts the
     * UnionPay assistant with mode "00".
     */
    private void startUnionPay(String data) {
        String tn;
        try {
            tn = new JSONObject(data).getString("");
        } catch (JSONException e) {
            e.printStackTrace();
            tn = "";
        }
        UPPayAssistEx.startPay(this, null, null, tn, "00");
        Log.d("test", "" + tn);
    }

    private void startUmsPay03(String info) {
        g_2 miniInfo = new g_2();
        miniInfo.b = "03";
        miniInfo.a = info;
        com.chinaums.pppay.j.f_2.a(RechargeCoinActivity.this).a(miniInfo);
    }

    private void startUmsPay01(String info) {
        g_2 miniInfo = new g_2();
        miniInfo.b = "01";
        miniInfo.a = info;
        com.chinaums.pppay.j.f_2.a(RechargeCoinActivity.this).a(miniInfo);
    }

    /**
     * Runs the pre-order POST off the main thread and handles the answer on it. The background
     * step reads payType, payObject, orderNumber, goodsCount and the selected package, so
     * onPayBean sets payType and payObject before calling execute.
     */
    private class PayRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Every payType posts to the same endpoint; only the request body differs.
            String url = "https://qr.chinaums.com/netpay-route-server/api/";
            String entity = null;
            LogUtil.print("typetag:" + payType);
            if (payType == 1) {
                url = "https://qr.chinaums.com/netpay-route-server/api/";
                entity = buildWechatPreOrderParams();

            } else if (payType == 0) {
                url = "https://qr.chinaums.com/netpay-route-server/api/"; // 环境
                entity = null;

            } else if (payType == 2) {
                url = "https://qr.chinaums.com/netpay-route-server/api/"; // 环境
                entity = buildUmsPayParams();
            } else if (payType == 3) {
                url = "https://qr.chinaums.com/netpay-route-server/api/";
                entity = buildUacOrderParams();
            }

            LogUtil.print("doInBackground, url = " + url);
            LogUtil.print("doInBackground, entity = " + entity);

            byte[] buf = postXml(url, entity);
            if (buf == null || buf.length == 0) {
                return null;
            }

            // The response bytes are decoded with the platform default charset.
            String content = new String(buf);
            LogUtil.print("doInBackground, content = " + content);
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                getPackageManager().getApplicationInfo(getPackageName(), 128);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A null result covers network errors, non-200 statuses and empty bodies alike, all
            // answered with the same toast.
            if (null == result) {
                T.ToastShowContent("");
            } else {
                LogUtil.print("onPostExecute-->" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Only errCode "SUCCESS", in any letter case, continues; a missing errCode
                    // throws JSONException, which is caught below and only printed.
                    if (json.getString("errCode").equalsIgnoreCase("SUCCESS")) {
                        LogUtil.print("appPayRequest=" + json.getString("appPayRequest"));
                        if (json.isNull("appPayRequest")) {
                            T.ToastShowContent("");
                            return;
                        }

                        // Same payType used when the request was built: 0 calls the "03" launcher,
                        // 1 the "01", 2 the "02", and 3 hands the data to UnionPay.
                        if (payType == 0) {
                            startUmsPay03(json.getString("appPayRequest"));
                        } else if (payType == 1) {
                            startUmsPay01(json.getString("appPayRequest"));
                        } else if (payType == 2) {
                            startUmsPay02(json.getString("appPayRequest"));
                        } else if (payType == 3) {
                            startUnionPay(json.getString("appPayRequest"));
                        }
                    } else {
                        // Server failure messages are only logged, not shown to the user.
                        String failMsg = String.format("", json.getString("errMsg"));
                        LogUtil.print(failMsg);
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
     * HTTP/1.1 client with UTF-8 content charset, plain sockets on port 80 and the default SSL
     * factory on 443, behind a thread-safe connection manager; any setup exception falls back to a
     * default DefaultHttpClient.
     */
    private static HttpClient createHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * A null bean is ignored. The app id goes into the static WxPayConfig.appId and is registered
     * with the WeChat API before the prepared PayReq, built from the bean's object fields, is
     * sent.
     */
    public void startWechatPay(PayBean bean) {
        if (bean != null) {
            WxPayConfig.appId = bean.getObject().getAppid();
            PayReq request = new PayReq();
            request.appId = bean.getObject().getAppid();
            request.partnerId = bean.getObject().getPartnerid();
            request.prepayId = bean.getObject().getPrepayid();
            request.packageValue = bean.getObject().getPackageX();
            request.nonceStr = bean.getObject().getNoncestr();
            request.sign = bean.getObject().getSign();

            request.timeStamp = bean.getObject().getTimestamp();

            request.signType = bean.getObject().getSignType();

            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp(bean.getObject().getAppid());
            // If WeChat is not installed the request is not sent and only a toast appears; the
            // order number is kept either way.
            if (api.isWXAppInstalled()) {
                api.sendReq(request);
            } else {
                T.ToastShowContent("微信APP未安装，不能使用微信支付");
            }
        }
    }

    /**
     * On each return to the screen, pending orders are checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Pay channel 3 is skipped because, under pay method 2, onPayBean sends it through
        // startPayInThread, whose handler starts the status query itself.
        if (null != selectedChannel && 3 != selectedChannel.getPay_channel()) {
            queryPayStatus();
        }
        // A profile request is sent on every resume, whether or not a payment is in progress.
        userPresenter.profile();
    }

    @Override
    public void onRechargeBeanList(List<RechargeBean> beans) {
        // A null or empty list leaves the screen unchanged, with controls still disabled.
        if (beans != null && beans.size() > 0) {
            rechargeBeans.clear();
            // The first package is preselected and flagged before the list is copied in, so the
            // grid draws it checked on the first refresh.
            selectedIndex = 0;
            beans.get(selectedIndex).setCheck(true);
            rechargeBeans.addAll(beans);
            rechargeAdapter.notifyDataSetChanged();
            // refreshGoodsTitle resets goodsCount to 1, matching the counter text set to "1" on
            // the next line.
            refreshGoodsTitle();
            goodsCountLayout.setTvContentText("1");
            goodsCountLayout.setClickableAddOrSub(true);
            rechargeButton.setEnabled(true);
            rechargeButton.setBackgroundResource(R.drawable.sp_r_5_ff6600);
        }
    }

    /**
     * Shows the channel chooser. The dialog is built once and reused, but its item listener is
     * replaced each time so it reads the channels list from this call.
     */
    @Override
    public void onPayChannelBeanList(List<PayChannelBean> channels) {
        if (channels != null && channels.size() > 0) {
            if (channelDialog == null)
                channelDialog = new PayChannelDialog(this);
            channelDialog.show();
            // The dialog receives whatever moneyText shows: the package name after a selection, or
            // the computed amount after a count change.
            channelDialog.setData(channels, moneyText.getText().toString());
            channelDialog.setOnItemSelectListener(new OnItemSelectListener() {
                @Override
                public void onAmountSelected(Integer position, Integer extra) {
                    selectedChannel = channels.get(position);
                    // Channel group -1 is paid on a hosted page: its pay_params JSON is parsed by
                    // Gson, and a null parse result does nothing.
                    if (selectedChannel.getChannel_group() == -1) {
                        PayParamsBean payParamsBean = new com.google.gson.Gson().fromJson(selectedChannel.getPay_params(), PayParamsBean.class);
                        if (payParamsBean != null) {
                            if (!TextUtils.isEmpty(payParamsBean.getRedirect_url()))
                                openH5Pay(selectedChannel.getChannel_name(), payParamsBean.getRedirect_url());
                            else
                                T.ToastShow("支付地址为空");
                        }
                    } else if (selectedChannel.getPay_method() == 5) {
                        launchWxMiniProgram();
                    } else {
                        // The quantity is parsed again from the counter text rather than taken
                        // from goodsCount; both are 1 after any package selection.
                        walletPresenter.unifiedOrder(
                                selectedChannel.get_id(),
                                rechargeBeans.get(selectedIndex).get_id(),
                                Integer.parseInt(goodsCountLayout.getTvContent()),
                                "http://pay-return.example", 0);
                    }
                }
            });
        }
    }

    /**
     * Appends session, device, agent and order parameters to the redirect URL without URL
     * encoding, then opens it through ARouter with request code 3 so onActivityResult can pick up
     * the order number.
     */
    public void openH5Pay(String title, String location) {
        location = location + "?token=" + UserManager.getInstance().getToken() + "&os=android&app_key=" + AppConfig.appKey + "&servicer_id=" + AppConfig.servicerId + "&model=" + XApplication.channelname + "&channel_id=" + XApplication.source + "&agent_id=" + SharedPreferencesHelper.getInstance().getString("Agent-ID", "") + "&agency_id=" + SharedPreferencesHelper.getInstance().getString("Agency-ID", "") + "&customer_id=" + SharedPreferencesHelper.getInstance().getString("Customer-ID", "") + "" + SharedPreferencesHelper.getInstance().getString("awt.h5.versio", "") + "&position=0&pay_channel_id=" + selectedChannel.get_id() + "&goods_id=" + rechargeBeans.get(selectedIndex).get_id() + "&goods_amount=" + Integer.parseInt(goodsCountLayout.getTvContent()) + "&return_url=http://pay-return.example&payment_type=0&version=" + AppUtils.getVersionName(this);
        if (!TextUtils.isEmpty(location)) {
            try {
                JSONObject json = new JSONObject();
                json.put("location", location);
                json.put("title", title);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("").withString("json", json.toString()).navigation(this, 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the WeChat-oriented X5 web page for result under request code 3, the code
     * onActivityResult checks.
     */
    public void openX5WxWeb(String title, String url) {
        Intent intent = new Intent(this, X5WxWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        startActivityForResult(intent, 3);
    }

    /**
     * Same as openX5WxWeb but opens SingleWebActivity; onPayBean uses it for pay channel 4 under
     * pay method 1.
     */
    public void openSingleWeb(String title, String url) {
        Intent intent = new Intent(this, SingleWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        startActivityForResult(intent, 3);
    }

    /**
     * Unlike the two openers above, this starts X5PopActivity without a request code, so
     * onActivityResult never sees its return.
     */
    public void openX5Pop(String location, String title) {
        JSONObject json = new JSONObject();
        try {
            json.put("location", location);
            json.put("title", title);
            Intent intent = new Intent(this, X5PopActivity.class);
            intent.putExtra("json", json.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a unified-order answer to the right payment path. Channel group is checked first (2
     * for WeChat, 3 for Alipay), then pay method 1 (web pages) and pay method 2 (per-channel SDK
     * or pre-order); combinations not listed do nothing.
     */
    @Override
    public void onPayBean(PayBean bean) {
        if (bean != null) {
            // Stored before any branch so that later status queries from onResume,
            // onActivityResult or the Alipay handler have an order to ask about.
            orderNumber = bean.getOrder_number();
            if (selectedChannel.getChannel_group() == 2) {//微信支付
                // Data containing "http" is a pay page URL; otherwise the bean's object carries
                // the WeChat SDK fields.
                if (bean.getData().contains("http")) {
                    openX5WxWeb(selectedChannel.getChannel_name(), bean.getData());
                    return;
                }
                startWechatPay(bean);
            } else if (selectedChannel.getChannel_group() == 3) {
                // Data without "http" is handed to the Alipay PayTask; a URL is opened through
                // openAlipay instead.
                if (!bean.getData().contains("http"))
                    startPayInThread(bean.getData());
                else
                    openAlipay(bean.getData());
            } else if (1 == selectedChannel.getPay_method()) {
                if (4 == selectedChannel.getPay_channel())
                    openSingleWeb(selectedChannel.getChannel_name(), bean.getData());
                else
                    openX5WxWeb(selectedChannel.getChannel_name(), bean.getData());
            } else if (2 == selectedChannel.getPay_method()) {
                if (2 == selectedChannel.getPay_channel() || 11 == selectedChannel.getPay_channel())
                    startWechatPay(bean);
                else if (3 == selectedChannel.getPay_channel())
                    startPayInThread(bean.getData());
                else if (10 == selectedChannel.getPay_channel() || 36 == selectedChannel.getPay_channel() || 39 == selectedChannel.getPay_channel())
                    openAlipay(bean.getData());
                else if (12 == selectedChannel.getPay_channel()) {
                    // Pre-order channels keep the server parameters in payObject before execute,
                    // because the background builders read payType and payObject.
                    payType = 1;
                    payObject = bean.getObject();
                    new PayRequestTask().execute();
                } else if (13 == selectedChannel.getPay_channel()) {
                    payType = 2;
                    payObject = bean.getObject();
                    new PayRequestTask().execute();
                } else if (14 == selectedChannel.getPay_channel()) {
                    payType = 3;
                    payObject = bean.getObject();
                    new PayRequestTask().execute();
                }
            }
        }
    }

    /**
     * Clearing orderNumber before the toast stops further resumes from querying the same order
     * again.
     */
    @Override
    public void onPayBeanState(PayBean bean) {
        orderNumber = "";
        // Status 2 chooses one toast and every other status the other.
        if (bean.getStatus() == 2) {
            T.ToastShowContent("");
        } else
            T.ToastShow("");
    }

    /**
     * Grid item callback: clears every check flag, marks the tapped package and refreshes the
     * grid.
     */
    @Override
    public void onAmountSelected(Integer position, Integer extra) {
        for (RechargeBean bean : rechargeBeans) {
            bean.setCheck(false);
        }
        rechargeBeans.get(position).setCheck(true);
        rechargeAdapter.notifyDataSetChanged();
        // selectedIndex must be updated before refreshGoodsTitle, which reads it to show the new
        // package name.
        selectedIndex = position;
        refreshGoodsTitle();
        goodsCountLayout.setTvContentText("1");
    }

    /**
     * Quantity of the selected package, reset to 1 on each selection and updated by the counter
     * listener; it multiplies the price in onClick and in the three request builders.
     */
    public int goodsCount = 1;

    /**
     * Server parameters from the last unified order for channels 12, 13 and 14, read by the
     * request builders on PayRequestTask's background thread.
     */
    PayBean.ObjectBean payObject;

    /**
     * Opens an Alipay page URL.
     */
    private void openAlipay(String url) {
        Uri uri;
        Intent intent;
        // When Alipay is installed, the page URL is URL-encoded with the single-argument encoder,
        // which uses the platform default encoding, and wrapped in an alipays platform URI.
        if (isAlipayInstalled()) {//直接打开
            uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url));
            intent = new Intent(Intent.ACTION_VIEW);
        } else {
            T.ToastShowContent("需安装支付宝才可以使用");
            // In this branch setData below replaces the constructor's URI, so the intent ends up
            // viewing the raw page URL.
            uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp"));
        }

        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Reports whether any activity resolves an ACTION_VIEW intent for the alipays scheme.
     */
    private boolean isAlipayInstalled() {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 64);
        return list != null && list.size() > 0;
    }

    public void startPayInThread(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeCoinActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(data, true);

                // what = 1 is the only case paymentHandler handles; the result map goes along as
                // obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                paymentHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 通过Handler获取支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler paymentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The unchecked cast relies on startPayInThread being the only sender of what
                    // = 1 with a String-to-String map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success is checked again with the server rather than trusted from the
                        // client result alone.
                        queryPayStatus();
                    } else {
                        // Any other status ends the attempt: the order number is dropped and the
                        // SDK memo is shown.
                        orderNumber = "";
                        T.ToastShowContent(payResult.getMemo());
                    }
                    break;
            }
        }
    };

    /**
     * Status is asked for only while an order number is held; the answer arrives in
     * onPayBeanState, which clears it.
     */
    private void queryPayStatus() {
        if (!TextUtils.isEmpty(orderNumber))
            walletPresenter.getUnifiedStatus(orderNumber);
    }

    /**
     * Builds the "wx.appPreOrder" body: collects the order fields, signs their sorted query string
     * with payObject's app key, copies everything into AppOrderEntity and returns its string form
     * for postXml.
     */
    private String buildWechatPreOrderParams() {
        Map<String, String> tmpResMap = new HashMap<>();
        String msgId = payObject.getMsg_srcid() + orderNumber;
        tmpResMap.put("instMid", payObject.getInst_mid());
        tmpResMap.put("", msgId);
        tmpResMap.put("mid", payObject.getMid());
        tmpResMap.put("msgId", "");
        tmpResMap.put("msgSrc", payObject.getMsg_src());
        tmpResMap.put("msgType", "wx.appPreOrder");
        tmpResMap.put("requestTimestamp", DateUtils.formatTimestamp(payObject.getRequest_timestamp(), true));
        tmpResMap.put("", payObject.getTid());
        // Total is price × goodsCount in String.valueOf form, so its text depends on getPrice's
        // type.
        tmpResMap.put("totalAmount", String.valueOf(rechargeBeans.get(selectedIndex).getPrice() * goodsCount));
        tmpResMap.put("tradeType", "APP");
        tmpResMap.put("subAppId", payObject.getSub_app_id());
        tmpResMap.put("secureTransaction", payObject.getSecure_transaction());
        // Fields set to "" here are left out of the signed string by buildQueryString but are
        // still copied into the entity.
        tmpResMap.put("srcReserve", "");
        tmpResMap.put("divisionFlag", payObject.getDivision_flag());
        tmpResMap.put("notifyUrl", payObject.getNotify_url());
        tmpResMap.put("attachedData", payObject.getAttached_data());
        tmpResMap.put("platformAmount", "");
        tmpResMap.put("subOrders", "[]");

        // The sign is computed before "sign" is added to the map, and buildQueryString would skip
        // that key anyway.
        String sign = buildSign(buildQueryString(tmpResMap),
                payObject.getApp_key(), "UTF-8");
        tmpResMap.put("sign", sign);

        AppOrderEntity entity = new AppOrderEntity();
        entity.terminalId = tmpResMap.get("");
        entity.msgSrc = tmpResMap.get("msgSrc");
        entity.requestTimestamp = tmpResMap.get("requestTimestamp");
        entity.orderId = tmpResMap.get("");
        entity.mid = tmpResMap.get("mid");
        entity.msgType = tmpResMap.get("msgType");
        entity.msgId = tmpResMap.get("msgId");
        entity.totalAmount = tmpResMap.get("totalAmount");
        entity.instMid = tmpResMap.get("instMid");
        entity.tradeType = tmpResMap.get("tradeType");
        entity.subAppId = tmpResMap.get("subAppId");
        entity.sign = sign;
        entity.secureTransaction = tmpResMap.get("secureTransaction");
        entity.srcReserve = tmpResMap.get("srcReserve");
        entity.divisionFlag = tmpResMap.get("divisionFlag");
        entity.platformAmount = tmpResMap.get("platformAmount");
        entity.subOrders = tmpResMap.get("subOrders");
        entity.notifyUrl = tmpResMap.get("notifyUrl");
        entity.attachedData = tmpResMap.get("attachedData");

        return entity.toString();
    }

    /**
     * Builds the "uac.appOrder" body for UnionPay: the same field set as the WeChat builder, with
     * a different msgType and key argument to buildSign.
     */
    private String buildUacOrderParams() {
        SimpleDateFormat sdfMsgId = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, String> tmpResMap = new HashMap<>();
        String msgId = payObject.getMsg_srcid() + orderNumber;
        tmpResMap.put("instMid", payObject.getInst_mid());
        tmpResMap.put("", msgId);
        tmpResMap.put("mid", payObject.getMid());
        tmpResMap.put("msgId", "");
        tmpResMap.put("msgSrc", payObject.getMsg_src());
        tmpResMap.put("requestTimestamp", DateUtils.formatTimestamp(payObject.getRequest_timestamp(), true));
        tmpResMap.put("", payObject.getTid());
        tmpResMap.put("totalAmount", String.valueOf(rechargeBeans.get(selectedIndex).getPrice() * goodsCount));
        tmpResMap.put("tradeType", "APP");
        tmpResMap.put("subAppId", payObject.getSub_app_id());
        tmpResMap.put("secureTransaction", payObject.getSecure_transaction());
        tmpResMap.put("srcReserve", "");
        tmpResMap.put("divisionFlag", payObject.getDivision_flag());
        tmpResMap.put("notifyUrl", payObject.getNotify_url());
        tmpResMap.put("attachedData", payObject.getAttached_data());
        tmpResMap.put("msgType", "uac.appOrder");
        tmpResMap.put("platformAmount", "");
        tmpResMap.put("subOrders", "[]");

        String sign = buildSign(buildQueryString(tmpResMap), "", "UTF-8");
        tmpResMap.put("sign", sign);

        AppOrderEntity entity = new AppOrderEntity();
        entity.terminalId = tmpResMap.get("");
        entity.msgSrc = tmpResMap.get("msgSrc");
        entity.requestTimestamp = tmpResMap.get("requestTimestamp");
        entity.orderId = tmpResMap.get("");
        entity.mid = tmpResMap.get("mid");
        entity.msgType = tmpResMap.get("msgType");
        entity.msgId = tmpResMap.get("msgId");
        entity.totalAmount = tmpResMap.get("totalAmount");
        entity.instMid = tmpResMap.get("instMid");
        entity.tradeType = tmpResMap.get("tradeType");
        entity.subAppId = tmpResMap.get("subAppId");
        entity.sign = sign;
        entity.secureTransaction = tmpResMap.get("secureTransaction");
        entity.srcReserve = tmpResMap.get("srcReserve");
        entity.divisionFlag = tmpResMap.get("divisionFlag");
        entity.platformAmount = tmpResMap.get("platformAmount");
        entity.subOrders = tmpResMap.get("subOrders");
        entity.notifyUrl = tmpResMap.get("notifyUrl");
        entity.attachedData = tmpResMap.get("attachedData");

        return entity.toString();
    }

    /**
     * Builds the "trade.precreate" body with source "NETPAY" plus mobile and merchant-user fields,
     * signed the same way and returned as a TradePrecreateEntity string.
     */
    private String buildUmsPayParams() {
        Map<String, String> tmpResMap = new HashMap<String, String>();
        tmpResMap.put("", payObject.getTid());
        tmpResMap.put("msgSrc", payObject.getMsg_src());//报文来源方
        tmpResMap.put("requestTimestamp", DateUtils.formatTimestamp(payObject.getRequest_timestamp(), true)); //报文请求时间
        tmpResMap.put("", payObject.getMsg_srcid() + orderNumber);
        tmpResMap.put("totalAmount", String.valueOf(rechargeBeans.get(selectedIndex).getPrice() * goodsCount));//总金额
        tmpResMap.put("mid", payObject.getMid());//商户号
        tmpResMap.put("msgType", "trade.precreate");//消息类型
        tmpResMap.put("instMid", payObject.getInst_mid());//机构商户号
        tmpResMap.put("mobile", "");//手机号
        tmpResMap.put("msgId", "");//消息Id
        tmpResMap.put("orderSource", "NETPAY");//订单来源
        tmpResMap.put("merchantUserId", "");//商户用户Id
        tmpResMap.put("secureTransaction", payObject.getSecure_transaction());//安全交易
        tmpResMap.put("srcReserve", "");//保留域
        tmpResMap.put("notifyUrl", payObject.getNotify_url());
        tmpResMap.put("attachedData", payObject.getAttached_data());

        // mobile, msgId, merchantUserId and srcReserve are empty, so they are not in the signed
        // string.
        String sign = buildSign(buildQueryString(tmpResMap), "", "UTF-8");
        tmpResMap.put("sign", sign);

        TradePrecreateEntity entity = new TradePrecreateEntity();
        entity.terminalId = tmpResMap.get("");
        entity.msgSrc = tmpResMap.get("msgSrc");
        entity.requestTimestamp = tmpResMap.get("requestTimestamp");
        entity.orderId = tmpResMap.get("");
        entity.totalAmount = tmpResMap.get("totalAmount");
        entity.mid = tmpResMap.get("mid");
        entity.msgType = tmpResMap.get("msgType");
        entity.instMid = tmpResMap.get("instMid");
        entity.mobile = tmpResMap.get("mobile");
        entity.msgId = tmpResMap.get("msgId");
        entity.orderSource = tmpResMap.get("orderSource");
        entity.merchantUserId = tmpResMap.get("merchantUserId");
        entity.sign = sign;
        entity.secureTransaction = tmpResMap.get("secureTransaction");
        entity.srcReserve = tmpResMap.get("srcReserve");
        entity.notifyUrl = tmpResMap.get("notifyUrl");
        entity.attachedData = tmpResMap.get("attachedData");

        return entity.toString();
    }

    /**
     * Resets goodsCount to 1 and shows the package name, not an amount, in moneyText; callers also
     * set the counter text to "1" so the two match.
     */
    public void refreshGoodsTitle() {
        goodsCount = 1;
        moneyText.setText(TextSpanUtils.buildSpan(rechargeBeans.get(selectedIndex).getGoods_name(), 0, 1, getResources().getColor(R.color.color_theme), DpUtils.dp2px(RechargeCoinActivity.this, 13.0F)));
    }

    //=======================================微信小程序========================================
    public void launchWxMiniProgram() {
        // Does nothing without a selected channel or when its pay_params does not parse.
        if (null != selectedChannel) {
            PayParamsBean payParamsBean = new com.google.gson.Gson().fromJson(selectedChannel.getPay_params(), PayParamsBean.class);
            if (null != payParamsBean) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // The query is appended right after getPath with no separator, so the stored path
                // must end with one; it also assumes cached user info is non-null.
                req.userName = payParamsBean.getUsername(); // 填小程序原始id
                //path充值参数设置
                req.path = payParamsBean.getPath() + "token=" + UserManager.getInstance().getToken() + "&wx_user_id=" + UserManager.getInstance().getLastUserInfo().getWx_user_id() + "&payment_type=0&channel_id=" + selectedChannel.get_id() + "&goods_id=" + rechargeBeans.get(selectedIndex).get_id() + "&scene=1069" + "&goods_amount=" + Integer.parseInt(goodsCountLayout.getTvContent()) + "&api_type=0&os=android" + "&version=" + AppUtils.getVersionCode(this);
                LogUtil.print("" + req.path);
                // Release builds use mini program type 0 and all others type 2.
                if (XApplication.isAppRelease)
                    req.miniprogramType = 0;
                else
                    req.miniprogramType = 2;
                // This API is created with the app id from the channel's pay_params, not the one
                // WxPayConfig.appId holds.
                IWXAPI api = WXAPIFactory.createWXAPI(this, payParamsBean.getAndroid_app_id()); // 填应用AppId
                if (api.isWXAppInstalled()) {
                    api.sendReq(req);
                } else {
                    T.ToastShowContent("微信APP未安装，不能使用微信支付");
                }
            }
        }
    }

    /**
     * Set to false when a verification tip opens and to true only by its confirm button; each
     * dismiss listener checks it to decide whether to navigate.
     */
    boolean realNameConfirmed;
}
