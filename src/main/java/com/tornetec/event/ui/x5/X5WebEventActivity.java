/*
 * Hosts an event page in an X5 web view and lets the page's scripts drive the native chrome
 * through the object registered as "android". onInitView builds the views and the web view, loads
 * the url extra and registers for EventBus events that reload or relaunch the page. Bridge calls
 * never touch views directly: they post messages to handler. Message 1 fades the overlay title bar
 * by scroll alpha, and message 0 switches between bar and titleBar using showBarFlag and the
 * stored titles. Back presses and back icons walk the web history before finishing, and a share
 * board builds its link from a stored host and the id extra.
 */
package com.tornetec.event.ui.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.CookieSyncManager;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.libs.event.WebPageEvent;
import com.app.libs.utils.LoginUtils;
import com.app.libs.utils.StatusBarUtils;
import com.app.libs.x5.X5WebView;
import com.app.libs.x5.config.X5Mode;
import com.app.libs.x5.config.X5Setup;
import com.hokas.myutils.DelayUtils;
import com.hokas.myutils.LogUtil;
import com.hokas.myutils.statusbar.StatusBarUtil;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.WebHost;
import com.tornetec.event.message.LoginEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 赛事介绍页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class X5WebEventActivity extends WebHost implements ShareBoardlistener, View.OnClickListener {


    /**
     * Created in onInitView; every member after that uses it without a null check except
     * onEventMainThread.
     */
    private X5WebView webView;
    private ViewGroup rootContainer;
    private String tag = "PopFragment";
    /**
     * The url extra as first loaded; its host decides which links stay inside the web view, and
     * onEventMainThread writes a token into it before relaunching.
     */
    private String url;

    /**
     * The title extra, shown in bar on start and reused as the title of the shared link.
     */
    private String title;

    /**
     * Overlay title bar used while the page has not asked for the native bar; its alpha,
     * background and back icon follow page scrolling through handler message 1.
     */
    private View titleBar;
    private TextView titleText;
    private ImageView backIcon;
    private ImageView shareIcon;

    /**
     * Builds the web view with a chrome client that only defers to super, enables script, DOM
     * storage, databases and app cache under private app directories, and syncs cookies so the
     * page starts with the stored session. The user agent gets " Native_APP" appended, which the
     * served pages can read.
     */
    public X5WebView createWebView(Context context) {
        X5WebView webView = new X5WebView(context);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


        });

        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " Native_APP");


        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheMaxSize(20971520L);

        String appCachePath = getApplicationContext().getDir("appcache", Context.MODE_PRIVATE).getPath();
        String databasePath = getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        LogUtil.debug("path " + appCachePath);

        settings.setAppCachePath(appCachePath);
        settings.setDatabasePath(databasePath);
        settings.setAppCacheEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        // Mixed content mode is only set from Lollipop on, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        return webView;
    }

    private WebJsInterface jsInterface;

    /**
     * Methods the page calls as android.name(); each only updates fields or hands work on, leaving
     * view changes to handler or to the web view's own queue.
     */
    public class WebJsInterface extends SimpleWebJsBridge {

        public WebJsInterface(WebHost webHost) {
            super(webHost);
        }

        @JavascriptInterface
        public void login() {
            goLogin();
        }

        @JavascriptInterface
        @Override
        public void guide() {
            SharedPreferencesHelper.getInstance().putData("guide_2", true);
        }

        /**
         * 允许 子页面 调用 backHtmlHome 退回到网页历史的第一页
         */
        @JavascriptInterface
        public void backHtmlHome() {
            // Posted to the web view because history navigation has to run on the web view's
            // thread, not on the thread that called the bridge.
            webView.post(() -> goBackToFirstPage());
        }

        @JavascriptInterface
        public void sendCloseAllRequest(String code) {
            // Only the exact string "1" makes the back icons close the activity instead of
            // stepping back in history; any other code restores history navigation.
            if (code.equals("1")) {
                keepOnBack = true;
            } else {
                keepOnBack = false;
            }
        }

        @JavascriptInterface
        public void scrollTopBar(String alpha, String title) {
            // Packs title and alpha into one string for handler message 1. Example: title "A|B"
            // and alpha "0.5" give "A|B|0.5", which handler still splits into "A|B" and "0.5".
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = title + "|" + alpha;
                    handler.sendMessage(msg);
                }
            }).start();
        }


        @JavascriptInterface
        @Override
        public void showBarNo() {
            // Selects the overlay titleBar while keeping the last barTitleNoBar; refreshTitleBar
            // then redraws through handler message 0.
            showBarFlag = false;
            refreshTitleBar();
        }

        @JavascriptInterface
        @Override
        public void showBarNo(String title) {
            // Selects the overlay titleBar and stores its title; an empty title or "undefined" is
            // later shown as blank.
            showBarFlag = false;
            barTitleNoBar = title;
            refreshTitleBar();
        }

        @JavascriptInterface
        @Override
        public void showBar(String title) {
            // Selects the native bar with this title; an empty title or "undefined" is later shown
            // as blank.
            showBarFlag = true;
            barTitle = title;
            refreshTitleBar();
        }
    }

    /**
     * Created when the activity is constructed, so it delivers on the main thread's looper; every
     * bar change the page requests ends up here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtil.debug(msg.obj.toString());
                // The alpha follows the last '|', the title may hold one too.
                String[] titleAndAlpha = msg.obj.toString().split("\\|(?=[^|]*$)");
                titleText.setTextColor(ContextCompat.getColor(X5WebEventActivity.this, R.color.color_030303));
                // Example: "News|0.05" has alpha below 0.1, so the bar becomes fully opaque but
                // with a transparent background, an empty title and a white back icon. "News|0.5"
                // shows "News" on white at half opacity with a black back icon and hides the
                // divider view, which only shows again from alpha 0.8.
                if (Float.parseFloat(titleAndAlpha[1]) < 0.1) {
                    titleBar.setAlpha(1.0f);
                    titleText.setText("");
                    StatusBarUtil.setLightStatusBar(false, X5WebEventActivity.this);
                    titleBar.setBackgroundColor(ContextCompat.getColor(X5WebEventActivity.this, R.color.transparent));
                    backIcon.setImageResource(R.drawable.ic_left_18_white);
                } else {
                    if ("undefined".equals(titleAndAlpha[0])) {
                        titleText.setText("");
                    } else {
                        titleText.setText(titleAndAlpha[0]);
                    }
                    titleBar.setAlpha(Float.parseFloat(titleAndAlpha[1]));
                    titleBar.setBackgroundColor(ContextCompat.getColor(X5WebEventActivity.this, R.color.white));
                    backIcon.setImageResource(R.drawable.ic_left_18_black);
                    StatusBarUtil.setLightStatusBar(true, X5WebEventActivity.this);
                    if (Float.parseFloat(titleAndAlpha[1]) < 0.8) {
                        findViewById(R.id.view).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.view).setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Any other message, which refreshTitleBar sends as 0, rebuilds which bar is shown
                // from showBarFlag, barTitle and barTitleNoBar.
                LogUtil.debug("showBar : " + showBarFlag);
                // From Lollipop on, the chosen bar is padded down by the status bar height and the
                // status bar style is switched to match it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (showBarFlag) {
                        StatusBarUtil.setLightStatusBar(true, X5WebEventActivity.this);
                        bar.setPadding(0, StatusBarUtils.getStatusBarHeight(X5WebEventActivity.this), 0, 0);
                    } else {
                        StatusBarUtil.setLightStatusBar(false, X5WebEventActivity.this);
                        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(X5WebEventActivity.this), 0, 0);
                    }
                }
                if (showBarFlag) {
                    titleBar.setVisibility(View.GONE);
                    bar.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(barTitle) && !"undefined".equals(barTitle)) {
                        setBarTitle(barTitle);
                    } else {
                        setBarTitle("");
                    }
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(barTitleNoBar) && !"undefined".equals(barTitleNoBar)) {
                        titleText.setText(barTitleNoBar);
                    } else {
                        titleText.setText("");
                    }
                }
            }
        }
    };

    /**
     * Native title bar found by the id bar; it is shown instead of titleBar only while showBarFlag
     * is true.
     */
    protected View bar;
    protected long lastTime = -1L;
    /**
     * False until the page calls showBar, so message 0 shows the overlay titleBar by default.
     */
    private boolean showBarFlag;
    /**
     * Set by the page through sendCloseAllRequest; while true, the back icons finish the activity
     * even when web history exists.
     */
    boolean keepOnBack = false;
    /**
     * Last titles requested for bar and titleBar, kept so message 0 can redraw either bar.
     */
    String barTitle, barTitleNoBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_x5_pop_event;
    }

    public void goBackToFirstPage() {
        // One step to the history's first page: goBack() is asynchronous, canGoBack() would stay true.
        int steps = webView.copyBackForwardList().getCurrentIndex();
        // Example: at history index 3 the call is goBackOrForward(-3), which lands on index 0; at
        // index 0 nothing happens.
        if (steps > 0) {
            webView.goBackOrForward(-steps);
        }
    }

    /**
     * Sends message 0 from a new thread, so any caller, including the bridge methods, gets the
     * redraw applied later on handler's thread.
     */
    public void refreshTitleBar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public void startLogin() {
        LoginUtils.login(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an OK result for request 1001, the page's certSucceedNotification() runs only if
        // the latest user info passes the check. When the stored "awt.life_check.api" flag is
        // "true", life check and verification must both equal 1; otherwise verification alone is
        // checked.
        if (1001 == requestCode) {//回调
            if (resultCode == Activity.RESULT_OK) {
                UserBean userBean = UserManager.getInstance().getLastUserInfo();
                if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                    if (userBean.getIs_life_check() == 1 && userBean.getIs_verified() == 1) {
                        webView.loadUrl("javascript:certSucceedNotification()");
                    }
                } else {
                    if (userBean.getIs_verified() == 1) {
                        webView.loadUrl("javascript:certSucceedNotification()");
                    }
                }
            }
        } else if (3 == requestCode) {
            // An OK result for request 3 returns the web view to the first page of its history.
            if (resultCode == Activity.RESULT_OK) {
                goBackToFirstPage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both back icons share this: they step back once in history when there is history and
        // keepOnBack is false, and finish otherwise.
        if ((v.getId() == R.id.ivBarBack) || (v.getId() == R.id.ivBack2)) {
            if (webView.canGoBack() && !keepOnBack) {
                hideSoftInput(v);
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded register at the end of
        // onInitView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(WebPageEvent event) {
        // Only event type 23 is handled. With a token, the token is written after every "&token="
        // in url, a fresh instance of this activity opens the result and this one finishes.
        // Without a token the page just reloads. Example: "...&token=&id=7" with token abc becomes
        // "...&token=abc&id=7".
        if (event.type == 23) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                url = url.replace("&token=", "&token=" + UserManager.getInstance().getToken());
                Intent intent = new Intent(X5WebEventActivity.this, X5WebEventActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "赛事详情");
                startActivity(intent);
                finish();
            } else {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onInitView() {
        StatusBarUtil.init(this, false, false);
        initBar();
        shareIcon = findViewById(R.id.ivShare);
        shareIcon.setVisibility(View.GONE);
        backIcon = findViewById(R.id.ivBack2);
        titleBar = findViewById(R.id.llBack2);
        titleText = findViewById(R.id.tvTitle2);
        bar = findViewById(R.id.bar);
        rootContainer = findViewById(R.id.x5_pop);
        X5Setup.init(X5Mode.DEFAULT);
        webView = createWebView(this);
        rootContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setBarTitle(title);
        LogUtil.debug("url : " + url);
        webView.loadUrl(url);
        // Page scripts reach jsInterface under the name android.
        jsInterface = new WebJsInterface(this);
        webView.addJavascriptInterface(jsInterface, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlLoad) {
                LogUtil.debug("shouldOverrideUrlLoading " + urlLoad);
                // Another site's page leaves for the browser, so it never reaches the bridge.
                if (!TextUtils.equals(Uri.parse(urlLoad).getHost(), Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlLoad)));
                    return true;
                }
                // Same-host links are loaded here explicitly; returning true stops the web view
                // from also handling the same url itself.
                view.loadUrl(urlLoad);
                return true;
            }
        });
        ivBarBack.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(v -> {
            shareTo(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        });


        // The loading overlay is hidden after a fixed 500 ms, whether or not the page has finished
        // loading.
        DelayUtils.getInstance().postDelayed(500L, () -> findViewById(R.id.llLoading).setVisibility(View.GONE));

        // Registration enables onEventMainThread and onZfb; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key steps back in web history when possible; otherwise it finishes
            // and still passes the key to super.
            if (webView.canGoBack()) {  // 返回键退回
                hideSoftInput(webView);
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rechargeCoinAmount is kept by the bridge; a value of 1 seen on resume is reset to 0 and
        // closes this activity. This relies on onInitView having created jsInterface before the
        // first resume.
        if (jsInterface.rechargeCoinAmount == 1) {
            jsInterface.rechargeCoinAmount = 0;
            finish();
        }
        webView.onResume();
    }

    @Subscribe
    public void onZfb(LoginEvent event) {
        LogUtil.debug("重新加载web url" + url);
        // Only status 1 reloads; the url is logged in every case.
        if (event.getStatus() == 1) {
            webView.reload();
        }
    }

    /**
     * Share outcomes are only logged, except errors, which are also shown to the user as a toast.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.info("onCancel");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            LogUtil.info("onError + " + throwable.toString());
            com.dalmenex.utils.T.ToastShowContent(throwable.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.info("onResult");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.info("onStart");
        }
    };

    /**
     * Called by the share board when a platform is tapped. The link is the stored "awt.web.host"
     * value, then the event detail path, then the id extra, and it is titled with the title extra.
     * With no stored host the link starts with the path alone.
     */
    @Override
    public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
        String path = SharedPreferencesHelper.getInstance().getString("awt.web.host", "") + "/share/event/detail?id=" + getIntent().getStringExtra("id");

        UMWeb web = new UMWeb(path);
        web.setTitle(title);
        new ShareAction(X5WebEventActivity.this).withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    /**
     * Opens a bottom share board with circular icons that lists only the given platforms; taps go
     * to onclick because this activity is the board's callback.
     */
    public void shareTo(SHARE_MEDIA... shareMedias) {
        ShareAction shareAction = new ShareAction(this)
                .setDisplayList(shareMedias)
                .setShareboardclickCallback(this);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareAction.open(config);
    }
}
