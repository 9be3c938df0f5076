package com.tornetec.event.ui2.event;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void categoriesFailRetryAndGameTabs() throws Exception {
        backend.store().get("system").getAsJsonObject("navigation").getAsJsonArray("awt.nav.event.assort")
                .add(JsonParser.parseString("{\"key\":\"9\",\"title\":\"其他\"}"));
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend.stop();
        EventHomeFragment fragment = new EventHomeFragment();
        try {
            host(fragment);
            View retry = fragment.getView().findViewById(R.id.viewNetworkNull);
            TestBackend.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            backend.start(port);
        }
        fragment.getView().findViewById(R.id.viewNetworkNull).performClick();
        View content = fragment.getView().findViewById(R.id.llContent);
        TestBackend.idleUntil(() -> content.getVisibility() == View.VISIBLE);
        List<String> tabs = texts(fragment.getView().findViewById(R.id.xTabLayout));
        assertEquals(List.of("电竞", "体育", "其他"), tabs);

        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        TestBackend.idleUntil(() -> pages.size() == 3 && texts(pages.get(0).getView()).contains("DOTA2")
                && pages.get(2).getView().findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertTrue(texts(pages.get(0).getView().findViewById(R.id.magicIndicator))
                .containsAll(List.of("全部游戏", "英雄联盟", "DOTA2")));
        // One game: a single "全部游戏" page, no indicator.
        assertEquals(View.GONE, pages.get(1).getView().findViewById(R.id.magicIndicator).getVisibility());
    }

    /** Replaces category 1's events with n coming ones, from tomorrow 01:00, one an hour. */
    private void seedEvents(int n) {
        JsonArray events = backend.store().get("events").getAsJsonArray("events");
        JsonObject sample = events.get(0).getAsJsonObject();
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("1".equals(events.get(i).getAsJsonObject().get("event_assort").getAsString())) events.remove(i);
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 1);
        for (int i = 0; i < n; i++) {
            JsonObject event = sample.deepCopy();
            event.addProperty("_id", "x" + i);
            event.addProperty("begin_time", day.getTimeInMillis() / 1000 + i * 3600L * (i < 6 ? 1 : 4));
            events.add(event);
        }
    }

    private static EventListFragment listPage(String sportId) {
        EventListFragment page = new EventListFragment();
        Bundle args = new Bundle();
        args.putString("sport_fid", "1");
        args.putString("sport_id", sportId);
        args.putString("isLS", "0");
        page.setArguments(args);
        return page;
    }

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
        list.getItemDecorationAt(0).getItemOffsets(first, list.getChildAt(1), list, null);
        list.getItemDecorationAt(0).getItemOffsets(second, list.getChildAt(2), list, null);
        assertTrue(first.top > 0);
        assertEquals(0, second.top);

        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(refresh, 400, 100);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(refresh, 400, 100);
        // the empty third page ends the list with "没有更多了"
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 16);

        // The floating button spins, waits 800 ms and reloads page 1.
        ImageView button = page.getView().findViewById(R.id.ivFloat);
        button.performClick();
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestBackend.idleUntil(() -> button.isEnabled() && list.getAdapter().getItemCount() == 12);

        // Pulling down at the top reloads too, with what the server has now.
        backend.store().get("events").getAsJsonArray("events").remove(0);
        seedEvents(2);
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe(refresh, 100, 400);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
    }
}
