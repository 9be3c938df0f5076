/*
 * Covers the expert scheme detail page: what it shows for a scheme, buying a locked scheme,
 * following the expert, choosing a stake and betting, and a pick with no odds. setUp does no
 * login, so one test can start logged out and log in halfway. Stakes and prices are checked on
 * screen and in the backend store, where balances sit at 100 units per coin shown; u1001's 50000
 * stands for 500 coins.
 */
package me.zalverel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tornetec.event.MainActivity;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.news.expert.schemeDetail.ExpertSchemeDetailActivity;
import me.zalverel.module.user.loginRegister.LoginActivity;
import me.zalverel.util.PreferenceHelper;

import static me.zalverel.ZalverelGuessTest.text;
import static me.zalverel.ZalverelGuessTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelSchemeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
    }

    private static void login() {
        PreferenceHelper.getInstance().put("uid", "u1001");
        PreferenceHelper.getInstance().put("token", "tok-u1001");
    }

    /**
     * Returns the page once both the title and the bet text are filled, so tests can read either
     * the article part or the bet part at once.
     */
    private static ExpertSchemeDetailActivity scheme(int articleId) throws InterruptedException {
        ExpertSchemeDetailActivity page = Robolectric.buildActivity(ExpertSchemeDetailActivity.class,
                new Intent().putExtra("articleId", articleId)).setup().get();
        TestBackend.idleUntil(() -> !text(page, R.id.tv_articleTitle).isEmpty() && !text(page, R.id.tv_bet).isEmpty());
        return page;
    }

    /**
     * Returns the application's latest popup window once one exists; the stake and share menus are
     * read from it.
     */
    private static PopupWindow popup() throws InterruptedException {
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void schemeShowsItsMatchOddsAndExpert() throws Exception {
        login();
        ExpertSchemeDetailActivity page = scheme(501);
        assertEquals("阿森纳主场必胜", text(page, R.id.tv_articleTitle));
        assertEquals("老王说球", text(page, R.id.tv_name));
        assertEquals("阿森纳", text(page, R.id.tv_homeTeam));
        assertEquals("全场独赢", text(page, R.id.tv_condition));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.rv_schemeInfo)).getAdapter().getItemCount());
        assertEquals("@1.85", text(page, R.id.tv_itemOddsVal));
        // 18.5 points is 10 coins times 1.85, the same rate that turns a 1000-coin stake into 1850
        // in the stake test.
        assertEquals("18.5积分", text(page, R.id.tv_jindou2));
        assertEquals("立即投注", text(page, R.id.tv_bet));
        assertTrue(text(page, R.id.tv_recommandReason).startsWith("阿森纳近期状态火热"));
        assertEquals(View.GONE, page.findViewById(R.id.ivHit).getVisibility());
        // ivHit is hidden for scheme 501 and shown for 503, so it is set per scheme.
        assertEquals(View.VISIBLE, scheme(503).findViewById(R.id.ivHit).getVisibility());

        page.findViewById(R.id.ll_matchDetail).performClick();
        Intent match = shadowOf(page).getNextStartedActivity();
        assertEquals(ElectronicMatchDetailNewEditionActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("阿森纳", match.getStringExtra("homeName"));

        page.findViewById(R.id.viewShare).performClick();
        ((LinearLayout) popup().getContentView()).getChildAt(0).performClick();
        TestBackend.idleUntil(() -> backend.store().get("zalverel").getAsJsonArray("shares").size() == 1);
    }

    @Test
    public void lockedSchemeIsBoughtOnceAfterLoginAndConfirm() throws Exception {
        ExpertSchemeDetailActivity loggedOut = scheme(502);
        // Logged out, the locked scheme still shows its price, and buying leads to login instead
        // of charging.
        assertEquals("需支付：20金币", text(loggedOut, R.id.tvPrice));
        loggedOut.findViewById(R.id.tvBuy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login();
        ExpertSchemeDetailActivity page = scheme(502);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llBuy).getVisibility());
        page.findViewById(R.id.tvBuy).performClick();
        // The purchase goes ahead only after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> page.findViewById(R.id.llBuy).getVisibility() == View.GONE);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(48000, user(backend, "u1001").get("virtual_balance").getAsInt());
        // 20 coins are stored as 2000, so 50000 becomes 48000; the bought page now shows the pick
        // at @2.90.
        assertEquals("@2.90", text(page, R.id.tv_itemOddsVal));
    }

    @Test
    public void followAndUnfollowTheExpert() throws Exception {
        login();
        ExpertSchemeDetailActivity page = scheme(501);
        page.findViewById(R.id.tv_attention).performClick();
        TestBackend.idleUntil(() -> "已关注".equals(text(page, R.id.tv_attention)));
        // The follow list keeps expert ids as strings: following adds "7", and the second click
        // leaves an empty array under u1001 rather than removing the key.
        assertEquals("[\"7\"]", backend.store().get("zalverel_scheme").getAsJsonObject("follows").get("u1001").toString());
        page.findViewById(R.id.tv_attention).performClick();
        TestBackend.idleUntil(() -> "+关注".equals(text(page, R.id.tv_attention)));
        assertEquals("[]", backend.store().get("zalverel_scheme").getAsJsonObject("follows").get("u1001").toString());
    }

    @Test
    public void pickAStakeAndBetOrGoRecharge() throws Exception {
        login();
        ExpertSchemeDetailActivity page = scheme(501);
        page.findViewById(R.id.ll_jindou).performClick();
        ((LinearLayout) popup().getContentView()).getChildAt(3).performClick();
        // The fourth stake entry is 1000 coins, more than the 500 u1001 holds, so the bet button
        // becomes a recharge link that opens the main screen.
        assertEquals("1000金币", text(page, R.id.tv_jindou1));
        assertEquals("1850积分", text(page, R.id.tv_jindou2));
        assertEquals("金币不足，去充值", text(page, R.id.tv_bet));
        page.findViewById(R.id.tv_bet).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.ll_jindou).performClick();
        ((LinearLayout) popup().getContentView()).getChildAt(1).performClick();
        page.findViewById(R.id.tv_bet).performClick();
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("pre") != null);
        View result = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("pre")).getView();
        assertEquals("投注成功", ((android.widget.TextView) result.findViewById(R.id.tv_pop_title)).getText().toString());
        assertEquals(40000, user(backend, "u1001").get("virtual_balance").getAsInt());
        // The new order is read at index 3 of the guesses array; amount_bet is in store units and
        // op_name is the picked team.
        JsonObject order = (JsonObject) backend.store().get("zalverel_guess").getAsJsonArray("guesses").get(3);
        assertEquals("10000", order.get("amount_bet").getAsString());
        assertEquals("阿森纳", order.get("op_name").getAsString());
    }

    /** A pick the bookmaker gives no odds for yet shows none, and its return as 0. */
    @Test
    public void pickWithoutOddsShowsNone() throws Exception {
        // Blanking the odds of the first option of the first market of e101, the event scheme 501
        // shows, leaves only the @ and a return of 0.
        backend.store().get("zalverel_scheme").getAsJsonObject("events").getAsJsonObject("e101").getAsJsonArray("sp_list")
                .get(0).getAsJsonObject().getAsJsonArray("op_list").get(0).getAsJsonObject().addProperty("odds", "");
        ExpertSchemeDetailActivity page = scheme(501);
        assertEquals("@", text(page, R.id.tv_itemOddsVal));
        assertEquals("0积分", text(page, R.id.tv_jindou2));
    }
}
