/*
 * Tests the me tab inside MainActivity. It covers the logged-out and logged-in header, balances
 * and the latest-message strip, banner adverts and red packs, review mode, and menu-driven
 * navigation. prepare seeds the backend and the preferences the start flow reads, and start builds
 * MainActivity; keeping them apart lets a test change backend data in between. Every lookup idles
 * the main looper and searches only the UserFragment's view, opened() moves the clock on before
 * reading the next start, and tearDown destroys each test's activity.
 */
package com.tornetec.event.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.MainActivity;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.home.manager.ConfigManager;
import com.tornetec.event.ui.message.MsgCenterActivity;
import com.tornetec.event.ui.message.MsgDetailActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.utils.banner.BannerPager;
import com.tornetec.event.utils.dialog.RedPackDialog;
import com.tornetec.event.utils.dialog.RedPackResultDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import me.zalverel.module.user.loginRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * Kept so tearDown can destroy the activity a test started.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Starts the main screen on the me tab (deep link "personal"), logged in as u1001 or not. */
    private Backend launch(boolean login) throws Exception {
        // Runs prepare then start, for tests that don't change data in between.
        Backend backend = prepare(login);
        start();
        return backend;
    }

    private Backend prepare(boolean login) throws Exception {
        Backend backend = TestBackend.reset();
        // The settings the start screen loads (the VIP levels among them).
        ConfigManager.getInstance().refresh();
        TestBackend.idleUntil(() -> !"null".equals(SharedPreferencesHelper.getInstance().getData("vip_list", "null")));
        // Values the start flow reads before it shows the main screen; awtio.scheme picks the tab.
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        SharedPreferencesHelper.getInstance().putData("awtio.scheme", "personal");
        SharedPreferencesHelper.getInstance().putData("tornetec_app_statue", 101);
        if (login) {
            UserManager.getInstance().setToken("tok-u1001");
            UserManager.getInstance().setLoginStatus(true);
        }
        return backend;
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before start().
        if (controller != null) controller.destroy();
    }

    /** A view of the me tab (the other tabs use some of the same ids). */
    private <T extends View> T view(int id) {
        // Idling first applies pending fragment transactions and posted updates before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab pages are child fragments of the first top-level fragment, and only the
        // UserFragment page is searched.
        for (Fragment page : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof UserFragment) return page.getView().findViewById(id);
        }
        throw new AssertionError("no me tab");
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String opened() {
        // Moves the clock 1600 ms so starts posted with a delay run, then returns the target class
        // name, or null when nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutHeaderAsksForLogin() throws Exception {
        launch(false);
        RecyclerView service = view(R.id.recyclerView);
        // A filled service list shows that the tab finished loading before the header is checked.
        TestBackend.idleUntil(() -> service.getAdapter().getItemCount() > 0);
        assertEquals("注册/登录", text(R.id.textNickname));
        assertEquals("登录后享受更多服务", text(R.id.textPhone));
        assertEquals("-", text(R.id.tvLevel));
        assertEquals("0.00", text(R.id.tvCoin));
        view(R.id.clUser).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        // The gold area needs a login too, just like the header.
        view(R.id.llGold).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void loggedInHeaderBalancesAndLatestMessage() throws Exception {
        JsonObject user = prepare(true).store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
        // A pending avatar audit is put on the account before start, so the header shows the audit
        // marker.
        user.addProperty("is_avatar_audit", 1);
        user.addProperty("audit_avatar", "http://127.0.0.1/img/new.png");
        start();
        // One poll waits for all the asynchronous parts together: profile, level, message strip
        // and a balance that is loaded and not zero.
        TestBackend.idleUntil(() -> text(R.id.textNickname).equals("球迷小王") && text(R.id.tvLevel).equals("白银会员")
                && view(R.id.llMsg).getVisibility() == View.VISIBLE && !text(R.id.tvCoin).equals("0.00") && !text(R.id.tvCoin).isEmpty());
        assertEquals("13800000001", text(R.id.textPhone));
        assertEquals(View.VISIBLE, view(R.id.tvHeadAudit).getVisibility());
        // The balances are compared with UserManager's formatted values, so the test does not
        // repeat the formatting.
        assertEquals(UserManager.getInstance().getVirtualBalanceWan(), text(R.id.tvCoin));
        assertEquals(UserManager.getInstance().getBountyBalanceWan(), text(R.id.tvIntegral));
        assertEquals("金币", text(R.id.tvCoinName));
        assertEquals("系统维护公告", text(R.id.tvMsg));
        assertEquals(View.VISIBLE, view(R.id.viewMsgNotice).getVisibility());

        view(R.id.clUser).performClick();
        assertEquals(UserInfoActivity.class.getName(), opened());
        view(R.id.llIntegral).performClick();
        Intent bills = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), bills.getComponent().getClassName());
        // The integral area opens the account page on index 1; the default of 0 would show the
        // extra was missing.
        assertEquals(1, bills.getIntExtra("index", 0));
        view(R.id.llMsg).performClick();
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), message.getComponent().getClassName());
        // The message id travels in the "title" extra.
        assertEquals("m3", message.getStringExtra("title"));
        view(R.id.viewMsg).performClick();
        assertEquals(MsgCenterActivity.class.getName(), opened());
        // The VIP row of the service list gives the level page.
        RecyclerView service = view(R.id.recyclerView);
        TestBackend.idleUntil(() -> service.getAdapter().getItemCount() > 0);
        // A manual measure and layout give the list its child views before the level row is
        // clicked.
        service.measure(0, 0);
        service.layout(0, 0, 1000, 2000);
        view(R.id.llLevel).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(X5PopActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("json").contains("vip.html"));

        // Closed, the strip stays hidden for that message, also after the tab comes back.
        view(R.id.ivClose).performClick();
        // Closing stores the message id under msg_last_id.
        assertEquals("m3", SharedPreferencesHelper.getInstance().getString("msg_last_id", ""));
        // Leaving for tab one and coming back makes the tab load again. The test waits for the
        // notice dot, then 500 ms more, and the strip stays GONE because msg_last_id matches the
        // latest message.
        main.findViewById(R.id.rb_tab_one).performClick();
        main.findViewById(R.id.rb_tab_five).performClick();
        TestBackend.idleUntil(() -> view(R.id.viewMsgNotice).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, view(R.id.llMsg).getVisibility());
    }

    @Test
    public void redPackIsClaimedOnceAndTheBalanceRefreshed() throws Exception {
        Backend backend = launch(true);
        BannerPager<?> banner = view(R.id.bannerPager);
        TestBackend.idleUntil(() -> banner.getVisibility() == View.VISIBLE && !text(R.id.tvCoin).equals("0.00"));
        String before = text(R.id.tvCoin);
        ViewPager pager = banner.getViewPager();
        // The top banner holds two adverts here: page 0 a red pack and page 1 a web link.
        assertEquals(2, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // A web advert opens its page; the bottom banner shows its own adverts.
        pager.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(X5PopActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("json").contains("live.html"));
        TestBackend.idleUntil(() -> view(R.id.bannerPager2).getVisibility() == View.VISIBLE);
        // Banner taps within 1.5 s of the last are dropped.
        Thread.sleep(1600);
        // The red-pack advert offers the new-user pack in a dialog.
        pager.getChildAt(0).performClick();
        RedPackDialog offer = (RedPackDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获得1份新人红包", offer.getTitleView().getText().toString());
        offer.getReceiveButton().performClick();
        // Receiving is asynchronous; the poll waits for both the result dialog and the header
        // balance to change.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPackResultDialog && !text(R.id.tvCoin).equals(before));
        RedPackResultDialog result = (RedPackResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("领取成功！", result.getTitleView().getText().toString());
        assertEquals("5", result.getAmountView().getText().toString());
        // The amount shown is 5, and the stored virtual_balance after the claim is 50500.
        assertEquals(50500L, backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject().get("virtual_balance").getAsLong());

        // Closing drops the pack from the banner; the server refuses a second claim.
        result.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the result removes the claimed pack's page, leaving one.
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        JsonObject pack = backend.store().get("wallet").getAsJsonArray("redpacks").get(0).getAsJsonObject();
        // received_by lists one claimant, so the pack was recorded once.
        assertEquals(1, pack.getAsJsonArray("received_by").size());
    }

    /** A red pack in the bottom banner offers its own pack, not the top banner's fetched one. */
    @Test
    public void eachRedPackAdvertOffersItsOwnPack() throws Exception {
        Backend backend = prepare(true);
        // A deep copy of the first pack gets its own id and title, so the two packs can be told
        // apart.
        JsonObject lucky = backend.store().get("wallet").getAsJsonArray("redpacks").get(0).getAsJsonObject().deepCopy();
        lucky.addProperty("_id", "rp2");
        lucky.addProperty("title", "幸运红包");
        backend.store().get("wallet").getAsJsonArray("redpacks").add(lucky);
        // The first bottom advert becomes link_type 6 with link_url rp2, pointing it at the copied
        // pack.
        backend.store().get("system").getAsJsonObject("adverts").getAsJsonArray("awt.adverts.personal.a2").get(0)
                .getAsJsonObject().addProperty("link_type", 6);
        backend.store().get("system").getAsJsonObject("adverts").getAsJsonArray("awt.adverts.personal.a2").get(0)
                .getAsJsonObject().addProperty("link_url", "rp2");
        start();
        BannerPager<?> top = view(R.id.bannerPager);
        BannerPager<?> bottom = view(R.id.bannerPager2);
        TestBackend.idleUntil(() -> top.getVisibility() == View.VISIBLE && bottom.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap fetches the pack, a later one offers it (taps within 1.5 s are dropped).
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog() == null; i++) {
            bottom.getViewPager().getChildAt(0).performClick();
            Thread.sleep(1600);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The title names the copied pack, so the offer came from the bottom advert's own
        // link_url.
        assertEquals("恭喜您获得1份幸运红包", ((RedPackDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void reviewModeHidesMoneyAndShowsTickets() throws Exception {
        JsonObject status = prepare(true).store().get("system").getAsJsonObject("status");
        // Both status values set to 0 put the app in review mode.
        status.addProperty("default", 0);
        status.addProperty("official", 0);
        // As the start screen leaves it after asking the status.
        XApplication.APP_CHECK_CACHE = true;
        start();
        RecyclerView service = view(R.id.recyclerView);
        // In review mode the ticket count is shown and the service list has exactly four entries.
        TestBackend.idleUntil(() -> view(R.id.llTicketNum).getVisibility() == View.VISIBLE
                && !text(R.id.tvTicketNum).isEmpty() && service.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, view(R.id.llCoinIntegral).getVisibility());
        assertEquals(View.GONE, view(R.id.bannerPager).getVisibility());
        assertEquals(View.GONE, view(R.id.viewMsg).getVisibility());
        // No adverts in review mode: the red-pack icon opens nothing.
        view(R.id.ivRedPack).performClick();
        // opened() returns null because no activity was started.
        assertNull(opened());
    }

    @Test
    public void statusAfterProfilePicksTheMenusAndADeepLinkOpensOneScreen() throws Exception {
        launch(true);
        // Set after launch, so the fragment reads it as it reloads the menus.
        SharedPreferencesHelper.getInstance().putData("user_adapter_key", "awt.nav.personal.");
        RecyclerView quick = view(R.id.recyclerViewQuick);
        RecyclerView service = view(R.id.recyclerView);
        // With this key, the quick list has four entries and the service list eleven.
        TestBackend.idleUntil(() -> quick.getAdapter().getItemCount() == 4 && service.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent first = shadowOf(main).getNextStartedActivity();
        // The key opens RechargeCoinActivity once, with its title extra, and is then cleared to
        // empty, so no second start follows.
        assertEquals(RechargeCoinActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("充值", first.getStringExtra("title"));
        assertNull(opened());
        assertEquals("", SharedPreferencesHelper.getInstance().getString("user_adapter_key", ""));
        assertEquals(View.VISIBLE, view(R.id.llCoinIntegral).getVisibility());

        // The expert entry switches the bottom bar to the expert tab.
        quick.measure(0, 0);
        // The quick list is laid out by hand so its children exist, and 600 ms lets the tab switch
        // run before the check.
        quick.layout(0, 0, 1000, 400);
        quick.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_two)).isChecked());
    }

}
