/*
 * Tests the buy dialog of TicketDetailsActivity against the backend's ticket seeds, with a
 * logged-in token. Each test first edits the seed JSON through seed and tier, which return live
 * store objects, then opens the dialog with buy and picks rows with row. Last, it reads the store
 * again to see what the order call changed.
 */
package com.tornetec.event.ticket;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ticket.ui.acitivity.TicketBuyOrderActivity;
import com.tornetec.event.ticket.widget.dialog.BuyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying from the details screen: session, tier, quantity, voucher; the order is made on the backend. */
@RunWith(RobolectricTestRunner.class)
public class TicketBuyTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        // The token is set after reset, because reset clears stored preferences; tok-u1001 is the
        // user whose voucher the second test spends.
        UserManager.getInstance().setToken("tok-u1001");
    }

    private JsonObject seed(int index) {
        // Returns the object held in the store, not a copy, so edits made before launch reach the
        // app's requests.
        return backend.store().get("tickets").getAsJsonArray("tickets").get(index).getAsJsonObject();
    }

    private JsonObject tier(int ticket, int index) {
        // Always reads the first session (gears[0]); the second index picks a tier in that
        // session's files array.
        return seed(ticket).getAsJsonArray("gears").get(0).getAsJsonObject().getAsJsonArray("files").get(index).getAsJsonObject();
    }

    /** Opens the ticket's buy dialog once its sessions and the user's vouchers are in. */
    private BuyDialog buy(int index) throws Exception {
        // The bean is built from the same seed JSON, so the intent extra matches what the backend
        // will serve.
        TicketBean bean = new Gson().fromJson(seed(index), TicketBean.class);
        TicketDetailsActivity activity = Robolectric.buildActivity(TicketDetailsActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        // Waits until tvBuy is enabled and the title is filled, so the sessions and the details
        // reply have both arrived.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.tvBuy).isEnabled() && text(activity.getWindow().getDecorView(), R.id.tvTicketTitle).length() > 0);
        // The tap sits inside the poll, so it is repeated each round until buyDialog is set.
        TestBackend.idleUntil(() -> {
            activity.findViewById(R.id.tvBuy).performClick();
            return activity.buyDialog != null;
        });
        Spinner coupons = activity.buyDialog.getContentView().findViewById(R.id.spCoupon);
        // The voucher spinner gets its adapter only once the user's vouchers arrive; returning
        // before that would race that reply.
        TestBackend.idleUntil(() -> coupons.getAdapter() != null);
        return activity.buyDialog;
    }

    private static View row(BuyDialog dialog, int list, int position) {
        RecyclerView view = dialog.getContentView().findViewById(list);
        // The list is measured by hand at 720 px wide with unbounded height and then laid out, so
        // its view holders exist before one is looked up by position.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        // Returns the row's tvTitle view rather than the whole row; clicks and enabled checks are
        // made on that view.
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An out-of-stock tier can't be picked; 3 of 看台A区 make an unpaid order of 840元 and the order screen shows it. */
    @Test
    public void buyMakesTheOrder() throws Exception {
        // Tier 1 of ticket 0 is set to a stock of 0 before launch, so the dialog must show it as
        // not pickable.
        tier(0, 1).addProperty("stock_num", 0);
        BuyDialog dialog = buy(0);
        View content = dialog.getContentView();
        assertTrue(text(row(dialog, R.id.rvGear, 0), R.id.tvTitle).startsWith("2027-04-14"));
        View soldOut = row(dialog, R.id.rvFile, 1);
        assertFalse(soldOut.isEnabled());
        assertTrue(((TextView) soldOut).getText().toString().endsWith("缺货"));
        row(dialog, R.id.rvFile, 0).performClick();
        // Starting from 1, two plus taps make 3 of tier 0; 3 × 280 gives the 840.00 total.
        content.findViewById(R.id.tvPlus).performClick();
        content.findViewById(R.id.tvPlus).performClick();
        assertEquals("合计：840.00元", text(content, R.id.tvTotal));
        content.findViewById(R.id.tvSure).performClick();

        TicketDetailsActivity activity = (TicketDetailsActivity) content.getContext();
        // The details screen finishes once the order is made, and its last started intent is for
        // the order screen.
        TestBackend.idleUntil(activity::isFinishing);
        Intent order = shadowOf(activity).getNextStartedActivity();
        // The backend took 3 from tier 0's stock: 20 − 3 leaves 17.
        assertEquals(17, tier(0, 0).get("stock_num").getAsInt());
        // The order screen is built from the captured intent, so it shows only what the buy flow
        // passed on.
        TicketBuyOrderActivity screen = Robolectric.buildActivity(TicketBuyOrderActivity.class, order).setup().get();
        assertEquals("订单号：T100004", text(screen.getWindow().getDecorView(), R.id.tvOrderNumber));
        assertEquals("数量：3张", text(screen.getWindow().getDecorView(), R.id.tvNum));
        assertEquals("合计：840.00元", text(screen.getWindow().getDecorView(), R.id.tvTotal));
    }

    /** A voucher ticket without a voucher is refused and the loading dialog goes; with the user's voucher it is made and the voucher is used. */
    @Test
    public void voucherTicketNeedsAVoucher() throws Exception {
        BuyDialog dialog = buy(1);
        View content = dialog.getContentView();
        Spinner coupons = content.findViewById(R.id.spCoupon);
        // The spinner holds two entries, and position 1 starts selected.
        assertEquals(2, coupons.getAdapter().getCount());
        assertEquals(1, coupons.getSelectedItemPosition());
        row(dialog, R.id.rvFile, 0).performClick();
        // A voucher ticket totals in vouchers, not in money.
        assertEquals("合计：1张兑换券", text(content, R.id.tvTotal));
        coupons.setSelection(0);
        content.findViewById(R.id.tvSure).performClick();
        // A refusal shows as the loading dialog closing with no activity started.
        TestBackend.idleUntil(() -> !dialog.loadingDialog.isShowing());
        TicketDetailsActivity activity = (TicketDetailsActivity) content.getContext();
        assertNull(shadowOf(activity).getNextStartedActivity());

        coupons.setSelection(1);
        content.findViewById(R.id.tvSure).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // orders[1] in the shop store is the voucher chosen at position 1; its sub_status must now
        // be 2.
        JsonObject voucher = backend.store().get("shop").getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals(2, voucher.get("sub_status").getAsInt());
    }
}
