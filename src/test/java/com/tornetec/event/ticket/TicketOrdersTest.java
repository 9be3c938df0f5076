/*
 * Opens the user's ticket order list through its route and checks that each row opens the screen
 * for its status. The unpaid row is started for a result with type 1, another row opens the error
 * screen, and another opens the info screen, which shows the order number and the issued status.
 * Rows are read by adapter position, so the newest-first order of the seeded orders matters.
 */
package com.tornetec.event.ticket;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ticket.ui.acitivity.TicketFolderListActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketOrderErrorActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketOrderInfoActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketUnpaidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's ticket orders (/ticket/TicketFolderList), each opened by its status. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrdersTest {
    @Test
    public void ordersOpenByStatus() throws Exception {
        TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
        // Fails if ARouter has no route for the path or maps it to another class.
        assertEquals(TicketFolderListActivity.class, ARouter.findRoute("/ticket/TicketFolderList"));
        TicketFolderListActivity activity = Robolectric.buildActivity(TicketFolderListActivity.class,
                new Intent().putExtra("title", "我的门票")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // three orders, newest first, and the no-more footer
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // Idles after the count matches, so the rows are laid out before they are looked up by
        // position.
        shadowOf(activity.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        View unpaid = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.tvStatus)).getText().toString());
        unpaid.performClick();
        // The unpaid screen is started for a result with request code 1, so it shows up in the
        // for-result queue rather than the plain one.
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(TicketUnpaidActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1, forResult.requestCode);
        assertEquals(1, forResult.intent.getIntExtra("type", 0));

        // The second row opens the error screen and the third the info screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(TicketOrderErrorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent info = shadow.getNextStartedActivity();
        assertEquals(TicketOrderInfoActivity.class.getName(), info.getComponent().getClassName());
        // Building the info screen from the captured intent checks that the order data travels
        // with it.
        TicketOrderInfoActivity screen = Robolectric.buildActivity(TicketOrderInfoActivity.class, info).setup().get();
        assertEquals("订单号：T100001", ((TextView) screen.findViewById(R.id.tvOrderNumber)).getText().toString());
        assertEquals("已出票", ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());
    }
}
