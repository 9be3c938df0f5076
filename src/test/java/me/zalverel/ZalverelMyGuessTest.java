/*
 * Drives the my-guesses list screen and the guess detail screen under Robolectric against the
 * in-process test backend, logged in as u1001 with settings loaded. The list test goes from the
 * tab contents to opening a detail, then through edit mode picking and sharing, then to the tab
 * switch that hides the edit menu. The detail test checks a settled guess and a pending one, and
 * where each of the pending one's links leads. Every wait goes through TestBackend.idleUntil,
 * because the screens fill in only after the backend's replies are handled.
 */
package me.zalverel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tornetec.event.MainActivity;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.receive_prize.ExchangeProcessActivity;
import me.zalverel.module.user.myguess.MyGuessMainActivity;
import me.zalverel.module.user.myguess.guessDetail.MyGuessDetailActivity;
import me.zalverel.util.PreferenceHelper;

import static me.zalverel.ZalverelGuessTest.row;
import static me.zalverel.ZalverelGuessTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelMyGuessTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend returned here is the one whose store the assertions read later; the
        // preference writes after it make every screen send u1001's uid and token.
        backend = TestBackend.reset();
        PreferenceHelper.getInstance().put("uid", "u1001");
        PreferenceHelper.getInstance().put("token", "tok-u1001");
        TestBackend.loadSettings();
    }

    @Test
    public void myGuessesListsPickAndShareInEditMode() throws Exception {
        MyGuessMainActivity guesses = Robolectric.buildActivity(MyGuessMainActivity.class).setup().get();
        // Both tab fragments must be attached before their views are read: index 0 is the
        // pre-match tab and index 1 the rolling tab, as the tab switch at the end shows.
        TestBackend.idleUntil(() -> guesses.getSupportFragmentManager().getFragments().size() >= 2);
        View pre = guesses.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("阿森纳 VS 切尔西", row(pre, 2, 0, R.id.tv_item_title));
        assertEquals("100", row(pre, 2, 0, R.id.tv_item_value));
        assertEquals("皇马 VS 巴萨", row(guesses.getSupportFragmentManager().getFragments().get(1).getView(), 1, 0, R.id.tv_item_title));

        // a guess opens its detail
        ((RecyclerView) pre).getChildAt(1).performClick();
        // Clicking the second pre-match row passes that guess's order number as the orderSn extra,
        // the same key the detail helper below sends.
        assertEquals("G20261130002", shadowOf(guesses).getNextStartedActivity().getStringExtra("orderSn"));

        // edit mode: pick a guess, share it
        guesses.findViewById(R.id.viewRightMenu).performClick();
        // inEditMode is a static field on the activity class, so it is read from the class rather
        // than from this instance.
        assertTrue(MyGuessMainActivity.inEditMode);
        ((RecyclerView) pre).getAdapter().notifyDataSetChanged();
        // Rows already on screen keep their old binding; notifying the adapter rebinds them, and
        // the wait covers the layout pass that makes the checkbox visible.
        TestBackend.idleUntil(() -> ((RecyclerView) pre).getChildAt(1).findViewById(R.id.cb_item).getVisibility() == View.VISIBLE);
        ((CheckBox) ((RecyclerView) pre).getChildAt(1).findViewById(R.id.cb_item)).setChecked(true);
        // Checking one row raises the share counter to 1; after the share it is back to 0 and edit
        // mode has ended.
        assertEquals("1", text(guesses, R.id.tv_shareCount));
        guesses.findViewById(R.id.ll_shareCount).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) share.getContentView()).getChildAt(0).performClick();
        // Waiting on the store rather than on the popup shows the share request actually reached
        // the backend.
        TestBackend.idleUntil(() -> backend.store().get("zalverel").getAsJsonArray("shares").size() == 1);
        assertFalse(MyGuessMainActivity.inEditMode);
        assertEquals("0", text(guesses, R.id.tv_shareCount));

        // the rolling tab has no edit mode
        ((ViewPager) guesses.findViewById(R.id.vpMyGuess)).setCurrentItem(1);
        // The edit menu follows the current page: hidden on the rolling tab, shown again on the
        // pre-match tab.
        assertEquals(View.GONE, guesses.findViewById(R.id.viewRightMenu).getVisibility());
        // back on the pre-match tab, edit mode is offered again
        ((ViewPager) guesses.findViewById(R.id.vpMyGuess)).setCurrentItem(0);
        assertEquals(View.VISIBLE, guesses.findViewById(R.id.viewRightMenu).getVisibility());
    }

    /**
     * Opens a guess detail for one order number and returns it once the order number text is
     * filled, which happens only after the reply is bound, so callers can assert on any field at
     * once.
     */
    private static MyGuessDetailActivity detail(String orderSn) throws InterruptedException {
        MyGuessDetailActivity detail = Robolectric.buildActivity(MyGuessDetailActivity.class,
                new Intent().putExtra("orderSn", orderSn)).setup().get();
        TestBackend.idleUntil(() -> !text(detail, R.id.textGuessOrderSn).isEmpty());
        return detail;
    }

    @Test
    public void guessDetailShowsResultOrExpectedWinAndItsWays() throws Exception {
        MyGuessDetailActivity won = detail("G20261130002");
        assertEquals("赢得105积分", text(won, R.id.textWinValue));
        assertEquals("2 - 1", text(won, R.id.textScore));
        // A settled guess shows its winnings and score and offers sharing; the share click is
        // checked only by a popup appearing.
        assertEquals(View.VISIBLE, won.findViewById(R.id.viewShare).getVisibility());
        won.findViewById(R.id.viewShare).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        MyGuessDetailActivity waiting = detail("G20261201001");
        assertEquals("预计可赢185积分", text(waiting, R.id.textWinValue));
        assertEquals("100金币", text(waiting, R.id.textBetInputGold));
        // A pending guess shows the expected win and its stake instead, and no share entry.
        assertEquals(View.GONE, waiting.findViewById(R.id.viewShare).getVisibility());
        waiting.findViewById(R.id.llMatch).performClick();
        Intent match = shadowOf(waiting).getNextStartedActivity();
        assertEquals(ElectronicMatchDetailNewEditionActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("切尔西", match.getStringExtra("awayName"));
        waiting.findViewById(R.id.tvExchange).performClick();
        assertEquals(ExchangeProcessActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        waiting.findViewById(R.id.textGoOn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        // Going on starts the main screen and also finishes the detail.
        assertTrue(waiting.isFinishing());
    }
}
