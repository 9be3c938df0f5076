package com.tornetec.event;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalmenex.utils.SharedPreferencesHelper;

import com.tornetec.event.message.LoginEvent;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui2.event.EventHomeFragment;
import com.tornetec.event.ui.x5.X5WebEventActivity;
import com.tornetec.events.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.guess.main.main_item.RankingActivity;
import me.zalverel.module.user.loginRegister.pwdLogin.PwdLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled by onTabEvent while registered; each test runs on a new instance, so the list starts
     * empty.
     */
    private final List<Integer> tabs = new ArrayList<>();

    @Subscribe
    public void onTabEvent(TabEvent event) {
        tabs.add(event.getIndex());
    }

    private final List<Integer> logins = new ArrayList<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        logins.add(event.getStatus());
    }

    @Test
    public void theOlderModulesAgreementLinkAndLoginReachTheMainApp() throws Exception {
        TestBackend.reset();
        TestBackend.loadSettings();
        // MainActivity is set up first and destroyed in finally, so the login screen runs while
        // the main app is alive.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Registered after MainActivity's setup, so only events that follow, such as the login's,
        // are recorded.
        EventBus.getDefault().register(this);
        try {
            PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
            login.findViewById(R.id.llAgreement).performClick();
            // Robolectric records started activities for the whole app, so main's shadow sees the
            // page that the login screen opened.
            Intent page = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(X5PopActivity.class.getName(), page.getComponent().getClassName());
            // The json extra carries the page's path, which X5PopActivity turns into a full
            // address on the local server.
            assertTrue(page.getStringExtra("json").contains("/license"));
            X5PopActivity license = Robolectric.buildActivity(X5PopActivity.class, page).setup().get();
            ViewGroup parent = license.findViewById(R.id.x5_pop);
            // The web view is the pop container's last child; its address is the h5 license page
            // on the test backend's port.
            assertEquals("http://127.0.0.1:18080/h5/protocol/license/index.html",
                    ((WebView) parent.getChildAt(parent.getChildCount() - 1)).getUrl());
            ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.etPwd)).setText("abc123");
            login.findViewById(R.id.tvLogin).performClick();
            // Login goes through the backend, so the test idles until a LoginEvent arrives;
            // exactly one, with status 1, is expected.
            TestBackend.idleUntil(() -> !logins.isEmpty());
            assertEquals(List.of(1), logins);
        } finally {
            EventBus.getDefault().unregister(this);
            main.destroy();
        }
    }

    /** The next start of that screen (the login's points pop-up may come between). */
    private static Intent started(Class<?> screen) {
        Intent intent;
        do {
            // Every started intent before the wanted one is consumed, so each call sees only what
            // earlier calls left.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** After a login from the event page, it comes back with the token; a page push opens at the server's h5 address. */
    @Test
    public void afterALoginTheEventPageHasTheTokenAndPushedPagesOpenOnTheServer() throws Exception {
        TestBackend.reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // The event page opens with an empty token parameter, as it would before a login.
            X5WebEventActivity event = Robolectric.buildActivity(X5WebEventActivity.class, new Intent()
                    .putExtra("url", "http://127.0.0.1:18080/h5/event?id=e101&token=")).setup().get();
            PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.etPwd)).setText("abc123");
            login.findViewById(R.id.tvLogin).performClick();
            // A successful login finishes the event page, and the test waits for that rather than
            // for a fixed time.
            TestBackend.idleUntil(event::isFinishing);
            // The page is started again at the same address with the token filled in: token=
            // becomes token=tok-u1001.
            assertEquals("http://127.0.0.1:18080/h5/event?id=e101&token=tok-u1001", started(X5WebEventActivity.class).getStringExtra("url"));

            // Kind 3 carries a JSON location; the page opens at the server's h5 address with #
            // before the location, so /news/detail?id=2020 becomes .../h5/#/news/detail?id=2020.
            EventBus.getDefault().post(new MessageFragmentEvent(3, "{\"location\":\"/news/detail?id=2020\",\"title\":\"资讯\"}"));
            X5PopActivity page = Robolectric.buildActivity(X5PopActivity.class, started(X5PopActivity.class)).setup().get();
            ViewGroup parent = page.findViewById(R.id.x5_pop);
            assertEquals("http://127.0.0.1:18080/h5/#/news/detail?id=2020",
                    ((WebView) parent.getChildAt(parent.getChildCount() - 1)).getUrl());
        } finally {
            main.destroy();
        }
    }

    /** awtio:// links: at start the pref picks the tab; while running each opens its tab, event on its category. */
    @Test
    public void linksOpenTheirTabs() throws Exception {
        TestBackend.reset();
        // guide_1 is set so that the link alone decides the first tab.
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("awtio://event"))).setup();
        try {
            // Tab four is left out, so indices 0 to 3 here are tabs one, two, three and five.
            RadioButton[] tabs = {main.get().findViewById(R.id.rb_tab_one), main.get().findViewById(R.id.rb_tab_two),
                    main.get().findViewById(R.id.rb_tab_three), main.get().findViewById(R.id.rb_tab_five)};
            assertTrue(tabs[2].isChecked());
            ViewPager categories = main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof EventHomeFragment).findFirst().get().getView().findViewById(R.id.viewPager);
            // The event tab loads its categories from the backend; the test waits until the pager
            // holds both of them before linking to one.
            TestBackend.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
            // key=2 lands on pager item 1 without leaving the event tab.
            main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("awtio://event?key=2")));
            assertEquals(1, categories.getCurrentItem());
            String[] links = {"home", "scheme", "personal"};
            // home, scheme and personal check tabs one, two and five, which are positions 0, 1 and
            // 3 in the array above.
            int[] checked = {0, 1, 3};
            for (int i = 0; i < links.length; i++) {
                main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("awtio://" + links[i])));
                assertTrue(links[i], tabs[checked[i]].isChecked());
            }
        } finally {
            main.destroy();
        }
    }

    @Test
    public void theOlderModulesTabRequestReachesTheTabBar() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().register(this);
        try {
            // The CurrentFragmentEvent becomes a TabEvent with the same index before post returns,
            // which is why the list can be checked after unregistering.
            EventBus.getDefault().post(new CurrentFragmentEvent(3));
        } finally {
            EventBus.getDefault().unregister(this);
            main.destroy();
        }
        assertEquals(List.of(3), tabs);
    }

    @Test
    public void theOlderModulesMatchAndRankingRequestsOpenThoseScreens() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Kind 7 opens the match detail screen and copies the JSON fields into intent extras.
            EventBus.getDefault().post(new MessageFragmentEvent(7, new JSONObject().put("leagueName", "英超")
                    .put("homeName", "阿森纳").put("awayName", "切尔西").put("competitionId", "e101")));
            Intent match = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(ElectronicMatchDetailNewEditionActivity.class.getName(), match.getComponent().getClassName());
            assertEquals("切尔西", match.getStringExtra("awayName"));
            assertEquals("e101", match.getStringExtra("competitionId"));
            // Kind 74 needs no data and opens the ranking screen.
            EventBus.getDefault().post(new MessageFragmentEvent(74));
            assertEquals(RankingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            main.destroy();
        }
    }
}
