/*
 * Robolectric tests of X5PopActivity's page loading and JavaScript bridge. An activity is opened
 * from a json extra with location and title, its WebView URL is checked, and JsPopInterface and
 * ShareApiAsync are called directly as a page would call them. The test registers itself on the
 * default EventBus so its two subscribers record page and tab events. Registering in setUp and
 * unregistering in tearDown keeps the subscriber from outliving one test.
 */
package me.zalverel.module.x5;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.module.user.loginRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class X5PopBridgeTest {
    private Backend backend;
    /**
     * Both subscribers add to this one list, so it shows the order of page and tab events
     * together.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(MessageFragmentEvent event) {
        events.add("page " + event.event);
    }

    @Subscribe
    public void on(CurrentFragmentEvent event) {
        events.add("tab " + event.index);
    }

    @Before
    public void setUp() throws Exception {
        // The Backend returned by reset is kept so the share test can read its store directly.
        backend = TestBackend.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static X5PopActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tornetec.event.ui.x5.X5PopActivity.class).putExtra("json", json);
        return Robolectric.buildActivity(com.tornetec.event.ui.x5.X5PopActivity.class, intent).setup().get();
    }

    /**
     * The WebView is the last child of x5_pop, so children added to that container earlier are
     * skipped.
     */
    private static WebView web(X5PopActivity activity) {
        ViewGroup parent = activity.findViewById(R.id.x5_pop);
        return (WebView) parent.getChildAt(parent.getChildCount() - 1);
    }

    @Test
    public void pageFromJsonAndBridgeCalls() throws Exception {
        X5PopActivity pop = open("{\"location\":\"/task/list\",\"title\":\"任务中心\"}");
        assertEquals("任务中心", ((TextView) pop.findViewById(R.id.tvTitle)).getText().toString());
        // logged out: the page gets empty token and uid
        assertEquals("http://127.0.0.1:18080/h5/#/task/list?token=&uid=", web(pop).getUrl());
        // JsPopInterface is an inner class, so it is created on the activity with pop.new, and its
        // methods are called directly instead of from page script.
        X5PopActivity.JsPopInterface hnavs = pop.new JsPopInterface();

        // While logged out, hLogin is expected to start LoginActivity for a result.
        hnavs.hLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(pop).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // hSetUserInfo takes the user JSON and is expected to store its token in UserManager and
        // mark the user as logged in.
        hnavs.hSetUserInfo("{\"uid\":\"u1001\",\"nickname\":\"球迷小王\",\"token\":\"tok-u1001\"}");
        assertEquals("tok-u1001", UserManager.getInstance().getToken());
        assertTrue(UserManager.getInstance().getLoginStatus());
        // Once logged in, hLogin queues no activity for a result.
        hnavs.hLogin();
        assertEquals(null, shadowOf(pop).getNextStartedActivityForResult());
        assertEquals("2.2.201125", hnavs.hGetVersion());

        hnavs.hPush("{\"location\":\"/task/taskranking\",\"title\":\"\"}");
        Thread.sleep(510); // pushes closer than 500 ms are ignored
        hnavs.hPush("{\"location\":\"/news/list\",\"title\":\"资讯\"}");
        // The sleep puts the second push outside the window, so both count: two
        // MessageFragmentEvents are expected, in push order, each recorded with its event value.
        assertEquals("[page 74, page 3]", events.toString());

        // a page with '?' keeps its own query; hGo closes it and asks the main screen for the tab
        X5PopActivity detail = open("{\"location\":\"/plandetail?articleId=7&expertId=3\",\"title\":\"方案\"}");
        assertEquals("http://127.0.0.1:18080/h5/#/plandetail?articleId=7&expertId=3", web(detail).getUrl());
        // hGo(2) is expected to finish the detail page and post a CurrentFragmentEvent with index
        // 2.
        detail.new JsPopInterface().hGo(2);
        assertTrue(detail.isFinishing());
        // idleFor advances the main Looper's clock by 50 ms, so work posted with a delay of up to
        // that much runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("tab 2", events.get(events.size() - 1));

        // hGoBack goes through EventBus to the activity (registered by HciActivity)
        assertFalse(pop.isFinishing());
        hnavs.hGoBack();
        // Idling runs the queued delivery, after which the first pop activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isFinishing());
    }

    @Test
    public void shareGetsTheLinkAndCountsTheShare() throws Exception {
        // The token is set before opening so that the share request is made as that user.
        UserManager.getInstance().setToken("tok-u1001");
        X5PopActivity pop = open("{\"location\":\"/informaDetail?articleId=9\",\"title\":\"资讯\"}");
        // Run directly with the share JSON; its result is expected to show a popup panel.
        pop.new ShareApiAsync("{\"sharetitle\":\"好文\",\"shareId\":9,\"shareType\":\"3\"}").execute();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        LinearLayout panel = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The panel's first child is clicked as one share target, which is expected to record one
        // share in the backend's zalverel store.
        panel.getChildAt(0).performClick();
        TestBackend.idleUntil(() -> backend.store().get("zalverel").getAsJsonArray("shares").size() == 1);
        JsonObject share = backend.store().get("zalverel").getAsJsonArray("shares").get(0).getAsJsonObject();
        assertEquals("u1001", share.get("uid").getAsString());
    }

    /** Only an article page offers sharing once loaded; a link to another site opens in the browser. */
    @Test
    public void articleOffersShareAndOtherSitesLeave() throws Exception {
        X5PopActivity tasks = open("{\"location\":\"/task/list\",\"title\":\"任务中心\"}");
        android.webkit.WebView taskView = (android.webkit.WebView) web(tasks).getView();
        // Progress 100 is fed to the chrome client by hand, standing for a finished load; the task
        // page must keep the share view gone.
        shadowOf(taskView).getWebChromeClient().onProgressChanged(taskView, 100);
        assertEquals(android.view.View.GONE, tasks.findViewById(R.id.viewShare).getVisibility());
        X5PopActivity pop = open("{\"location\":\"/informaDetail?articleId=9\",\"title\":\"资讯\"}");
        // getView is cast to the platform WebView, whose Robolectric shadow exposes the chrome and
        // web clients the activity set.
        org.robolectric.shadows.ShadowWebView shadow = shadowOf((android.webkit.WebView) web(pop).getView());
        android.webkit.WebView view = (android.webkit.WebView) web(pop).getView();
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(android.view.View.VISIBLE, pop.findViewById(R.id.viewShare).getVisibility());
        String page = web(pop).getUrl();
        // True means the WebView does not load the link itself: the URL stays on the article, and
        // an ACTION_VIEW intent carries the link out.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/ad"));
        assertEquals(page, web(pop).getUrl());
        Intent browser = shadowOf(pop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/ad", browser.getDataString());
        // A link into the app's own h5 pages returns false, so the WebView loads it in place.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:18080/h5/#/news/list"));
    }
}
