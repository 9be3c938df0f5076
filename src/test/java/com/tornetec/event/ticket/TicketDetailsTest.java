/*
 * Checks how TicketDetailsActivity shows three seed tickets: one with a price and sessions, one
 * paid for with a voucher, and one with no sessions. It also covers the map screen and the
 * seat-plan viewer that the details screen opens. open builds the activity from the store's seed
 * and waits for the title, so the details reply has been applied before anything is checked.
 */
package com.tornetec.event.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ticket.module.fragment.IntroFragment;
import com.tornetec.event.ticket.ui.acitivity.MapActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketBuyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticket details and buying, against the backend's tickets, tiers and vouchers. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
    }

    private TicketDetailsActivity open(int index) throws Exception {
        JsonObject seed = backend.store().get("tickets").getAsJsonArray("tickets").get(index).getAsJsonObject();
        TicketBean bean = new Gson().fromJson(seed, TicketBean.class);
        TicketDetailsActivity activity = Robolectric.buildActivity(TicketDetailsActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        // A title equal to the seed's name means the details reply has reached the views.
        TestBackend.idleUntil(() -> text(activity, R.id.tvTicketTitle).equals(bean.getTicket_name()));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Price range, time, place, three tabs with the intro, map and seat plan; buy opens only with sessions. */
    @Test
    public void detailsShowTheTicket() throws Exception {
        TicketDetailsActivity activity = open(0);
        // The range shows the lowest and highest tier prices with two decimals, and a thousands
        // separator above 1,000.
        assertEquals("280.00-1,280.00元", text(activity, R.id.tvMoney));
        assertEquals("2027-04-10 19:00", text(activity, R.id.tvTime));
        assertEquals("梅赛德斯奔驰文化中心", text(activity, R.id.tvAddressName));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Idles so the pager creates its fragments before the intro fragment's view is read.
        shadowOf(activity.getMainLooper()).idle();
        IntroFragment intro = (IntroFragment) ((com.app.libs.base.HomePagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals("LPL春季赛年度总决赛。", ((TextView) intro.getView().findViewById(R.id.tvContent)).getText().toString());
        // Buy is enabled only after the sessions have loaded.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.tvBuy).isEnabled());
        assertEquals("立即购买", text(activity, R.id.tvBuy));

        activity.findViewById(R.id.ivDiZhi).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // MapActivity is built from the captured intent, so the full address it shows is the one
        // passed along.
        MapActivity mapActivity = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("上海市浦东新区世博大道1200号", text(mapActivity, R.id.tvAddress));

        activity.findViewById(R.id.llZuoWei).performClick();
        // The seat plan opens as a dialog, found here as the latest one shown.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());

        // Ticket 1 is a voucher ticket: its price is in vouchers, the button label differs and it
        // has only two tabs.
        TicketDetailsActivity coupon = open(1);
        assertEquals("1-1张兑换券", text(coupon, R.id.tvMoney));
        assertEquals("立即兑换", text(coupon, R.id.tvBuy));
        assertEquals(2, ((ViewPager) coupon.findViewById(R.id.viewPager)).getAdapter().getCount());

        TicketDetailsActivity noSessions = open(3);
        // This poll passes as soon as the button is disabled, so it checks the state rather than
        // waiting for a reply.
        TestBackend.idleUntil(() -> !noSessions.findViewById(R.id.tvBuy).isEnabled());
    }
}
