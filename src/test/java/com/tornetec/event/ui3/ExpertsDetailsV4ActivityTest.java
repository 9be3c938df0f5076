/*
 * Robolectric tests of the expert details screen, each opened by an intent carrying an experts_id
 * and backed by the store of the backend that TestBackend.reset() returns. They check the loaded
 * profile, record, trend and scheme lists, and follow and unfollow against the store's follows
 * array. They also check paging of the settled-scheme history: that test grows the store before
 * opening the screen and stops the backend for one pull-up, to show that a failed page is
 * requested again on the next pull.
 */
package com.tornetec.event.ui3;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenex.utils.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExpertsDetailsV4ActivityTest {

    private ExpertsDetailsV4Activity open(String expertId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertsDetailsV4Activity.class).putExtra("experts_id", expertId);
        return Robolectric.buildActivity(ExpertsDetailsV4Activity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** x01: profile, ten-scheme record, trend cells, on-sale s01/s02 and settled s04. */
    @Test
    public void profileRecordTrendAndSchemes() throws Exception {
        TestBackend.reset();
        ExpertsDetailsV4Activity page = open("x01");
        TestBackend.idleUntil(() -> text(page, R.id.tvName).equals("电竞老王"));
        assertEquals("近十单战绩：7胜 2负 1走", text(page, R.id.tvValueSDSJ));
        assertEquals("8连红", text(page, R.id.tvLH));
        // Two lists share the recyclerView id, so the lookup is scoped to llExpert's parent to get
        // the trend list, while page.findViewById(R.id.recyclerView) below finds the history list.
        RecyclerView trend = ((android.view.View) page.findViewById(R.id.llExpert).getParent()).findViewById(R.id.recyclerView);
        assertEquals(5, trend.getAdapter().getItemCount());
        RecyclerView onSale = page.findViewById(R.id.recyclerViewZaiS);
        // History also counts a header row, so its 3 items are the header, s04 and the no-more
        // row.
        RecyclerView history = page.findViewById(R.id.recyclerView);
        // history: s04 and the "no more" row
        TestBackend.idleUntil(() -> onSale.getAdapter().getItemCount() == 2 && history.getAdapter().getItemCount() == 3);
    }

    /** Follow needs login; then the button toggles and the server keeps the follow. */
    @Test
    public void followAndUnfollow() throws Exception {
        Backend backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        ExpertsDetailsV4Activity page = open("x02");
        TestBackend.idleUntil(() -> text(page, R.id.tvFollow).equals("+ 关注"));
        // Follows are stored as strings joining the user id and the expert id, so a primitive with
        // that text is enough for contains, which compares by JsonElement equality.
        JsonPrimitive follow = new JsonPrimitive("u1001:x02");
        page.findViewById(R.id.tvFollow).performClick();
        TestBackend.idleUntil(() -> text(page, R.id.tvFollow).equals("- 取消关注"));
        assertTrue(backend.store().get("experts").getAsJsonArray("follows").contains(follow));
        page.findViewById(R.id.tvFollow).performClick();
        TestBackend.idleUntil(() -> text(page, R.id.tvFollow).equals("+ 关注"));
        assertFalse(backend.store().get("experts").getAsJsonArray("follows").contains(follow));
    }

    /**
     * Sends a down at y 400 and an up at y 100 fifty milliseconds later, with no move events
     * between, which is a quick upward swipe on the given view.
     */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A history page that fails to load ends its spinner and is asked for again by the next pull. */
    @Test
    public void failedHistoryPageIsAskedAgain() throws Exception {
        Backend backend = TestBackend.reset();
        JsonArray schemes = backend.store().get("experts").getAsJsonArray("schemes");
        // Index 3 is the settled scheme. Eleven deep copies with ids h1 to h11 and create_time
        // lowered by 1 to 11 make 12 settled schemes, more than one page of 10.
        JsonObject settled = schemes.get(3).getAsJsonObject();
        for (int i = 1; i <= 11; i++) {
            JsonObject older = settled.deepCopy();
            older.addProperty("_id", "h" + i);
            older.addProperty("create_time", settled.get("create_time").getAsLong() - i);
            schemes.add(older);
        }
        ExpertsDetailsV4Activity page = open("x01");
        RecyclerView history = page.findViewById(R.id.recyclerView);
        ViewGroup refresh = page.findViewById(R.id.refreshView);
        // header + the first 10 of 12
        TestBackend.idleUntil(() -> history.getAdapter().getItemCount() == 11);
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend.stop();
        try {
            // Scrolling far past the end brings the bottom of the history into view, so the swipe
            // is taken as a request for the next page.
            page.findViewById(R.id.sv_main_content).scrollTo(0, 100000);
            swipeUp(refresh);
            // The last child of refresh is the loading footer, and its turning GONE marks the
            // failed load as finished.
            TestBackend.idleUntil(() -> refresh.getChildAt(refresh.getChildCount() - 1).getVisibility() == View.GONE);
        } finally {
            backend.start(port);
        }
        // rows that arrived meanwhile may have grown the page: back to its end, as a user would
        page.findViewById(R.id.sv_main_content).scrollTo(0, 100000);
        swipeUp(refresh);
        // page 2: the last 2, then "no more"
        TestBackend.idleUntil(() -> history.getAdapter().getItemCount() == 14);
    }
}
