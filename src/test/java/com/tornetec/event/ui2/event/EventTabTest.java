/*
 * Drives the event tab through a local backend that is reset before each test, whose JSON store
 * the tests edit before building any screen so the app's requests see the changed data. Fragments
 * are hosted in a bare FragmentActivity, and every check waits through idleUntil for asynchronous
 * responses before it reads views, started intents or dialogs. Helpers collect the visible texts,
 * seed events timed relative to today, pick items from filter dialogs, fake swipes and click
 * banner pages. The advert and guide tests depend on the guide_1 preference being set first or
 * left unset.
 */
package com.tornetec.event.ui2.event;

import android.graphics.Rect;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.libs.event.SchemeEvent;
import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornetec.event.R;
import com.hokas.myutils.DateUtils;
import com.tornetec.event.TestBackend;
import com.tornetec.event.live.LiveRoomActivity;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.home.NewsInfoDataActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;
import com.tornetec.event.ui3.EventDialogMoreActivity;
import com.tornetec.event.utils.banner.BannerPager;
import com.tornetec.event.utils.guide.GuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event tab against the backend: categories, games, lists, filters, adverts, guide. */
@RunWith(RobolectricTestRunner.class)
public class EventTabTest {
    /**
     * Returned by reset; tests edit its store, and one test stops and restarts it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Texts of the shown TextViews under view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Invisible and gone subtrees contribute nothing. Texts come depth-first in child order,
        // which is why tests can index into the result.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void categoriesFailRetryAndGameTabs() throws Exception {
        // Adds a third category, key 9, with no games, so the home screen gets three tabs and the
        // third one shows the no-data view.
        backend.store().get("system").getAsJsonObject("navigation").getAsJsonArray("awt.nav.event.assort")
                .add(JsonParser.parseString("{\"key\":\"9\",\"title\":\"其他\"}"));
        // The port comes from the API base URL, so the restarted backend listens where the app
        // sends its requests.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        // With the server stopped, the category request fails and the network-error view must
        // appear.
        backend.stop();
        EventHomeFragment fragment = new EventHomeFragment();
        try {
            host(fragment);
            View retry = fragment.getView().findViewById(R.id.viewNetworkNull);
            TestBackend.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
            // an awtio:// link's category, with no categories there to pick from
            fragment.onSchemeEvent(new SchemeEvent(3, "1"));
        } finally {
            // Restarting in finally keeps the server up for later tests, even if the wait for the
            // retry view fails.
            backend.start(port);
        }
        // Clicking the error view retries the load, which now succeeds.
        fragment.getView().findViewById(R.id.viewNetworkNull).performClick();
        View content = fragment.getView().findViewById(R.id.llContent);
        TestBackend.idleUntil(() -> content.getVisibility() == View.VISIBLE);
        List<String> tabs = texts(fragment.getView().findViewById(R.id.xTabLayout));
        assertEquals(List.of("电竞", "体育", "其他"), tabs);

        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        // Waits until all three pages exist: the first lists its games, the third (the added
        // category) shows no data, and the second has a single game.
        TestBackend.idleUntil(() -> pages.size() == 3 && texts(pages.get(0).getView()).contains("DOTA2")
                && pages.get(2).getView().findViewById(R.id.llNoData).getVisibility() == View.VISIBLE
                // One game: a single "全部游戏" page, no indicator.
                && pages.get(1).getView().findViewById(R.id.magicIndicator).getVisibility() == View.GONE);
        assertTrue(texts(pages.get(0).getView().findViewById(R.id.magicIndicator))
                .containsAll(List.of("全部游戏", "英雄联盟", "DOTA2")));
    }

    /** Replaces category 1's events with n coming ones, from tomorrow 01:00, one an hour. */
    private void seedEvents(int n) {
        // The first stored event is taken as the template before any removal. Removal runs
        // backwards so that removing an entry does not shift the indices still to be checked.
        JsonArray events = backend.store().get("events").getAsJsonArray("events");
        JsonObject sample = events.get(0).getAsJsonObject();
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("1".equals(events.get(i).getAsJsonObject().get("event_assort").getAsString())) events.remove(i);
        }
        Calendar day = Calendar.getInstance();
        // Only the hour is set, so the minutes and seconds of now carry over.
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 1);
        for (int i = 0; i < n; i++) {
            JsonObject event = sample.deepCopy();
            event.addProperty("_id", "x" + i);
            // Spacing is one hour for i below 6 and 4·i hours after that. For example, i=5 gives
            // +5 h, i=6 gives +24 h (the next day), i=11 gives +44 h, and i=12 gives +48 h.
            // Thirteen events therefore cover three days.
            event.addProperty("begin_time", day.getTimeInMillis() / 1000 + i * 3600L * (i < 6 ? 1 : 4));
            events.add(event);
        }
    }

    /**
     * Builds a page for category 1. A null sportId means all games; isLS is always "0".
     */
    private static EventListFragment listPage(String sportId) {
        EventListFragment page = new EventListFragment();
        Bundle args = new Bundle();
        args.putString("sport_fid", "1");
        args.putString("sport_id", sportId);
        args.putString("isLS", "0");
        page.setArguments(args);
        return page;
    }

    /**
     * Sends only a down and an up 50 ms apart at x=100, with no move events. When fromY is greater
     * than toY the drag goes upward (load more); the reverse is a pull-down.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void eventListPagesRefreshesAndGroupsByDay() throws Exception {
        seedEvents(13);
        EventListFragment page = listPage(null);
        host(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        View refresh = page.getView().findViewById(R.id.refreshView);
        // banner header + 10 events + end row
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // Day headers: a gap above the first event of each day only.
        Rect first = new Rect(), second = new Rect();
        // Row 1 is the first event and row 2 the next event on the same day. Only the first gets a
        // top gap.
        list.getItemDecorationAt(0).getItemOffsets(first, list.getChildAt(1), list, null);
        list.getItemDecorationAt(0).getItemOffsets(second, list.getChildAt(2), list, null);
        assertTrue(first.top > 0);
        assertEquals(0, second.top);

        // Scrolls to the bottom and lets it settle, so the upward swipe counts as a load-more at
        // the end.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(refresh, 400, 100);
        // 15 rows are the header, all 13 events and the end row. Page one held 10 events, so page
        // two adds the remaining 3.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        // page 2 follows page 1's events; the end row stays last
        assertEquals(list.getAdapter().getItemViewType(1), list.getAdapter().getItemViewType(11));
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(refresh, 400, 100);
        // the empty third page ends the list with "没有更多了"
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 16);

        // The floating button spins, waits 800 ms and reloads page 1.
        ImageView button = page.getView().findViewById(R.id.ivFloat);
        button.performClick();
        // The button stays disabled while it spins, so repeated clicks cannot start another
        // reload.
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Back to 12 rows: the header, the first 10 events and the end row, so the reload replaced
        // the list instead of appending to it.
        TestBackend.idleUntil(() -> button.isEnabled() && list.getAdapter().getItemCount() == 12);

        // Pulling down at the top reloads too, with what the server has now.
        backend.store().get("events").getAsJsonArray("events").remove(0);
        seedEvents(2);
        // Returns to the top so the downward swipe counts as a refresh.
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(refresh, 100, 400);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    /** After the guide, a category whose advert slot holds nothing still lists its events. */
    @Test
    public void aCategoryWithoutAdvertsListsItsEvents() throws Exception {
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        // An empty advert array for the slot the list page reads.
        backend.store().get("system").getAsJsonObject("adverts").add("awt.adverts.market.a1", new JsonArray());
        seedEvents(2);
        EventListFragment page = listPage(null);
        host(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The header row is still counted while the banner is hidden.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, page.getView().findViewById(R.id.bannerPager).getVisibility());
    }

    /** The seed events of category 1 from tomorrow 01:00, one an hour, plus one of league TI in ten days. */
    private long shiftEvents() {
        // The first three stored events are moved to tomorrow at hour 1, one hour apart, so the
        // store must hold at least three. The copy of the third goes nine days after that, and its
        // begin time is returned so tests can look for its formatted text.
        JsonArray events = backend.store().get("events").getAsJsonArray("events");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 1);
        for (int i = 0; i < 3; i++) {
            events.get(i).getAsJsonObject().addProperty("begin_time", day.getTimeInMillis() / 1000 + i * 3600);
        }
        JsonObject far = events.get(2).getAsJsonObject().deepCopy();
        far.addProperty("_id", "far");
        far.addProperty("begin_time", day.getTimeInMillis() / 1000 + 9 * 24 * 3600);
        events.add(far);
        return far.get("begin_time").getAsLong();
    }

    /** Picks item from the list the filter button opens; false while it is not offered yet. */
    private static boolean choose(View button, String item) {
        // The dialog may not offer the item until the options have loaded. In that case the dialog
        // is dismissed and false is returned, so idleUntil clicks again.
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog == null ? null : dialog.getListView();
        for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                return true;
            }
        }
        if (dialog != null) dialog.dismiss();
        return false;
    }

    @Test
    public void leagueAndTimeFiltersNarrowTheList() throws Exception {
        long far = shiftEvents();
        EventListFragment page = listPage(null);
        host(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // 5 rows are the header, the three events of tomorrow and the end row. The far event falls
        // outside the default window.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 5 && texts(list).contains("LPL"));
        TestBackend.idleUntil(() -> choose(page.getView().findViewById(R.id.tvLeague), "TI国际邀请赛"));
        // After the league pick, three rows remain: the header, one event and the end row.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).contains("TI国际邀请赛"));
        assertFalse(texts(list).contains("LPL"));
        // A day: from that day on, with no end, so past the eight-day window.
        Calendar third = Calendar.getInstance();
        third.add(Calendar.DAY_OF_MONTH, 2);
        // The dialog labels days the way DateUtils.formatDay formats seconds passed as a string.
        assertTrue(choose(page.getView().findViewById(R.id.tvTime), DateUtils.formatDay(third.getTimeInMillis() / 1000 + "", true)));
        TestBackend.idleUntil(() -> texts(list).contains(DateUtils.formatTime(far + "", true)));
        // With no end to the range, the far event shows, and no other event starts on or after
        // that day.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Clicks the page of the banner that shows position, past the 1.5 s debounce. */
    private static void clickBanner(BannerPager<?> banner, int position) throws InterruptedException {
        ViewPager pager = banner.getViewPager();
        // Jumps to the page without animation and idles so the pager settles.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Real time must pass the 1.5 s debounce before the next banner click is taken.
        Thread.sleep(1600);
        // The page on screen is the child whose left edge equals the pager's scroll offset; only
        // that child is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    @Test
    public void advertBannerRoutesItsClicks() throws Exception {
        shiftEvents();
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        JsonArray adverts = new JsonArray();
        // Each entry goes with link_type i+1. Type 1 takes an article id, 2 a web address, 3 a
        // category and event id joined by a comma, 4 a room id and 5 a scheme id, as the intent
        // checks below show.
        String[] links = {"a03", "http://127.0.0.1/h5/esports.html", "1,e1001", "r01", "s01"};
        for (int i = 0; i < links.length; i++) {
            adverts.add(JsonParser.parseString("{\"title\":\"广告" + i + "\",\"height\":300,\"rotation_time\":3000,\"is_login\":0,"
                    + "\"link_type\":" + (i + 1) + ",\"link_url\":\"" + links[i] + "\",\"image_url\":\"\"}"));
        }
        backend.store().get("system").getAsJsonObject("adverts").add("awt.adverts.market.a1", adverts);
        EventListFragment page = listPage(null);
        FragmentActivity activity = host(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        BannerPager<?> banner = page.getView().findViewById(R.id.bannerPager);
        assertEquals(View.VISIBLE, banner.getVisibility());

        clickBanner(banner, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInfoDataActivity.class.getName(), article.getComponent().getClassName());
        clickBanner(banner, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5PopActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("json").contains("esports.html"));
        clickBanner(banner, 2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("e1001", details.getStringExtra("competitionId"));
        clickBanner(banner, 3);
        // The live room is started from the application context, so its intent is read from the
        // application's shadow, not the activity's.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
        clickBanner(banner, 4);
        Intent scheme = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchemeDetailsV4Activity.class.getName(), scheme.getComponent().getClassName());
        assertEquals("s01", scheme.getStringExtra("scheme_id"));

        // The article and the live room they open, from the server.
        Activity news = Robolectric.buildActivity(NewsInfoDataActivity.class, article).setup().get();
        TestBackend.idleUntil(() -> texts(news.getWindow().getDecorView()).contains("LPL春季赛赛程公布"));
        // Index 2 is the third visible text in depth-first order.
        assertTrue(texts(news.getWindow().getDecorView()).get(2).contains("BO3"));
        Activity room = Robolectric.buildActivity(LiveRoomActivity.class, live).setup().get();
        TestBackend.idleUntil(() -> texts(room.getWindow().getDecorView()).contains("12800人在看"));
        assertTrue(texts(room.getWindow().getDecorView()).containsAll(List.of("直播房间", "LPL常规赛 EDG vs RNG")));
    }

    @Test
    public void aRowOpensTheEventsDetails() throws Exception {
        shiftEvents();
        EventListFragment page = listPage(null);
        FragmentActivity activity = host(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // Child 0 is the banner header, so child 1 is the first event row.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("e1001", intent.getStringExtra("competitionId"));
        Activity details = Robolectric.buildActivity(CompetitionDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        // The list passes the time as a number; it still shows.
        assertTrue(texts(root).containsAll(List.of("LPL", "EDG", "RNG")));
        // openTime is a number extra; appending an empty string turns it into the string
        // formatTime takes.
        assertTrue(texts(root).contains(DateUtils.formatTime(intent.getExtras().get("openTime") + "", true)));
        LinearLayout plays = details.findViewById(R.id.llPlays);
        // The two play rows come from a separate backend request, hence the wait.
        TestBackend.idleUntil(() -> plays.getChildCount() == 2);
        assertTrue(texts(plays).get(0).startsWith("全场 获胜者"));
        assertTrue(texts(root).contains("未开始 BO3"));
    }

    @Test
    public void moreSheetResultsAndFilterButtons() throws Exception {
        EventHomeFragment fragment = new EventHomeFragment();
        FragmentActivity activity = host(fragment);
        View content = fragment.getView().findViewById(R.id.llContent);
        TestBackend.idleUntil(() -> content.getVisibility() == View.VISIBLE);

        fragment.getView().findViewById(R.id.ivGame).performClick();
        // The more sheet is started for a result, so it is read from the for-result queue.
        Intent more = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EventDialogMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("电竞", more.getStringExtra("title"));
        Activity sheet = Robolectric.buildActivity(EventDialogMoreActivity.class, more).setup().get();
        RecyclerView grid = sheet.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertTrue(texts(grid).containsAll(List.of("排行榜", "常见问题", "竞猜记录")));
        // The first cell opens the web pop-up and finishes the sheet.
        grid.getChildAt(0).performClick();
        assertEquals(X5PopActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sheet.isFinishing());
        // Review mode leaves out the FAQ and the ranking.
        XApplication.APP_CHECK_CACHE = true;
        Activity reviewed = Robolectric.buildActivity(EventDialogMoreActivity.class, more).setup().get();
        RecyclerView reviewedGrid = reviewed.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> reviewedGrid.getAdapter() != null && reviewedGrid.getChildCount() == 1);
        assertEquals(List.of("竞猜记录"), texts(reviewedGrid));
        // The flag is static, so it would carry over to later tests in the same process if not
        // reset.
        XApplication.APP_CHECK_CACHE = false;

        Thread.sleep(2100);
        fragment.getView().findViewById(R.id.tvSaiGuo).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventResultActivity.class.getName(), results.getComponent().getClassName());
        Activity resultScreen = Robolectric.buildActivity(EventResultActivity.class, results).setup().get();
        View resultRoot = resultScreen.getWindow().getDecorView();
        // The score text appears only after the results request has returned.
        TestBackend.idleUntil(() -> texts(resultRoot).contains("2 : 1"));
        assertTrue(texts(resultRoot).contains("电竞赛果"));

        Thread.sleep(2100);
        fragment.getView().findViewById(R.id.ivFilter).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventFilterActivity.class.getName(), filter.getComponent().getClassName());
    }

    @Test
    public void filterScreenNarrowsComingEventsByLeague() throws Exception {
        shiftEvents();
        // Built with no intent extras; the screen lists upcoming events by itself.
        Activity filter = Robolectric.buildActivity(EventFilterActivity.class).setup().get();
        RecyclerView list = filter.findViewById(R.id.recyclerView);
        // 5 events and "没有更多了"
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        TestBackend.idleUntil(() -> choose(filter.findViewById(R.id.tvLeague), "中超"));
        // Two rows: the one league match and the end row.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("中超"));
    }

    /** The list of the first game page of the first category, once there. */
    private static RecyclerView firstList(EventHomeFragment fragment) {
        // Returns null until the first category holds at least three game pages, because idleUntil
        // calls this repeatedly while the pages are still being created. The all-games page is
        // index 0.
        List<Fragment> categories = fragment.getChildFragmentManager().getFragments();
        if (categories.isEmpty()) return null;
        List<Fragment> games = categories.get(0).getChildFragmentManager().getFragments();
        return games.size() < 3 ? null : games.get(0).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void firstRunGuideTakesThreeSteps() throws Exception {
        shiftEvents();
        EventHomeFragment fragment = new EventHomeFragment();
        FragmentActivity activity = host(fragment);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TestBackend.idleUntil(() -> firstList(fragment) != null && firstList(fragment).getAdapter().getItemCount() == 5);
        // No adverts before the guide ends.
        assertEquals(View.GONE, firstList(fragment).findViewById(R.id.bannerPager).getVisibility());
        // The guide is added after a delay; 500 ms lets it land as the decor view's last child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Each pass checks that the top decor child is a GuideView and clicks its third child.
        for (int step = 1; step <= 2; step++) {
            View guide = decor.getChildAt(decor.getChildCount() - 1);
            assertTrue(guide instanceof GuideView);
            // the "next" picture
            ((ViewGroup) guide).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof GuideView);
        // Finishing the guide stores 1 under guide_1, the same value the other tests preset to
        // skip it.
        assertEquals(1, (int) SharedPreferencesHelper.getInstance().getInteger("guide_1"));
        // The end of the guide brings the adverts onto the "全部游戏" list.
        View banner = firstList(fragment).findViewById(R.id.bannerPager);
        // The default store gives the banner exactly one advert page.
        TestBackend.idleUntil(() -> banner.getVisibility() == View.VISIBLE && ((BannerPager<?>) banner).getViewPager().getAdapter() != null
                && ((BannerPager<?>) banner).getViewPager().getAdapter().getCount() == 1);
    }
}
