/*
 * Robolectric tests of the app's custom views. Each test builds a bare AppCompatActivity and
 * drives one view through clicks, touch events, adapter notifications or dialog buttons. It then
 * asserts on what the view shows, what its listener receives or which activity it starts. Timed
 * views such as the countdown are driven with TestBackend.idleUntil and the condition each step
 * waits for. Other tests idle the main Looper by hand so that posted layout and fragment work runs
 * before their assertions.
 */
package me.zalverel;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.bean.db.NavDB;
import me.zalverel.module.guess.game.GameActivity;
import me.zalverel.module.user.loginRegister.LoginActivity;
import me.zalverel.util.PreferenceHelper;
import me.zalverel.views.CocoStoreLayout;
import me.zalverel.views.CountDownView;
import me.zalverel.views.GuessGameLayout;
import me.zalverel.views.HorizontalRecyclerView;
import me.zalverel.views.KeyboardView;
import me.zalverel.views.MatchAlertDialog;
import me.zalverel.views.wrapRecycler.WrapRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelViewsTest {

    /**
     * Records each KeyboardView.KeyboardListener callback as a string, so one list shows both
     * which callback ran and in what order: digits as themselves, quick amounts with a leading
     * plus, and all-in and delete as fixed words.
     */
    @Test
    public void keypadSendsDigitsQuickAmountsAllInAndDelete() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null AttributeSet is passed, so the keypad is built with no XML attributes.
        KeyboardView keypad = new KeyboardView(activity, null);
        final List<String> keys = new ArrayList<>();
        keypad.setOnClickListener(new KeyboardView.KeyboardListener() {
            @Override
            public void onNumberInput(String number) {
                keys.add(number);
            }

            @Override
            public void onAllIn() {
                keys.add("all");
            }

            @Override
            public void onDelete() {
                keys.add("del");
            }

            @Override
            public void onQuickAmount(String amount) {
                keys.add("+" + amount);
            }
        });
        // One click per button in this order. The expected list pins what each reports:
        // btnThousand gives 10 and btnMillion gives 10000 through onQuickAmount, and each click
        // gives exactly one callback.
        for (int id : new int[]{R.id.btnNum7, R.id.btnNum0, R.id.btnThousand, R.id.btnMillion, R.id.btnALLIN, R.id.btnDel}) {
            keypad.findViewById(id).performClick();
        }
        assertEquals(List.of("7", "0", "+10", "+10000", "all", "del"), keys);
    }

    /**
     * Checks that the countdown fills its first child with a day value, calls its end listener,
     * and can be started again after release.
     */
    @Test
    public void countDownShowsDaysAndEnds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountDownView countDown = new CountDownView(activity);
        // A one-element array lets the lambdas set the flag, because captured locals must be
        // effectively final; both countdowns share this flag.
        final boolean[] ended = {false};
        countDown.setCountDownEndListener(() -> ended[0] = true);
        // 90062 seconds is 86400 + 3600 + 60 + 2, that is 1 day, 1 hour, 1 minute and 2 seconds,
        // so the wait below ends once child 0 shows 01.
        countDown.setCountDownSeconds(90062).start();
        TestBackend.idleUntil(() -> "01".equals(((TextView) countDown.getChildAt(0)).getText().toString()));
        // Released long before its 90062 seconds run out, so the next wait depends on the
        // one-second countdown in last.
        countDown.release();
        CountDownView last = new CountDownView(activity);
        last.setCountDownEndListener(() -> ended[0] = true);
        last.setCountDownSeconds(1).start();
        TestBackend.idleUntil(() -> ended[0]);
        // a released countdown starts again
        ended[0] = false;
        // The same released instance gets one second and is restarted. The flag was cleared just
        // before, so this wait can only end through this instance's end listener.
        countDown.setCountDownSeconds(1).start();
        TestBackend.idleUntil(() -> ended[0]);
    }

    /** A mostly vertical drag in a side-scrolling list inside a pager is left to the outer containers. */
    @Test
    public void verticalDragInASideListGoesToTheOuterScroller() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Boolean> outer = new ArrayList<>();
        // Records every disallow request that reaches it. A ViewGroup forwards
        // requestDisallowInterceptTouchEvent to its parent, so a request the list makes through
        // the pager lands here too.
        FrameLayout scroller = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                outer.add(disallow);
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        ViewPager pager = new ViewPager(activity);
        // The list goes straight into the ViewPager, which sits in the recording scroller, giving
        // the list-in-pager-in-scroller nesting under test.
        HorizontalRecyclerView list = new HorizontalRecyclerView(activity);
        pager.addView(list);
        scroller.addView(pager);
        activity.setContentView(scroller);
        // On ACTION_DOWN the list is expected to ask its parents not to intercept, holding the
        // gesture until a move shows its direction.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(Boolean.TRUE, outer.get(outer.size() - 1));
        // The move goes from (100,100) to (105,160): 5 px across and 60 px down, mostly vertical.
        // The list is therefore expected to send false and let the outer containers take the drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 105, 160, 0));
        assertEquals(Boolean.FALSE, outer.get(outer.size() - 1));
    }

    /**
     * Idles the main Looper first so the layout passes queued after adapter notifications run. It
     * then reads each laid-out child's text in child order, assuming every child is a TextView, as
     * the header and rows here are.
     */
    private static List<String> shown(RecyclerView list) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i)).getText().toString());
        return shown;
    }

    /** The header list passes its rows' changes on, past its header; an adapter can be taken off. */
    @Test
    public void headerListFollowsItsRows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A mutable copy, because the test sets and removes rows; List.of alone would throw on
        // both.
        List<String> rows = new ArrayList<>(List.of("A", "B", "C"));
        // The inner adapter knows nothing of the header: its position 0 is A, while the list shows
        // the header above it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        WrapRecyclerView list = new WrapRecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        TextView header = new TextView(activity);
        header.setText("H");
        // The header is added after setAdapter, and the expected H first shows it still goes ahead
        // of the rows.
        list.addHeaderView(header);
        activity.setContentView(list);
        assertEquals(List.of("H", "A", "B", "C"), shown(list));
        rows.set(1, "B2");
        // The inner adapter notifies position 1, yet B2 must appear at list index 2, so the list
        // shifts the change past the header by one.
        adapter.notifyItemChanged(1);
        assertEquals(List.of("H", "A", "B2", "C"), shown(list));
        rows.remove(0);
        // Removing inner position 0 must drop A rather than the header, which again needs the
        // one-position shift.
        adapter.notifyItemRemoved(0);
        assertEquals(List.of("H", "B2", "C"), shown(list));
        // After a null adapter, getAdapter is still expected to return an adapter, and its count
        // is 0 even though a header was added.
        list.setAdapter(null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void storePagesHoldSixEntries() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CocoStoreLayout store = new CocoStoreLayout(activity);
        activity.setContentView(store);
        // Seven NavDB entries, parsed with a TypeToken so Gson keeps the list's element type; only
        // name is set.
        List<NavDB> navs = new Gson().fromJson("[{\"name\":\"a\"},{\"name\":\"b\"},{\"name\":\"c\"},{\"name\":\"d\"},"
                + "{\"name\":\"e\"},{\"name\":\"f\"},{\"name\":\"g\"}]", new TypeToken<List<NavDB>>() {
        }.getType());
        store.setData(navs, activity.getSupportFragmentManager());
        ViewPager pager = store.findViewById(R.id.vp);
        // Seven entries at six per page need ceil(7 / 6) = 2 pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Idling lets the pager create and attach its fragments before their views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first fragment's view is cast to RecyclerView and must hold six entries; the seventh
        // belongs to the second page.
        assertEquals(6, ((RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView()).getAdapter().getItemCount());
    }

    @Test
    public void arenaMoreOpensTheGamesAfterLogin() throws Exception {
        TestBackend.reset();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuessGameLayout arena = new GuessGameLayout(activity);
        // With no token stored yet, clicking tvMore is expected to start LoginActivity.
        arena.findViewById(R.id.tvMore).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a value is put under the token key, a click on imgMore is expected to open
        // GameActivity instead.
        PreferenceHelper.getInstance().put("token", "tok-u1001");
        arena.findViewById(R.id.imgMore).performClick();
        // getNextStartedActivity takes intents off Robolectric's queue, so this reads the start
        // from the second click, not the LoginActivity one.
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchAlertShowsAndConfirms() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final int[] clicks = {0};
        // The setters return the builder, so title, content and the confirm listener are chained;
        // the listener only counts calls.
        MatchAlertDialog.Builder alert = new MatchAlertDialog.Builder(activity).setTitle("提示").setContent("比赛已开始")
                .setConfirmButton("知道了", (dialog, which) -> clicks[0]++);
        alert.show();
        // ShadowDialog.getLatestDialog gives the dialog that show just opened, so its views can be
        // looked up.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("比赛已开始", ((TextView) shown.findViewById(R.id.tvContent)).getText().toString());
        shown.findViewById(R.id.btnConfirm).performClick();
        assertEquals(1, clicks[0]);
        // Still showing after confirm, so the confirm click alone does not dismiss the dialog.
        assertTrue(shown.isShowing());
    }
}
