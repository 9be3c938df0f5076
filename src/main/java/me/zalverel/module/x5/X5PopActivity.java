/*
 * Hosts a web page in an X5 web view on a pop-up screen with a title bar, back arrow and share
 * button, and links that page to the native app. load builds the page address from the "json"
 * intent extra and the saved uid and token preferences. The page calls JsPopInterface under the
 * name hnavs, which either acts directly or posts an EventBus event that onMessageEvent handles on
 * the main thread by loading, reloading or closing. Sharing runs page script, then a background
 * ShareApiAsync request, then the share panel. The url field is shared state: load and events 3
 * and 4 write it, and the progress client, the share task and hPush read it to decide what to show
 * or send.
 */
package me.zalverel.module.x5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.share.ShareContent;
import com.share.SharePopup;
import com.share.ShareListener;
import com.tornetec.events.R;
import com.jpush.PushAliasManager;
import com.jpush.TrackUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.zalverel.api.ShareApi;
import me.zalverel.async.BaseAsyncTask;
import me.zalverel.async.ShareCountTask;
import me.zalverel.bean.MessageEvent;
import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.bean.req.ShareReq;
import me.zalverel.utils.AuthChecker;
import me.zalverel.utils.Constants;
import me.zalverel.utils.LogUtil;
import me.zalverel.utils.PreferenceHelper;
import me.zalverel.utils.StatusBarUtil;
import me.zalverel.utils.ToastUtil;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;
import me.zalverel.module.user.task.agent.InvitePopupWindow;
import me.zalverel.views.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with an intent whose "json" extra holds a location and a title. x5PopRequest is the
 * request code passed to the login and share screens, and any result that comes back reloads the
 * page.
 */
public class X5PopActivity extends HciActivity implements View.OnClickListener {
    private X5WebView mWebView;
    private ImageView loading, imgBack;
    private LinearLayout llLoading;
    private TextView tvTitle;
    private View viewShare;
    /**
     * Address as the native side last set it, relative or absolute. Navigation the page does by
     * itself does not update it, so checks on url follow load and events 3 and 4 only.
     */
    private String url, inviteUrl;
    private int shareType;//1:方案详情 3:资讯详情
    private String articleId;

    private InvitePopupWindow invitePopupWindow;
    private ShareContent shareModel;//比分、咨询分享
    private ShareContent shareMAModel;//招募徒弟
    /**
     * The share panel is rebuilt for every share, because its listener captures shareModel when
     * the panel is created.
     */
    private SharePopup mSharePopupWindow;

    private ViewGroup mViewParent;

    private Context mContext;

    public final int x5PopRequest = 3;

    private String TAG = "PopFragment";

    //500毫秒防抖
    protected long itemClickTime = -1;

    /**
     * Created during activity construction on the main thread, so hGo's delayed post also runs
     * there.
     */
    final Handler handler = new Handler();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the page, whatever its request code, so state changed on another
        // screen (such as a login) shows up in it.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_x5_pop);

        StatusBarUtil.setColor(this, R.color.color_title);

        llLoading = findViewById(R.id.ll_loading);
        loading = findViewById(R.id.loading);

        tvTitle = findViewById(R.id.tvTitle);

        viewShare = findViewById(R.id.viewShare);
        viewShare.setOnClickListener(this);

        imgBack = findViewById(R.id.ivBack);
        imgBack.setOnClickListener(this);

        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_diagnose).setOnClickListener(this);
        findViewById(R.id.divider).setVisibility(View.GONE);


        //init x5
        mViewParent = this.findViewById(R.id.x5_pop);
        // The web view is built in code and added to the x5_pop container, filling it in both
        // directions.
        mWebView = initX5(this);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Page script reaches JsPopInterface as window.hnavs, so this name is the contract with
        // the pages.
        mWebView.addJavascriptInterface(new JsPopInterface(), "hnavs");
        mWebView.setWebChromeClient(new X5PopWebChromeClient(this));

        // The title client keeps the progress client's work (the share button), as it replaces it.
        mWebView.setWebChromeClient(new X5PopWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                if (title != null) {
                    title.equals(mContext.getResources().getString(R.string.prize_exchange_def_title));
                    tvTitle.setText(title);
                }

            }
        });

        // load must run after the title view and web view exist, because it sets the title and
        // starts the page load.
        load();
    }

    private void load() {
        Intent intent = this.getIntent();
        // The extra is a JSON object with "location" and "title"; optString gives an empty string
        // for a missing key.
        String json = intent.getStringExtra("json");

        // Concatenating with an empty string turns whatever the preference holds into text.
        String uid = "" + PreferenceHelper.getInstance().get("uid", "");
        String token = "" + PreferenceHelper.getInstance().get("token", "");
        try {

            JSONObject jsonObject = new JSONObject(json);
            url = jsonObject.optString("location");
            tvTitle.setText(jsonObject.optString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (url.contains("user/diamond?status")) {  //签到页面显示黑色返回图标
            imgBack.setImageResource(R.drawable.back_black);
        }
        if (mWebView != null) {
            // Placeholders are filled only when the address has a query and mentions uid and
            // token. For example, /task/x?uid={uid}&token={token} becomes
            // /task/x?uid=42&token=abc.
            if (url.contains("?") && url.contains("uid") && url.contains("token")) {
                url = url.replace("{uid}", uid);
                url = url.replace("{token}", token);
            }
            // Absolute addresses load unchanged. Relative ones are matched against the branches
            // below in order, so an earlier branch wins.
            if (url.startsWith("http")) {
                mWebView.loadUrl(url);
            }
            else {
                // Trade completion pages are appended straight to Constants.baseUrl, without the
                // /#/ routing prefix that the user level branch adds.
                if(url.contains("completion?trade=")){
                    mWebView.loadUrl(Constants.baseUrl + url);
                }else if (url.equals("/user/details/privacyagree")) { //隐私协议
                    // The privacy, release notes and license pages load whatever full address is
                    // saved under their preference key.
                    String protocol = PreferenceHelper.getInstance().get("protocol_privacyagree", "").toString();
                    mWebView.loadUrl(protocol);
                }else if (url.equals("/user/details/releasenotes")) { // (更新日志)
                    String protocol = PreferenceHelper.getInstance().get("protocol_releasenotes", "").toString();
                    mWebView.loadUrl(protocol);
                }else if (url != null && url.contains("user/userlevel") && url.contains("{uid}") && url.contains("{token}")) { //传过来的url动态赋值（用户等级）
                    url = url.replace("{uid}", PreferenceHelper.getInstance().get("uid", "").toString())
                            .replace("{token}", PreferenceHelper.getInstance().get("token", "").toString());
                    mWebView.loadUrl(Constants.baseUrl + "/#/" + url);
                } else if ("/license".equals(url)) { //分享者协议
                    String protocol = PreferenceHelper.getInstance().get("protocol_license", "").toString();
                    mWebView.loadUrl(protocol);
                }else if (url.contains("html/gift_rules/index.html")) { //领取免费大礼
                    mWebView.loadUrl(Constants.baseUrl + url);
                } else {
                    // Default route: for example, /task/list becomes h5Url +
                    // "/#/task/list?token=T&uid=U", while an address that already has a ? keeps
                    // its own query.
                    String pageUrl = HciApplication.h5Url + "/#" + url;
                    if (pageUrl != null && !pageUrl.contains("?")) { //没有问号时追加 ?token=...&uid=...
                        pageUrl += "?token=" + token + "&uid=" + uid;
                    }
                    mWebView.loadUrl(pageUrl);
                }
            }
            // Empties the web view's back list, so the back arrow and event 0 work from this load
            // onward.
            mWebView.clearHistory();
        }
    }

    //region Event & Public Method
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(me.zalverel.bean.MessageEvent event) {
        // Event codes come from JsPopInterface and any other EventBus poster. The MAIN thread mode
        // lets work that a bridge call starts reach the web view on the main thread.
        switch (event.event) {
            case 0:
                // Case 0 steps back only when two earlier pages exist; otherwise it opens the
                // launcher route on Constants.baseUrl.
                if (mWebView.canGoBackOrForward(-2)) {
                    mWebView.goBack();
                } else {
                    mWebView.loadUrl(Constants.baseUrl + "/#/launcher");
                }
                break;
            case 1:
                getSupportFragmentManager().popBackStack();
                break;
            case 2:
                this.finish();
                break;

            case 3:
                try {
                    // Case 3 stores the new location in url, so the share button and hPush follow
                    // it, then loads it under baseUrl's # route with a GET.
                    url = new JSONObject(event.data).optString("location");
                    if (mWebView != null) {

                        if (url.contains("/user/diamond")) {
                            // Any diamond address is replaced by the fixed status=5 diamond page
                            // rather than loaded as given.
                            mWebView.loadUrl(Constants.baseUrl + "/#/user/diamond?status=5");
                        } else {
                            mWebView.loadUrl(Constants.baseUrl + "/#" + url);
                        }

                        LogUtil.d(TAG, Constants.baseUrl + "/#" + url);
                        mWebView.clearHistory();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:

                try {
                    url = new JSONObject(event.data).optString("location");
                    if (mWebView != null) {

                        if (url.contains("/user/diamond")) {
                            mWebView.loadUrl(Constants.baseUrl + "/#/user/diamond?status=5");
                        } else {
                            // Case 4 differs from case 3: it posts to the address with an empty
                            // body and keeps the history. hReplace is what sends it.
                            mWebView.postUrl(Constants.baseUrl + "/#" + url, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // Case 5 reloads only when the event carries no data.
                if (TextUtils.isEmpty(event.data)) {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
                break;
            case 6:
                if (mWebView != null) {
                    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                    String nic = preferenceHelper.get("nickname", "").toString();
                    String token = preferenceHelper.get("token", "").toString();
                    String uid = preferenceHelper.get("uid", "").toString();

                    // Case 6 answers hGetUserInfo. The stored values go into the JSON text as they
                    // are, so uid 42 gives {"uid":"42", ...}. The page receives it through
                    // window.Native.hPostMsg under ON_USERINFO_CHANGE.
                    String info = String.format("{\"uid\":\"%s\", \"nickname\":\"%s\", \"token\":\"%s\"}", uid, nic, token);

                    mWebView.evaluateJavascript(String.format("window.Native.hPostMsg('ON_USERINFO_CHANGE', '%s');", info), null);
                }
                break;
            default:
                break;
        }
    }
    //endregion

    //region 分享

    /**
     * title、shareId、shareType
     */
    private void share() {
        // Asks the page for its share data. An empty result stops here; any other result text goes
        // to ShareApiAsync, which parses it off the main thread.
        mWebView.evaluateJavascript("window.Globals.share()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String shareInfo) {
                if (TextUtils.isEmpty(shareInfo)) return;
                new ShareApiAsync(shareInfo).execute();
            }
        });
    }

    /**
     * 分享接口
     */
    class ShareApiAsync extends BaseAsyncTask<HashMap<String, Object>> {
        /**
         * Holds the raw script result. dataException records that it could not be parsed, so
         * onPostExecute stops without showing anything.
         */
        String shareResultStr;
        boolean dataException = false;

        ShareApiAsync(String shareInfo) {
            super(X5PopActivity.this, R.string.share_init, true, false);
            shareResultStr = shareInfo;
        }

        @Override
        protected HashMap<String, Object> doInBackground(Void... param) {
            int sId;
            String sType;
            try {
                String json = shareResultStr;
                // Undoes the quoting that the script result arrives with. For example,
                // "{\"sharetitle\":\"T\"}" becomes "{"sharetitle":"T"}" after the first replace,
                // then {"sharetitle":"T"} once the outer quotes around the braces are dropped.
                json = json.replace("\\\"", "\"");
                json = json.replace("\\\\\"", "\\\"");
                json = json.replace("\"{", "{");
                json = json.replace("}\"", "}");
                JSONObject jsonObject = new JSONObject(json);
                String shareTitle = jsonObject.optString("sharetitle");
                String shareContent = "";
                // optInt gives 0 when shareId is missing, so the request still goes out with id
                // "0".
                sId = jsonObject.optInt("shareId");
                sType = jsonObject.optString("shareType");

                // The extra text depends on the page kind in url. News details get a fixed body.
                // Plan details get the title wrapped by expertShareTitle plus a fixed body. Other
                // pages share with an empty body.
                if (url.contains("/informaDetail?articleId=")) {
                    shareContent = HciApplication.getAppContext().getString(R.string.newsDetailsShareContent);
                } else if (url.contains("/plandetail?articleId=")) {
                    shareTitle = HciApplication.getAppContext().getString(R.string.expertShareTitle, shareTitle);
                    shareContent = HciApplication.getAppContext().getString(R.string.expertShareContent);
                }


                // shareModel is written here on the worker thread; onPostExecute fills in its link
                // later.
                shareModel = ShareContent.create(shareTitle, shareContent, null, null);
            } catch (JSONException e) {
                dataException = true;
                return null;
            }
            // Fetches the share link from ShareApi with the saved uid and token while still on the
            // worker thread; the map it returns reaches onPostExecute.
            return ShareApi.getInstance().list(new ShareReq("" + PreferenceHelper.getInstance().get("uid", ""), "" + PreferenceHelper.getInstance().get("token", ""), sId + "", sType));
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            super.onPostExecute(result);
            if (dataException) {
                return;
            }
            if (result == null)
                return;
            // Expects a Boolean "status" and a "data" map whose "Url" key holds the link. A false
            // status ends without opening the panel.
            Boolean status = (Boolean) result.get("status");
            if (!status) return;

            HashMap<String, Object> data = (HashMap<String, Object>) result.get("data");
            shareModel.setUrl((String) data.get("Url"));

            // Each share has its own content, so the panel is built again for it.
            mSharePopupWindow = null;
            showShareWindow();
        }
    }

    /**
     * 分享
     */
    private void showShareWindow() {
        if (mSharePopupWindow == null) {
            // Created only when no panel exists. The listener is bound to shareModel as it stands
            // now, which is why ShareApiAsync clears the panel before every share.
            mSharePopupWindow = new SharePopup(this, x5PopRequest, new ShareListener(shareModel) {
                @Override
                public void onComplete(Object response) {
                    // On success the count task gets shareType as the progress client last set it,
                    // 1 or 3.
                    new ShareCountTask(shareType).execute();
                    //分享有礼，记录统计
                    if (!TextUtils.isEmpty(url) && url.contains("/plandetail?articleId=")) {
                        // The article id lies between the first = and &expertId=. For example,
                        // /plandetail?articleId=77&expertId=5 gives 77.
                        articleId = url.substring(url.indexOf("=") + 1, url.indexOf("&expertId="));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("share_article_id", articleId);
                        TrackUtil.onEvent(X5PopActivity.this, "home_expert_details_share", map);
                    } else if (!TextUtils.isEmpty(url) && url.contains("/informaDetail?articleId=")) {
                        TrackUtil.onEvent(X5PopActivity.this, "home_information_share");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void sharePrepare(int type) {
                }

                @Override
                public void shareStarted() {
                }

            });
        }
        // Both panels anchor on the share button's window and sit at the bottom centre.
        mSharePopupWindow.showAtLocation(viewShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //endregion

    private void rotateAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        loading.startAnimation(operatingAnim);
    }


    /**
     * 招募徒弟
     */
    private void showMAWindow() {
        // With no invite link, the user only sees the agent_loading toast and no panel opens.
        if (TextUtils.isEmpty(inviteUrl)) {
            ToastUtil.show(HciApplication.getAppContext(), R.string.agent_loading, Toast.LENGTH_SHORT, true);
            return;
        }
        // The panel and shareMAModel are made once and then reused, so a later change of inviteUrl
        // does not reach an existing panel.
        if (invitePopupWindow == null) {
            shareMAModel = ShareContent.create(getString(R.string.invitation_title), getString(R.string.invitation_subtitle), "", inviteUrl);
            invitePopupWindow = new InvitePopupWindow(this, x5PopRequest, new ShareListener(shareMAModel) {
                @Override
                public void onComplete(Object response) {
                }

                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void sharePrepare(int type) {
                }

                @Override
                public void shareStarted() {
                }
            });
        }
        invitePopupWindow.showAtLocation(viewShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                break;
            case R.id.ivBack:
                // The back arrow walks the web view's own history first and closes the screen only
                // when none is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_attention:
                break;
            case R.id.viewShare:
                share();
                break;
        }
    }

    /**
     * Builds and configures a new web view. onCreate adds it to the layout and installs its own
     * chrome clients after this returns.
     */
    @Override
    public X5WebView initX5(Context mContext) {//新建对象时传入当前的Activity
        X5WebView webView = new X5WebView(mContext, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                com.tencent.smtt.utils.TbsLog.d(TAG, "url: " + url);
            }
        });
        WebSettings webSetting = webView.getSettings();
        String userAgent = webSetting.getUserAgentString();
        // The marker is joined to the default agent with no space between them. Pages can look for
        // it to tell that they run inside the app.
        webSetting.setUserAgentString(userAgent + "Native_APP Android");

        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        // Cached copies are used whenever present, even stale ones, and the network only on a
        // miss. Fresh content comes through the explicit reloads elsewhere in this class.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(false);
        webSetting.setSaveFormData(false);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache and database folders are private app directories created by getDir.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.OFF);
        // CookieSyncManager must be created before getInstance is called on it, so createInstance
        // comes first.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LogUtil.e("error" + errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String newUrl) {
                // Another site's page leaves for the browser, so it never reaches the hnavs bridge
                // (a redirect before any page has loaded stays).
                if (webView.getUrl() != null && !TextUtils.equals(Uri.parse(newUrl).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                    // Returning true stops the web view from loading the link itself; false lets
                    // it load in place.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
                    return true;
                }
                return false;
            }
        });


        return webView;
    }


    /**
     * Shows or hides the share button once a page finishes loading. It judges by the activity's
     * url field, not by the address the page actually shows.
     */
    public class X5PopWebChromeClient extends WebChromeClient {

        private WeakReference<X5PopActivity> weakReference;

        public X5PopWebChromeClient(X5PopActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if(progress >= 100){
                //状态判断
                X5PopActivity activity = weakReference.get();

                // News details set shareType 3 and plan details set 1; every other page hides the
                // button.
                if (url.contains("/informaDetail?articleId=") || url.contains("/plandetail?articleId=")) {
                    viewShare.setVisibility(View.VISIBLE);
                    if (url.contains("/informaDetail?articleId=")) {
                        shareType = 3;
                    } else {
                        shareType = 1;
                    }
                } else {
                    viewShare.setVisibility(View.GONE);
                }
            }
        }

    }

    public class JsPopInterface {

        /**
         * 返回上一页
         */
        @JavascriptInterface
        public boolean hGoBack() {
            // Closing goes through event 2 in onMessageEvent, which finishes the activity.
            EventBus.getDefault().post(new me.zalverel.bean.MessageEvent(2));
            return false;
        }

        /**
         * @param index 要回到的页面index
         */
        @JavascriptInterface
        public boolean hGo(final int index) {
            // Closes this screen, then posts CurrentFragmentEvent with index 20 ms later through
            // the main-thread handler, so another screen can switch to that page. index is passed
            // on unchecked.
            getSupportFragmentManager().popBackStack();
            X5PopActivity.this.finish();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new CurrentFragmentEvent(index));
                }
            }, 20);
            return true;
        }

        /**
         * 打开新页面，如果页面存在，替换场景
         */
        @JavascriptInterface
        public boolean hReplace(String json) {
            // The json goes to event 4, which reads its location and posts to that address.
            EventBus.getDefault().post(new me.zalverel.bean.MessageEvent(4, json));
            return false;
        }

        /**
         * 打开页面，不存在则插入
         */
        @JavascriptInterface
        public boolean hPush(String json) {

            //500毫秒内重复调用直接忽略
            if (itemClickTime > 0 && itemClickTime + 500 >= System.currentTimeMillis()) {
                return false;
            }
            // Calls are ignored while the last accepted one is under 500 ms old, and an ignored
            // call does not move the time. For example, after a call accepted at 10000, one at
            // 10300 is dropped and one at 10600 goes through.
            itemClickTime = System.currentTimeMillis();

            try {
                JSONObject jsonObject = new JSONObject(json);
                String loc = jsonObject.optString("location");
                String title = jsonObject.optString("title");

                // Asking for the address already shown just reloads it. The match is exact text
                // against the native-side url.
                if (url.equals(loc)) {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                    return false;
                }


                //跳转到比赛详情
                if (loc.contains("match/recorddetail?id=")) {
                    // The order number is everything after the first =; for example,
                    // match/recorddetail?id=88 gives 88.
                    int begin = loc.indexOf("=");
                    String orderSn = loc.substring(begin + 1);

                    // the main app's guess detail (it reads "orderSn")
                    ARouter.getInstance().build("/user/UserGuessDetail").withString("orderSn", orderSn).navigation(X5PopActivity.this);
                } else if (loc.contains("user/diamond")) {


                    // These routes post MessageFragmentEvent codes 18, 70 and 74. The disciple and
                    // ranking cases, and the invite case below, also match on the page title text.
                    EventBus.getDefault().post(new me.zalverel.bean.MessageFragmentEvent(18));

                } else if (loc.contains("/task/disciple") || title.equals("我的师徒")) {
                    EventBus.getDefault().post(new me.zalverel.bean.MessageFragmentEvent(70));

                } else if (loc.contains("/task/taskranking") || title.equals("排行榜")) {
                    EventBus.getDefault().post(new me.zalverel.bean.MessageFragmentEvent(74));

                } else if (loc.contains("/task/invitationMA") || title.equals("邀请师徒")) {
                    showMAWindow();
                } else {
                    // Any other address goes on as code 3 with the whole json. It travels as a
                    // MessageFragmentEvent, not the MessageEvent that onMessageEvent takes.
                    EventBus.getDefault().post(new me.zalverel.bean.MessageFragmentEvent(3, json));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 打开新页面，不存在则插入
         */
        @JavascriptInterface
        public boolean hPushEx(String json) {
            LogUtil.d(TAG, json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject argsObj = jsonObject.getJSONObject("args");
                // Copies the match fields from "args" into a new object, with status fixed to "0".
                // getString throws on any missing key, so a partial payload posts nothing.
                JSONObject org = new JSONObject();
                org.put("leagueName", argsObj.getString("leagueName"));
                org.put("openTime", argsObj.getString("openTime"));
                org.put("status", "0");
                org.put("homeName", argsObj.getString("homeName"));
                org.put("homeLogo", argsObj.getString("homeLogo"));
                org.put("awayName", argsObj.getString("awayName"));
                org.put("awayLogo", argsObj.getString("awayLogo"));

                JSONObject locationObj = jsonObject.getJSONObject("location");
                String query = locationObj.getString("search");
                // competitionId is what follows the first = in location.search; for example,
                // ?id=123 gives 123. With no =, indexOf gives -1 and the whole string is used.
                String competitionId = query.substring(query.indexOf('=') + 1);
                org.put("competitionId", competitionId);
                org.put("homeScore", argsObj.getString("homeScore"));
                org.put("awayScore", argsObj.getString("awayScore"));

                // Code 7 carries the built object instead of the raw json.
                EventBus.getDefault().post(new me.zalverel.bean.MessageFragmentEvent(7, org));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 登录事件
         */
        @JavascriptInterface
        public void hLogin() {
            // If checkLogin opens another screen with this request code, its result reloads the
            // page in onActivityResult.
            AuthChecker.checkLogin(X5PopActivity.this, x5PopRequest);
        }

        /**
         * 获取用户信息
         */
        @JavascriptInterface
        public void hGetUserInfo() {
            LogUtil.d(TAG, "hGetUserInfo");
            // The reply comes back through event 6, which pushes the stored user data into the
            // page.
            EventBus.getDefault().post(new me.zalverel.bean.MessageEvent(6));
        }

        /**
         * 保存H5传来的用户信息
         */
        @JavascriptInterface
        public void hSetUserInfo(String userInfo) {
            LogUtil.d(TAG, "hSetUserInfo");
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();

            String nic = "";
            String token = "";
            String uid = "";

            try {
                // A missing key gives an empty string. If parsing fails, all three empty values
                // are still written, replacing the saved ones.
                JSONObject jsonObject = new JSONObject(userInfo);
                nic = jsonObject.optString("nickname");
                token = jsonObject.optString("token");
                uid = jsonObject.optString("uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The new uid also becomes the push alias, even when it is empty.
            preferenceHelper.put("nickname", nic);
            preferenceHelper.put("token", token);
            preferenceHelper.put("uid", uid);

            //设置推送别名
            PushAliasManager.getInstance().setAlias(HciApplication.getAppContext(), uid);

        }

        /**
         * 获取app版本
         */
        @JavascriptInterface
        public String hGetVersion() {
            // Returns the version text that HciApplication holds, as it is.
            return HciApplication.version;
        }

        /**
         * 支付
         *
         * @param json
         */
        @JavascriptInterface
        public void hPay(String json) {
        }
    }
}
