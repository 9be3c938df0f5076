/*
 * Robolectric tests for the X5 web screens and the JavaScript bridge each one registers under the
 * name "android". Each screen is built from an intent carrying its URL and title. Helpers find the
 * X5 `WebView` in a container, unwrap it to the platform `WebView` to reach Robolectric's
 * `ShadowWebView`, and from there read the bridge object, history, reloads and goBack counts.
 * Bridge methods are called directly from the test, or through `fromBridge` on a separate thread
 * when the screen posts the result to the main looper. `setUp` and `tearDown` register this
 * instance with EventBus around every test, so `tabs` records `TabEvent` indices. `next()` pops
 * activities started through the application.
 */
package com.tornetec.event.ui.x5;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.event.WebPageEvent;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tencent.smtt.sdk.WebView;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.guessing.MyGuessDetailActivity;
import com.tornetec.event.ui.me.FeedBackActivity;
import com.tornetec.event.ui.me.RealNameActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.tornetec.event.ui.order.MyOrderActivity;
import com.tornetec.event.ui.order.MyOrderDetailsActivity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.zalverel.module.user.loginRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The URL ends with an empty token parameter, so after login the page reopens with the token
     * appended to this exact string.
     */
    private static final String PAGE = "http://127.0.0.1:18080/h5/event?id=e1001&token=";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> tabs = new ArrayList<>();

    @Subscribe
    public void on(TabEvent event) {
        tabs.add(event.getIndex());
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // Registered before every test and unregistered in `@After`, which runs even when a test
        // fails, so no instance stays subscribed into the next test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only direct children of the container are searched, and the first `WebView` found is
     * returned; a layout that nests the web view deeper would hit the `AssertionError`.
     */
    private static WebView web(Activity activity, int container) {
        ViewGroup parent = activity.findViewById(container);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof WebView) return (WebView) parent.getChildAt(i);
        }
        throw new AssertionError("no web view");
    }

    private static ShadowWebView shadowWeb(WebView web) {
        // `getView()` returns the view the X5 wrapper draws into. The cast assumes it is a
        // platform `WebView`, which `shadowOf` needs in order to return a `ShadowWebView`.
        return shadowOf((android.webkit.WebView) web.getView());
    }

    private X5WebEventActivity openEventPage() {
        Intent intent = new Intent(app, X5WebEventActivity.class).putExtra("url", PAGE).putExtra("title", "赛事介绍");
        return Robolectric.buildActivity(X5WebEventActivity.class, intent).setup().get();
    }

    private Intent next() {
        // The application shadow records activities started from any context, including the screen
        // under test; each call removes the intent it returns.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A page's call: on a thread of its own (the JavaBridge thread), then what it posts runs. */
    private static void fromBridge(Runnable call) throws InterruptedException {
        // Joining before idling ensures everything the bridge method posted is already queued when
        // the main looper runs it.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventPageShowsTitleReopensWithTokenAndCloses() throws Exception {
        X5WebEventActivity page = openEventPage();
        WebView web = web(page, R.id.x5_pop);
        // The loaded URL equals `PAGE` unchanged, with its empty token.
        assertEquals(PAGE, web.getUrl());
        // Advancing 600 ms runs the delayed step that hides the loading view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, page.findViewById(R.id.llLoading).getVisibility());
        // The same bridge object is cast to `SimpleWebJsBridge` here and to
        // `X5WebEventActivity.WebJsInterface` below, so it implements both.
        SimpleWebJsBridge js = (SimpleWebJsBridge) shadowWeb(web).getJavascriptInterface("android");
        js.showBar("赛事介绍");
        // Bridge calls update views through the main looper, so the test waits until the title
        // text appears.
        TestBackend.idleUntil(() -> "赛事介绍".equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bar).getVisibility());
        ((X5WebEventActivity.WebJsInterface) js).showBarNo("战队");
        TestBackend.idleUntil(() -> page.findViewById(R.id.llBack2).getVisibility() == View.VISIBLE);
        assertEquals("战队", ((TextView) page.findViewById(R.id.tvTitle2)).getText().toString());

        // after login the page comes back with the token in its URL
        UserManager.getInstance().setToken("tok-u1001");
        // Posting this event after a token is set makes the page start a new copy of itself with
        // the token appended and a different title, then finish.
        EventBus.getDefault().post(new WebPageEvent(23, null));
        Intent again = next();
        assertEquals(X5WebEventActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(PAGE + "tok-u1001", again.getStringExtra("url"));
        assertEquals("赛事详情", again.getStringExtra("title"));
        assertTrue(page.isFinishing());

        // back goes through the page's history, then closes
        X5WebEventActivity other = openEventPage();
        ShadowWebView history = shadowWeb(web(other, R.id.x5_pop));
        // While `canGoBack` reports true, the back button calls `goBack` once and the screen stays
        // open.
        history.setCanGoBack(true);
        other.findViewById(R.id.ivBarBack).performClick();
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(other.isFinishing());
        ((X5WebEventActivity.WebJsInterface) history.getJavascriptInterface("android")).sendCloseAllRequest("1");
        other.findViewById(R.id.ivBarBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void payPageShowsTitleAndReloadsAfterAnUnpaidPayment() throws Exception {
        // This screen takes its address from the `webUrl` extra, not the `url` extra the event
        // page uses.
        Intent intent = new Intent(app, X5WxWebActivity.class).putExtra("title", "充值").putExtra("webUrl", "http://127.0.0.1:18080/h5/pay");
        X5WxWebActivity pay = Robolectric.buildActivity(X5WxWebActivity.class, intent).setup().get();
        assertEquals("充值", ((TextView) pay.findViewById(R.id.tvTitle)).getText().toString());
        ShadowWebView web = shadowWeb(web(pay, R.id.x5view_index));
        assertEquals("http://127.0.0.1:18080/h5/pay", web.getLastLoadedUrl());
        WebJsBridge js = (WebJsBridge) web.getJavascriptInterface("android");
        // A payment left unfinished makes the page reload exactly once and show a toast; the test
        // waits on the reload count.
        js.sendZfbRequest("{\"data\":\"app_id=1&biz_content=x\"}");
        TestBackend.idleUntil(() -> web.getReloadInvocations() == 1);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // the event page reloads on the same event
        X5WebEventActivity page = openEventPage();
        // The event page's bridge handles the same request by reloading its own web view once.
        ShadowWebView eventWeb = shadowWeb(web(page, R.id.x5_pop));
        ((SimpleWebJsBridge) eventWeb.getJavascriptInterface("android")).sendZfbRequest("{\"data\":\"x\"}");
        TestBackend.idleUntil(() -> eventWeb.getReloadInvocations() == 1);

        // the pay page's own calls: an outside link, the events tab, login (which closes the page)
        js.toSystemView("https://example.com/help");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/help", view.getDataString());
        // `login()` starts `LoginActivity` and finishes the pay page.
        js.login();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void bridgeCallsOpenTheirScreens() throws Exception {
        X5WebEventActivity page = openEventPage();
        SimpleWebJsBridge js = (SimpleWebJsBridge) shadowWeb(web(page, R.id.x5_pop)).getJavascriptInterface("android");

        js.toGuessDetails("G100001");
        Intent intent = next();
        assertEquals(MyGuessDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("G100001", intent.getStringExtra("orderSn"));
        js.toOrderDetail("so01");
        intent = next();
        assertEquals(MyOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("so01", intent.getStringExtra("id"));
        js.toEventDetails("1", "e1001");
        intent = next();
        assertEquals(CompetitionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("e1001", intent.getStringExtra("competitionId"));
        js.toSchemeDetail("s01");
        assertEquals(SchemeDetailsV4Activity.class.getName(), next().getComponent().getClassName());
        js.toCashprize("http://127.0.0.1:18080/h5/prize", "奖金");
        intent = next();
        assertEquals(X5PriceActivity.class.getName(), intent.getComponent().getClassName());
        // The title is put into the json extra as a JSON field, not as a separate extra.
        assertTrue(intent.getStringExtra("json").contains("\"title\":\"奖金\""));
        js.toHtml("http://127.0.0.1:18080/h5/rule", "规则");
        assertEquals(X5PopActivity.class.getName(), next().getComponent().getClassName());

        // logged out, my orders and feedback go to login first
        js.toMyOrder();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        js.toMyOrder();
        assertEquals(MyOrderActivity.class.getName(), next().getComponent().getClassName());
        js.toFeedback();
        intent = next();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户反馈", intent.getStringExtra("title"));
        ((X5WebEventActivity.WebJsInterface) js).login();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // recharge opens the cached recharge page
        SharedPreferencesHelper.getInstance().putData("awt.recharge.module.url", "http://127.0.0.1:18080/h5/recharge");
        js.toRechargeCoin(1);
        assertTrue(next().getStringExtra("json").contains("recharge"));

        // real name: the tip dialog's button opens the real-name screen for its result
        fromBridge(() -> js.sendLivingCertRequest("0", "0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameActivity.class.getName(), next().getComponent().getClassName());
        // With the life-check setting on and the first argument "1", a second kind of dialog
        // appears, and its confirm button opens `RealNameInfoTestActivity` instead.
        SharedPreferencesHelper.getInstance().putData("awt.life_check.api", "true");
        fromBridge(() -> js.sendLivingCertRequest("1", "0"));
        assertEquals("完善信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameInfoTestActivity.class.getName(), next().getComponent().getClassName());

        ((X5WebEventActivity.WebJsInterface) js).guide();
        assertTrue(SharedPreferencesHelper.getInstance().getBoolean("guide_2"));
        // `toEventList` posts tab index 2 and finishes the event page, just as the guess detail
        // screen does.
        js.toEventList();
        assertEquals(List.of(2), tabs);
        assertTrue(page.isFinishing());
    }

    @Test
    public void priceWebAndFeedbackPagesOpen() {
        // This screen reads both its address and its title from one json extra.
        Intent price = new Intent(app, X5PriceActivity.class).putExtra("json", "{\"location\":\"http://127.0.0.1:18080/h5/prize\",\"title\":\"奖金\"}");
        X5PriceActivity prize = Robolectric.buildActivity(X5PriceActivity.class, price).setup().get();
        assertEquals("奖金", ((TextView) prize.findViewById(R.id.tvTitle)).getText().toString());

        // The `/main/X5Web` route resolves to `X5WebActivity`. The started intent is reused to
        // build the screen, so the route's extras are what it reads.
        ARouter.getInstance().build("/main/X5Web").withString("title", "客服").withString("url", "http://127.0.0.1:18080/kefu").navigation();
        Intent web = next();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        X5WebActivity kefu = Robolectric.buildActivity(X5WebActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1:18080/kefu", web(kefu, R.id.x5_pop).getUrl());
        assertEquals("客服", ((TextView) kefu.findViewById(R.id.tvTitle)).getText().toString());

        // The feedback screen uses its own view ids, `tv_title` and `x5view_index`.
        Intent feedback = new Intent(app, SingleFeedBackActivity.class).putExtra("title", "用户反馈").putExtra("webUrl", "http://127.0.0.1:18080/feedback");
        SingleFeedBackActivity back = Robolectric.buildActivity(SingleFeedBackActivity.class, feedback).setup().get();
        assertEquals("用户反馈", ((TextView) back.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/feedback", web(back, R.id.x5view_index).getUrl());
    }

    /** Another site's page gets no contacts and leaves for the browser; "back home" is one jump; titles may hold '|'. */
    @Test
    public void bridgeStaysWithTheAppsPages() throws Exception {
        // This stored host decides which pages count as the app's own; bridge calls check the web
        // view's current history entry against it.
        SharedPreferencesHelper.getInstance().putData("awt.web.host", "http://127.0.0.1:18080");
        // The permission is granted, so in the checks below only the host decides whether contacts
        // are returned.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(app, X5WxWebActivity.class).putExtra("title", "邀请").putExtra("webUrl", "http://127.0.0.1:18080/h5/invite");
        X5WxWebActivity invite = Robolectric.buildActivity(X5WxWebActivity.class, intent).setup().get();
        WebView inviteWeb = web(invite, R.id.x5view_index);
        ShadowWebView inviteShadow = shadowWeb(inviteWeb);
        WebJsBridge wx = (WebJsBridge) inviteShadow.getJavascriptInterface("android");
        // The newest history entry is on another site, so `getContactList` evaluates no script at
        // all.
        inviteShadow.pushEntryToHistory("http://127.0.0.1:18080/h5/invite");
        inviteShadow.pushEntryToHistory("https://example.com/page");
        fromBridge(wx::getContactList);
        assertNull(inviteShadow.getLastEvaluatedJavascript());
        // Once the newest entry is back on the stored host, the page receives `contactResult` with
        // an empty list.
        inviteShadow.pushEntryToHistory("http://127.0.0.1:18080/h5/invite?step=2");
        fromBridge(wx::getContactList);
        assertEquals("javascript:contactResult([])", inviteShadow.getLastEvaluatedJavascript());
        // The real-name request is allowed from the app's own page and shows its dialog.
        fromBridge(() -> wx.sendLivingCertRequest("0", "0"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // goBack() lands later on a device: canGoBack() still says true right after it
        inviteShadow.setCanGoBack(true);
        fromBridge(wx::backHtmlHome);
        assertEquals(2, inviteShadow.getGoBackInvocations());

        X5WebEventActivity page = openEventPage();
        WebView web = web(page, R.id.x5_pop);
        ShadowWebView shadow = shadowWeb(web);
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        // A link to another host returns true, leaves the web view's URL unchanged, and is opened
        // in the browser as `ACTION_VIEW`.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/news"));
        assertEquals(PAGE, web.getUrl());
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
        // A link on the app's own host also returns true, but this time the page loads it into the
        // same web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:18080/h5/team?id=t1"));
        assertEquals("http://127.0.0.1:18080/h5/team?id=t1", web.getUrl());
        X5WebEventActivity.WebJsInterface js = (X5WebEventActivity.WebJsInterface) shadow.getJavascriptInterface("android");
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory("http://127.0.0.1:18080/h5/team?id=t1");
        shadow.setCanGoBack(true);
        // With two history entries, `backHtmlHome` calls `goBack` once.
        fromBridge(js::backHtmlHome);
        assertEquals(1, shadow.getGoBackInvocations());

        // The title argument contains '|' and must appear whole in `tvTitle2`, not split at the
        // bar.
        js.scrollTopBar("0.5", "EDG|RNG");
        TestBackend.idleUntil(() -> "EDG|RNG".equals(((TextView) page.findViewById(R.id.tvTitle2)).getText().toString()));
    }
}
