/*
 * Robolectric tests for the two menu adapters on the personal page, checking that each menu key
 * opens the right screen, toast, dialog or tab. Each test starts `MainActivity` with `start()`,
 * then calls `tap()` for one row. `tap()` parses a single `NavigationBean` from JSON, binds it to
 * a fresh adapter, clicks the bound row and drains the main looper. It then pops the next started
 * activity off the shadow of `main`. `tearDown` destroys `controller`, so every test must call
 * `start()` first. `getNextStartedActivity` removes the intent it returns, so consecutive taps
 * each see only their own result.
 */
package com.tornetec.event.ui.me.adapter;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.example.captain_miao.grantap.ShadowPermissionActivity;
import com.google.gson.Gson;
import com.hokas.myutils.adapter.BaseRecyclerAdapter;
import com.tornetec.event.MainActivity;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.guessing.MyGuessActivity;
import com.tornetec.event.ui.home.experts.MySchemeListActivity;
import com.tornetec.event.ui.me.AboutUsActivity;
import com.tornetec.event.ui.me.ExchangeCoinActivity;
import com.tornetec.event.ui.me.FeedBackActivity;
import com.tornetec.event.ui.me.MyAccountActivity;
import com.tornetec.event.ui.me.PersonalSettingActivity;
import com.tornetec.event.ui.me.RealNameActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.tornetec.event.ui.me.RechargeCoin2Activity;
import com.tornetec.event.ui.me.RechargeCoinActivity;
import com.tornetec.event.ui.order.MyOrderActivity;
import com.tornetec.event.ui.prize.PrizeActivity;
import com.tornetec.event.ui.service.AppKeyAndServiceIdActivity;
import com.tornetec.event.ui.service.ServerActivity;
import com.tornetec.event.ui.x5.SingleFeedBackActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui.x5.X5PriceActivity;
import com.tornetec.event.utils.dialog.AlertTipDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.zalverel.module.user.loginRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeMenusTest {
    /**
     * Assigned only by `start()` and destroyed in `tearDown`, so a test that never calls `start()`
     * fails in `tearDown` on a null controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void start() throws Exception {
        TestBackend.reset();
        // Written before `buildActivity`, so the value is already stored when `setup()` drives the
        // activity's lifecycle.
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        // `setup()` runs create, start, resume and visible, so `main` has its views before any
        // adapter is bound against it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Binds one row of the key (type, is_login) to the adapter and taps it; returns what opened. */
    private Intent tap(boolean service, String key, int type, int isLogin) {
        List<NavigationBean> rows = new ArrayList<>();
        // Gson parses this leniently, accepting unquoted names and single-quoted strings. The key
        // lands inside quotes while type and is_login land as bare numbers; for example,
        // `tap(true, "awt.nav.personal.bill", 0, 1)` yields type 0 and is_login 1.
        rows.add(new Gson().fromJson("{key:'" + key + "',title:'T',link_url:'http://127.0.0.1/p.html',type:" + type + ",is_login:" + isLogin + "}", NavigationBean.class));
        // `service` chooses between the two adapters and their layouts. The same key can open
        // different screens in each: the recharge key passes the row title in the service list but
        // opens `RechargeCoinActivity` in the quick list.
        BaseRecyclerAdapter<NavigationBean> adapter = service ? new MeMenuAdapter(main, rows, R.layout.user_service_item2)
                : new MeFunctionAdapter(main, rows, R.layout.user_service_quick_item);
        // A detached RecyclerView with a layout manager is enough to act as the parent when
        // inflating the holder; it is never attached to the screen.
        RecyclerView parent = new RecyclerView(main);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(main));
        // Asking for the view type of position 0 makes the holder match what the adapter would
        // create for its only row.
        com.hokas.myutils.adapter.CommonViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // Click handlers may post work to the main looper; idling runs it before the started
        // intent is read. If nothing was started, the method returns null, which the reward test
        // relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private void opens(boolean service, String key, int type, Class<?> screen) {
        Intent intent = tap(service, key, type, 0);
        // The key is passed as the assertion message so a failure names the row. If the tap opened
        // nothing, `intent` is null and this line throws instead of asserting.
        assertEquals(key, screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void everyServiceKeyOpensItsScreen() throws Exception {
        start();
        opens(true, "switch_server", 0, ServerActivity.class);
        opens(true, "switch_server_id_app_key", 0, AppKeyAndServiceIdActivity.class);
        opens(true, "awt.nav.personal.about", 0, AboutUsActivity.class);
        opens(true, "awt.nav.personal.account", 0, PersonalSettingActivity.class);
        opens(true, "awt.nav.personal.order", 0, MyOrderActivity.class);
        opens(true, "awt.nav.personal.scheme", 0, MySchemeListActivity.class);
        opens(true, "awt.nav.personal.bill", 0, MyAccountActivity.class);
        opens(true, "awt.nav.personal.support", 0, MyGuessActivity.class);
        // The feedback key with type 0 is checked through its title extra, while type 2 on the
        // same key opens `SingleFeedBackActivity`, so the row's type changes the target.
        assertEquals("用户反馈", tap(true, "awt.nav.personal.feedback", 0, 0).getStringExtra("title"));
        assertEquals(SingleFeedBackActivity.class.getName(), tap(true, "awt.nav.personal.feedback", 2, 0).getComponent().getClassName());
        // The recharge row forwards its own title "T" from the parsed JSON as the title extra.
        assertEquals("T", tap(true, "awt.nav.personal.recharge", 0, 0).getStringExtra("title"));
        opens(true, "awt.nav.personal.coupon", 0, RechargeCoin2Activity.class);
        opens(true, "awt.nav.personal.other", 0, X5PopActivity.class);
        // Type 2 sends even the about key to `X5PopActivity` rather than `AboutUsActivity`,
        // showing that type 2 overrides the per-key mapping.
        opens(true, "awt.nav.personal.about", 2, X5PopActivity.class);
        // Policies are page requests that the main screen opens.
        Intent license = tap(true, "awt.nav.personal.protocol.license", 0, 0);
        assertEquals(X5PopActivity.class.getName(), license.getComponent().getClassName());
        assertTrue(license.getStringExtra("json").contains("license"));
        // Clearing the cache starts no activity, so the result is read from the latest toast
        // instead of the returned intent.
        tap(true, "awt.nav.personal.clear.cache", 0, 0);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // Logged out, a row that needs login opens the login instead.
        assertEquals(LoginActivity.class.getName(), tap(true, "awt.nav.personal.bill", 0, 1).getComponent().getClassName());
    }

    @Test
    public void contactCallsTheServicePhoneOnceAllowed() throws Exception {
        start();
        // The call intent's data is built from this stored value, so the assertion below expects
        // "tel:" followed by exactly this string.
        SharedPreferencesHelper.getInstance().putData("awt.service.phone", "400-800-8000");
        // Without CALL_PHONE granted, the tap first opens the permission activity instead of
        // dialling.
        assertEquals(ShadowPermissionActivity.class.getName(), tap(true, "awt.nav.personal.contact", 0, 0).getComponent().getClassName());
        // Granting on the application's shadow lets the second tap of the same row go straight to
        // `ACTION_CALL`.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = tap(true, "awt.nav.personal.contact", 0, 0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-8000", call.getDataString());
    }

    @Test
    public void everyQuickKeyOpensItsScreen() throws Exception {
        start();
        opens(false, "awt.nav.personal.recharge", 0, RechargeCoinActivity.class);
        opens(false, "awt.nav.personal.coupon", 0, RechargeCoin2Activity.class);
        // The exchange key is tapped twice: this tap checks the title extra and the next one
        // checks the target class. Each tap starts a new activity.
        assertEquals("T", tap(false, "awt.nav.personal.exchange", 0, 0).getStringExtra("title"));
        opens(false, "awt.nav.personal.exchange", 0, ExchangeCoinActivity.class);
        opens(false, "awt.nav.personal.reward", 0, PrizeActivity.class);
        opens(false, "awt.nav.personal.reward", 2, X5PriceActivity.class);
        // An unmapped key in the quick list opens a page whose json extra still contains the row's
        // key.
        assertTrue(tap(false, "awt.nav.personal.other", 0, 0).getStringExtra("json").contains("awt.nav.personal.other"));
        // The expert row starts no activity and switches the main screen's tab instead.
        tap(false, "awt.nav.personal.expert", 0, 0);
        // A plain `idle()` runs only tasks that are already due. Advancing the clock 600 ms also
        // runs the delayed tab switch before the radio button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_two)).isChecked());
    }

    @Test
    public void rewardAsksForRealNameThenPortraitFirst() throws Exception {
        start();
        // Both settings are stored before the user is set and before the tap, so the gate reads
        // them when the row is clicked.
        SharedPreferencesHelper.getInstance().putData("awt.idcard_verify.api", "0,0,1");
        SharedPreferencesHelper.getInstance().putData("awt.life_check.api", "true");
        // With `is_verified` 0 and `is_life_check` 0, the reward row shows a dialog and starts
        // nothing, so `tap` returns null.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{_id:'u1001',is_verified:0,is_life_check:0}", UserBean.class));
        assertEquals(null, tap(false, "awt.nav.personal.reward", 0, 0));
        AlertTipDialog realName = (AlertTipDialog) ShadowDialog.getLatestDialog();
        // This first dialog shows its life-check view along with the real-name prompt.
        assertTrue(realName.getLifeCheckView().isShown());
        // Confirming starts `RealNameActivity`, which becomes the next started activity once the
        // looper is idled.
        realName.getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With `is_verified` 1 but `is_life_check` still 0, even type 2 (normally
        // `X5PriceActivity`) is held back by the second dialog.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{_id:'u1001',is_verified:1,is_life_check:0}", UserBean.class));
        assertEquals(null, tap(false, "awt.nav.personal.reward", 2, 0));
        AlertTipDialog portrait = (AlertTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("完善信息", portrait.getTitleView().getText().toString());
        portrait.getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameInfoTestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Only with both flags set to 1 does the reward row open `PrizeActivity` directly.
        UserManager.getInstance().setUserInfo(new Gson().fromJson("{_id:'u1001',is_verified:1,is_life_check:1}", UserBean.class));
        opens(false, "awt.nav.personal.reward", 0, PrizeActivity.class);
    }
}
