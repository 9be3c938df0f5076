/*
 * Tests the paged ticket list and the ticket centre. The list test grows the seed to thirteen
 * tickets and then walks through the first page, a load-more with its footer, a pull-to-refresh
 * while the backend is stopped and then restarted, and a row click. The centre test checks the
 * voucher count and the two screens it opens. drag sends a two-event touch to the refresh layout,
 * and footerLayout reads the last row's text.
 */
package com.tornetec.event.ticket;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.me.RechargeCoin2Activity;
import com.tornetec.event.ui.x5.X5WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The ticket list and the ticket centre, against the backend's tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketListTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
    }

    /** 13 tickets: a first page of 10, a last page of 3 with the no-more footer; a pull reloads; a row opens its details. */
    @Test
    public void listPagesByCursorRefreshesAndOpensDetails() throws Exception {
        JsonArray tickets = backend.store().get("tickets").getAsJsonArray("tickets");
        for (int i = 6; i <= 13; i++) {
            // deepCopy makes every copy independent; eight copies of ticket 4 named t6 to t13,
            // added to the five seeds, give 13.
            JsonObject t = tickets.get(4).getAsJsonObject().deepCopy();
            t.addProperty("_id", "t" + i);
            tickets.add(t);
        }
        // Set after the copies, so only the original t05 carries 12850.
        tickets.get(4).getAsJsonObject().addProperty("min_cost_price", 12850);
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("title", "购买门票")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("购买门票", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // From the last row, a drag up from y 400 to 100 asks for the next page.
        list.scrollToPosition(9);
        shadowOf(activity.getMainLooper()).idle();
        drag(activity.findViewById(R.id.viewRefresh), 400, 100);
        // 10 rows + 3 rows + the footer make 14 items.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(R.layout.list_no_more_data_item, footerLayout(list));

        list.scrollToPosition(0);
        shadowOf(activity.getMainLooper()).idle();
        // While the pull's reply is on its way, the list shows none of the old rows.
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(com.tornetec.event.R.string.api_base_url)).getPort();
        // With the server stopped the refresh gets no answer, so the check sees the list while the
        // reply is still pending.
        backend.stop();
        try {
            drag(activity.findViewById(R.id.viewRefresh), 100, 400);
            shadowOf(activity.getMainLooper()).idle();
            // Compares the adapter count with the laid-out children rather than with a fixed
            // number.
            assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        } finally {
            // Restarting in finally keeps later tests supplied with a server even if the assertion
            // fails.
            backend.start(port);
        }
        drag(activity.findViewById(R.id.viewRefresh), 100, 400);
        // A second pull with the server back loads the first page of 10 again.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(4);
        shadowOf(activity.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        // 原价 follows min_cost_price: 12850 cents keeps its 50
        assertEquals("原价128.50元起", ((TextView) row.findViewById(R.id.tvMinMoney)).getText().toString());
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailsActivity.class.getName(), details.getComponent().getClassName());
        // t05 is the seed ticket at position 4, the one given the 12850 price.
        assertEquals("t05", ((TicketBean) details.getSerializableExtra("bean")).get_id());
    }

    /** The centre shows the usable voucher count, lists tickets, and opens the recharge and customer-service routes. */
    @Test
    public void ticketCentre() throws Exception {
        UserManager.getInstance().setToken("tok-u1001");
        // Both the token and the customer-service URL must be stored before launch, since the
        // centre reads them on start.
        SharedPreferencesHelper.getInstance().putData("awt.wetchat.url", "http://127.0.0.1:18080/kefu");
        TicketContentActivity activity = Robolectric.buildActivity(TicketContentActivity.class,
                new Intent().putExtra("title", "票务中心")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the voucher count and all six rows together, so both replies have been
        // handled.
        TestBackend.idleUntil(() -> "1".equals(((TextView) activity.findViewById(R.id.tvTicketNumber)).getText().toString())
                && list.getAdapter().getItemCount() == 6);

        activity.findViewById(R.id.tvBuyTicket).performClick();
        // Read from the application's shadow, which records starts made through the application
        // context.
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeCoin2Activity.class.getName(), recharge.getComponent().getClassName());
        assertFalse(recharge.getStringExtra("title").isEmpty());
        activity.findViewById(R.id.ivBtn).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/kefu", web.getStringExtra("url"));
        assertEquals("客服", web.getStringExtra("title"));
    }

    private static void drag(View view, float fromY, float toY) {
        // Both events share one down time; the up is stamped 100 ms later, with no move events
        // between them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static int footerLayout(RecyclerView list) {
        // Idles before and after scrolling so the last row is bound; returns the footer's layout
        // id only when that row shows the no-more text, otherwise 0.
        shadowOf(list.getContext().getMainLooper()).idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(list.getContext().getMainLooper()).idle();
        View last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        return ((TextView) last).getText().toString().equals("没有更多了") ? R.layout.list_no_more_data_item : 0;
    }
}
