/*
 * Robolectric tests of the scheme details screen, opened by an intent carrying scheme_id, plus
 * static helpers that SchemeBetTest imports. login writes what a login leaves behind, namely a
 * token, the status, a user JSON with id u1001 and a cached coin balance, so screens start signed
 * in without the login flow. The tests cover a free scheme, a paid one bought after a
 * short-balance attempt, and one unlocked by a VIP tier placed both in the backend config and in
 * preferences. They also cover the screen's links and its follow toggle.
 */
package com.tornetec.event.ui3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.kit.PreferencesUtil;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.home.experts.MySchemeListActivity;
import com.tornetec.event.ui.x5.X5PopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchemeDetailsV4ActivityTest {

    /**
     * Package-private and static so SchemeBetTest opens the same screen the same way; setup()
     * takes the activity through create, start and resume.
     */
    static SchemeDetailsV4Activity open(String schemeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchemeDetailsV4Activity.class).putExtra("scheme_id", schemeId);
        return Robolectric.buildActivity(SchemeDetailsV4Activity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both return false.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap, as if 2 s had passed since the last (the screen ignores quicker taps, by the wall clock). */
    static void tap(SchemeDetailsV4Activity page, int id) throws Exception {
        // Setting the private lastClickTime to -1 makes the gap since the last tap the whole
        // wall-clock reading, far over 2 s, so the click is not dropped. linksAndFollow needs this
        // because its taps come faster than that.
        java.lang.reflect.Field last = SchemeDetailsV4Activity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(page, -1);
        page.findViewById(id).performClick();
    }

    /** As the login leaves it: token, status and the user; coins the cached coin balance. */
    static void login(long coins) {
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        PreferencesUtil.setUserInfo("{\"_id\":\"u1001\"}");
        // The balance is stored as a long under virtual_balance, the cached value that the pay
        // button is judged against.
        SharedPreferencesHelper.getInstance().putData("virtual_balance", coins);
    }

    /** s02 is free: its analysis and play show at once, signed out too, and nothing is for sale. */
    @Test
    public void freeSchemeShowsItsContent() throws Exception {
        // No login is done here, so the free scheme is checked while signed out.
        TestBackend.reset();
        SchemeDetailsV4Activity page = open("s02");
        TestBackend.idleUntil(() -> text(page, R.id.tvLeftName).equals("JDG"));
        assertEquals("JDG状态正佳", text(page, R.id.tvSchemeTitle));
        assertEquals("JDG阵容完整，BO5经验更足。", text(page, R.id.tvReason));
        assertTrue(shown(page, R.id.tvReason));
        assertEquals(View.GONE, page.findViewById(R.id.llPay).getVisibility());
        assertEquals("BO5", text(page, R.id.tvBo));
        // tvGunQiu stays hidden for s02, whereas the paid-scheme test waits for it to show on s01.
        assertEquals(View.GONE, page.findViewById(R.id.tvGunQiu).getVisibility());
    }

    /** s01 costs 50 coins: locked; a short cached balance sends to recharge, enough buys it and unlocks it. */
    @Test
    public void paidSchemeLockedUntilBought() throws Exception {
        Backend backend = TestBackend.reset();
        SharedPreferencesHelper.getInstance().putData("awt.recharge.module.url", "http://127.0.0.1/recharge");
        login(1000);
        SchemeDetailsV4Activity page = open("s01");
        TestBackend.idleUntil(() -> text(page, R.id.tvLeftName).equals("EDG") && shown(page, R.id.tvGunQiu));
        assertTrue(shown(page, R.id.llReason));
        assertEquals("50.00金币", text(page, R.id.tvMoney));
        // With 1000 cached, the pay button offers recharge, and the tap opens X5PopActivity for
        // the stored recharge URL.
        assertEquals("余额不足\n请充值", text(page, R.id.tvPay));
        page.findViewById(R.id.tvPay).performClick();
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5PopActivity.class.getName(), recharge.getComponent().getClassName());

        // A fresh page is opened after the second login so that the raised cached balance is the
        // one it sees.
        login(50000);
        SchemeDetailsV4Activity page2 = open("s01");
        TestBackend.idleUntil(() -> text(page2, R.id.tvLeftName).equals("EDG"));
        assertEquals("立即购买", text(page2, R.id.tvPay));
        page2.findViewById(R.id.tvPay).performClick();
        TestBackend.idleUntil(() -> shown(page2, R.id.tvReason));
        assertEquals("方案购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals("EDG近五场全胜，中野联动明显强于对手，看好主场拿下。", text(page2, R.id.tvReason));
        // The first stored user's balance is read after the purchase, which checks that the
        // backend charged for the scheme.
        assertEquals(45000, backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject().get("virtual_balance").getAsLong());
    }

    /** A VIP tier whose scheme limit covers the price unlocks the scheme, with its analysis, for users within its points. */
    @Test
    public void vipTierUnlocksPaidScheme() throws Exception {
        String tiers = "[{\"name\":\"白银\",\"scheme_limit\":5000,\"min_points\":1000,\"max_points\":2000}]";
        // The tier list goes into both the backend config and the cached vip_list preference, so
        // either source the screen reads holds the same tier.
        TestBackend.reset().store().get("config").addProperty("vip_list", tiers);
        SharedPreferencesHelper.getInstance().putData("vip_list", tiers);
        login(0);
        // Points of 1500 lie between min_points 1000 and max_points 2000, so the user falls in the
        // single tier.
        PreferencesUtil.setUserInfo("{\"_id\":\"u1001\",\"level_info\":{\"points\":1500}}");
        SchemeDetailsV4Activity page = open("s01");
        TestBackend.idleUntil(() -> text(page, R.id.tvLeftName).equals("EDG") && shown(page, R.id.llGuess));
        assertEquals(View.GONE, page.findViewById(R.id.llPay).getVisibility());
        assertEquals("EDG近五场全胜，中野联动明显强于对手，看好主场拿下。", text(page, R.id.tvReason));
    }

    /** The event, the expert, buy records and the FAQ open their screens; follow toggles the expert. */
    @Test
    public void linksAndFollow() throws Exception {
        TestBackend.reset();
        // A FAQ URL is stored so that the FAQ link has a page to open.
        SharedPreferencesHelper.getInstance().putData("awt.faq.url", "http://127.0.0.1/faq");
        login(0);
        SchemeDetailsV4Activity page = open("s03");
        TestBackend.idleUntil(() -> text(page, R.id.tvLeftName).equals("LGD") && text(page, R.id.tvFollow).equals("+ 关注"));
        // links and screens are parallel arrays: tapping the view at index i must start the class
        // at the same index.
        int[] links = {R.id.llEvent, R.id.llExpert, R.id.tvBuyRecord, R.id.tvCommonProblem};
        Class<?>[] screens = {CompetitionDetailsActivity.class, ExpertsDetailsV4Activity.class, MySchemeListActivity.class, X5PopActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(page, links[i]);
            assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        tap(page, R.id.tvFollow);
        TestBackend.idleUntil(() -> text(page, R.id.tvFollow).equals("- 取消关注"));
    }
}
