/*
 * Robolectric tests of betting on scheme s02 from the betting sheet, reusing open and login from
 * SchemeDetailsV4ActivityTest. waitFor advances the main looper in 100 ms steps and sleeps briefly
 * between them, giving work off the main thread time to post back. press walks the view tree and
 * clicks every TextView whose text matches a keypad label. One test drives the keypad through the
 * limit, balance and success paths. The other turns on verification settings in preferences and
 * checks which screen the tip dialog's confirm button opens instead of placing a bet.
 */
package com.tornetec.event.ui3;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.me.RealNameActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.tornetec.event.utils.dialog.BetSuccessDialog;
import com.tornetec.event.utils.dialog.BettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static com.tornetec.event.ui3.SchemeDetailsV4ActivityTest.login;
import static com.tornetec.event.ui3.SchemeDetailsV4ActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 跟投 on s02's pick (JDG, e1002, limit 5000 coins) from the betting sheet. */
@RunWith(RobolectricTestRunner.class)
public class SchemeBetTest {

    /** Main looper with its clock moving: the order status is asked 500 ms after the order. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, so up to 10 s of looper time and about 2 s of real sleep; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Every matching TextView in the subtree is clicked, not just the first, so a label must be
     * unique on the sheet.
     */
    private static void press(View root, String label) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) press(((ViewGroup) root).getChildAt(i), label);
        }
    }

    private static BettingDialog openSheet(SchemeDetailsV4Activity page) throws InterruptedException {
        waitFor(() -> page.findViewById(R.id.llGuess).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tvGuess).performClick();
        // The sheet is a fragment added under the tag bet, so it is found by that tag once the
        // tap's work has run.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("bet") != null);
        return (BettingDialog) page.getSupportFragmentManager().findFragmentByTag("bet");
    }

    private static String bet(BettingDialog sheet) {
        return ((TextView) sheet.getView().findViewById(R.id.tvBet)).getText().toString();
    }

    /** Keypad amounts against 500 coins + 1200 points, the limit check, then the bet and its success dialog. */
    @Test
    public void amountLimitAndBet() throws Exception {
        Backend backend = TestBackend.reset();
        // A recharge URL is stored first so the short-balance path has a page to open.
        SharedPreferencesHelper.getInstance().putData("awt.recharge.module.url", "http://127.0.0.1/recharge");
        login(0);
        SchemeDetailsV4Activity page = open("s02");
        BettingDialog sheet = openSheet(page);
        press(sheet.getView(), "1/2");
        // With points ticked, the half key gives (500 coins + 1200 points) / 2 = 850. Unticking
        // points through rl_checkbox leaves 500 / 2 = 250, and the all-in key gives the whole 500.
        assertEquals("投注850金币", bet(sheet));
        sheet.getView().findViewById(R.id.rl_checkbox).performClick();
        assertEquals("投注250金币", bet(sheet));
        press(sheet.getView(), "全押");
        assertEquals("投注500金币", bet(sheet));
        press(sheet.getView(), "删除");
        for (String key : new String[]{"2", "0", "0", "0", "0"}) press(sheet.getView(), key);
        // After the delete key, the typed digits take the amount over the 5000-coin limit, so the
        // tap is refused with the limit toast instead of opening recharge.
        assertEquals("金币不足，立即获取", bet(sheet));
        sheet.bettingLayout.performClick();
        assertEquals("单笔投注数量大于限制数量，不可投注", ShadowToast.getTextOfLatestToast());

        press(sheet.getView(), "删除");
        assertEquals("金币不足，立即获取", bet(sheet)); // 2000 > 500 coins (points unticked)
        // At 2000 the amount is within the limit but over the 500 coins, so this tap opens the
        // recharge page.
        sheet.bettingLayout.performClick();
        assertEquals(X5PopActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The 100 key sets an amount that both the balance and the limit allow, so the bet is
        // placed and its success dialog shows the order number.
        press(sheet.getView(), "100");
        assertEquals("投注100金币", bet(sheet));
        sheet.bettingLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BetSuccessDialog);
        TextView order = ShadowDialog.getLatestDialog().findViewById(R.id.tvOrder);
        assertEquals("订单号：G100001", order.getText().toString());
        assertEquals(40000, backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject().get("virtual_balance").getAsLong());
    }

    /** With the id-card check on, an unverified user is sent to verify first, a verified one without a
     *  portrait check (life check on) to the portrait screen; no bet is placed. */
    @Test
    public void realNameAndLivenessGates() throws Exception {
        Backend backend = TestBackend.reset();
        SharedPreferencesHelper.getInstance().putData("awt.idcard_verify.api", "0,1");
        login(0);
        // The stored user is not yet marked verified, so the confirm button leads to the real-name
        // screen.
        assertEquals(RealNameActivity.class.getName(), gate());

        // Marking the stored user verified and switching the life check on moves the gate to the
        // portrait screen.
        backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("is_verified", 1);
        SharedPreferencesHelper.getInstance().putData("awt.life_check.api", "true");
        assertEquals(RealNameInfoTestActivity.class.getName(), gate());
        // Neither gate placed an order, so the store's guess_orders array is still empty.
        assertEquals(0, backend.store().get("events").getAsJsonArray("guess_orders").size());
    }

    /** A bet of 10 on s02; the screen the tip dialog's confirm button opens. */
    private static String gate() throws Exception {
        // Each call opens a fresh page and sheet, so the two gates share no dialog state.
        SchemeDetailsV4Activity page = open("s02");
        BettingDialog sheet = openSheet(page);
        press(sheet.getView(), "10");
        sheet.bettingLayout.performClick();
        // The tip dialog is checked right after the tap, with no idling in between.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertTipDialog);
        ((AlertTipDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }
}
