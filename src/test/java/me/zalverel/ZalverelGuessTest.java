/*
 * Robolectric tests for the guessing screens: the games list, the rankings pager, the football
 * host and the exchange hall. Each is built against a freshly reset test backend, with uid u1001
 * and its token in PreferenceHelper. Helpers read a text view, read a RecyclerView row once the
 * adapter has the expected count and that child is laid out, and find a seeded user by _id. The
 * games test also stops the backend to see a failed refresh, then restarts it on the same port.
 */
package me.zalverel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import me.zalverel.module.guess.exchange.ExchangeMainActivity;
import me.zalverel.module.guess.game.GameActivity;
import me.zalverel.module.guess.main.main_item.RankingActivity;
import me.zalverel.module.guess.soccer.SoccerMainActivity;
import me.zalverel.module.receive_prize.ConfirmPrizeOrderActivity;
import me.zalverel.module.x5.X5CommonActivity;
import me.zalverel.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelGuessTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        // The session values go into PreferenceHelper before any activity in these tests is built.
        PreferenceHelper.getInstance().put("uid", "u1001");
        PreferenceHelper.getInstance().put("token", "tok-u1001");
    }

    /** The text of a row of a list once it has count rows. */
    static String row(View list, int count, int position, int id) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        // Both conditions are needed: the adapter can report the rows before the RecyclerView has
        // laid out a child at that position, and getChildAt would then return null.
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > position);
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scans the users array of the accounts store for a matching _id; when nothing matches it
     * throws an AssertionError carrying the id, which fails the test.
     */
    static JsonObject user(Backend backend, String id) {
        for (com.google.gson.JsonElement e : backend.store().get("accounts").getAsJsonArray("users")) {
            if (id.equals(e.getAsJsonObject().get("_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    @Test
    public void gamesListRefreshesAndOpensAGame() throws Exception {
        GameActivity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        RecyclerView list = games.findViewById(R.id.rvGame);
        // Two games are expected; the name in the first row is checked.
        assertEquals("幸运转盘", row(list, 2, 0, R.id.tvGameName));
        // a refresh the server doesn't answer leaves the list's no-data row on screen
        int port = android.net.Uri.parse(org.robolectric.RuntimeEnvironment.getApplication()
                .getString(com.tornetec.event.R.string.api_base_url)).getPort();
        // The port was read from the api_base_url string first, so the backend can come back on
        // the same address the app calls.
        backend.stop();
        try {
            ((com.cjj.MaterialRefreshLayout) games.findViewById(R.id.viewRefresh)).autoRefresh();
            TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            // A further idle lets the layout catch up, so the child count reflects the single row.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, list.getChildCount());
        } finally {
            // Restarting in finally keeps the backend available for the rest of the test even when
            // an assertion above fails.
            backend.start(port);
        }
        ((com.cjj.MaterialRefreshLayout) games.findViewById(R.id.viewRefresh)).autoRefresh();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Clicking index 1 opens the second game, which should go to X5CommonActivity with a url
        // ending in the dice game's path.
        list.getChildAt(1).performClick();
        Intent game = shadowOf(games).getNextStartedActivity();
        assertEquals(X5CommonActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("url").endsWith("/h5/#/game/dice"));
    }

    @Test
    public void rankingsShowThreeBoardsAndMyRank() throws Exception {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // My-rank data arrives from the backend, so the hint is polled; on the first board u1001
        // is expected in second place.
        TestBackend.idleUntil(() -> "我的排名：第2名".equals(text(ranking, R.id.tvHint)));
        ViewPager pager = ranking.findViewById(R.id.vpRanking);
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem hands back the page fragment for index 1, so its list can be read before
        // that page is shown.
        Fragment wealth = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("1  球迷小王", row(wealth.getView(), 2, 0, R.id.tv_item_title));
        pager.setCurrentItem(1);
        // Each page change rewrites the hint for that board: first place on board 1, not ranked on
        // board 2.
        assertEquals("我的排名：第1名", text(ranking, R.id.tvHint));
        pager.setCurrentItem(2);
        assertEquals("暂未上榜，继续加油", text(ranking, R.id.tvHint));
    }

    @Test
    public void footballHostShowsItsMatchesAndBackCloses() throws Exception {
        SoccerMainActivity soccer = Robolectric.buildActivity(SoccerMainActivity.class,
                new Intent().putExtra("sportFid", "1").putExtra("title", "足球竞猜")).setup().get();
        // The match list exists only once the fragment's view is attached, so the test waits for
        // it before reading rows.
        TestBackend.idleUntil(() -> soccer.findViewById(R.id.rvSoccer) != null);
        assertEquals("足球竞猜", text(soccer, R.id.tvTitle));
        assertEquals("阿森纳 VS 切尔西", row(soccer.findViewById(R.id.rvSoccer), 1, 0, R.id.tv_item_title));
        // the bus's request to show the football page again
        org.greenrobot.eventbus.EventBus.getDefault().post(new me.zalverel.bean.event.MessageSoccerFragmentEvent(1));
        soccer.getSupportFragmentManager().executePendingTransactions();
        // After the event is posted and pending transactions run, the back stack is expected to
        // hold two entries.
        assertEquals(2, soccer.getSupportFragmentManager().getBackStackEntryCount());
        // Even with two back-stack entries, a single back key is expected to finish the activity.
        soccer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(soccer.isFinishing());
    }

    @Test
    public void exchangeHallTabsListTheGoods() throws Exception {
        ExchangeMainActivity hall = Robolectric.buildActivity(ExchangeMainActivity.class).setup().get();
        // The title appears only after loading, so it is polled.
        TestBackend.idleUntil(() -> "锦鲤兑换".equals(text(hall, R.id.tvTitle)));
        ViewPager pager = hall.findViewById(R.id.vp_exchange);
        assertEquals(2, pager.getAdapter().getCount());
        // Both tab fragments must exist before the first one's list is read.
        TestBackend.idleUntil(() -> hall.getSupportFragmentManager().getFragments().size() == 2);
        View goods = hall.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("球队定制水杯", row(goods, 2, 0, R.id.tv_item_title));
        ((RecyclerView) goods).getChildAt(0).performClick();
        Intent order = shadowOf(hall).getNextStartedActivity();
        assertEquals(ConfirmPrizeOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("g1", order.getStringExtra("goodsId"));
    }
}
