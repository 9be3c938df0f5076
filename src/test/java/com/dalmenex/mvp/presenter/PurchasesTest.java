/*
 * Checks balance and stock rules through the presenters, then reads the backend's JSON store
 * directly to confirm that balances and stock changed only as expected. Each test starts from a
 * reset backend and the same user token, and RecordingView's take waits for each callback in turn,
 * so every step sees the result of the one before.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Bets, scheme purchases and ticket orders against the user's balances and the backend's stock. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingView view = new RecordingView();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Keeps the reset backend so the tests can read balances and stock from its store.
        backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
    }

    /** u1001 has 50000 coin units and 1200 points: coins alone can't cover 60000; in bet mode 1 points (100 units each) make up the rest. */
    @Test
    public void betStakeAgainstBalance() throws Exception {
        GuessPresenter guess = new GuessPresenter(context, view);
        guess.pre("e1001", "op10011", 60000L, 21, 22, 0, 2);
        // Mode 0 is refused with this code and must leave the coins untouched.
        assertEquals(3001, (int) view.<Integer>take("onFailure"));
        assertEquals(50000, balance("virtual_balance"));

        // In mode 1, all 50000 coins go in and the remaining 10000 units come from 100 points, so
        // the points fall from 1200 to 1100.
        guess.pre("e1001", "op10011", 60000L, 21, 22, 1, 2);
        String orderNumber = view.take("onData");
        assertEquals(0, balance("virtual_balance"));
        assertEquals(1100, balance("bounty_balance"));
        // The order number from pre finds the stored order with its full stake.
        guess.getOrderStatus(orderNumber);
        LsEventListBean order = view.take("onBean");
        assertEquals(1, order.getStatus());
        assertEquals(60000L, (long) order.getAmount());
    }

    /** A paid scheme hides its content until bought; a second purchase is refused and takes no more coins. */
    @Test
    public void schemeBoughtOnce() throws Exception {
        SchemePresenter scheme = new SchemePresenter(context, view);
        scheme.getSchemeInfo("s01");
        SchemeBean before = view.take("onSchemeInfo");
        assertNull(before.getReason());
        assertEquals(0, before.getIs_purchased());

        scheme.buyScheme("s01", 0);
        // The first purchase succeeds; the repeat is refused, and the balance shows a single
        // charge of 5000 (50000 down to 45000).
        assertEquals(8007, (int) view.<Integer>take("onSuccess"));
        scheme.buyScheme("s01", 0);
        assertEquals(400, (int) view.<Integer>take("onFailure"));
        assertEquals(45000, balance("virtual_balance"));

        // Reading the scheme again after the purchase shows the purchased flag, the sp_name
        // content and the new buy count.
        scheme.getSchemeInfo("s01");
        SchemeBean after = view.take("onSchemeInfo");
        assertEquals(1, after.getIs_purchased());
        assertEquals("全场 获胜者 EDG", after.getSp_name());
        assertEquals(13, after.getBuy_count());
    }

    /** The ticket list pages by cursor until a short page; an order needs stock and a usable coupon, and stays unpaid. */
    @Test
    public void ticketPagingAndPurchase() throws Exception {
        TicketPresenter ticket = new TicketPresenter(context, view);
        List<String> ids = new ArrayList<>();
        List<TicketBean> page;
        String last = null;
        int pages = 0;
        // Cursor paging: each call passes the last id seen, and the loop stops at the first page
        // shorter than 2, so five tickets arrive in pages of 2, 2 and 1.
        do {
            ticket.getTicketList(last, "2");
            page = view.take("onTicketList");
            for (TicketBean bean : page) ids.add(bean.get_id());
            // After an empty page this repeats the previous cursor, which does no harm because the
            // loop then ends.
            last = ids.get(ids.size() - 1);
            pages++;
        } while (page.size() == 2);
        assertEquals(Arrays.asList("t01", "t02", "t03", "t04", "t05"), ids);
        assertEquals(3, pages);

        // Three refusals: the first ticket's order is refused, as are orders for t02 with no
        // coupon and with cp02; only cp01 is accepted.
        ticket.buyTicket("t01", "f012", 2, null);
        assertEquals(400, (int) view.<Integer>take("onFailure"));
        ticket.buyTicket("t02", "f021", 1, null);
        assertEquals(400, (int) view.<Integer>take("onFailure"));
        ticket.buyTicket("t02", "f021", 1, "cp02");
        assertEquals(400, (int) view.<Integer>take("onFailure"));
        // Records the usable-coupon count before cp01 is used, so the drop can be checked.
        Ticket3Presenter coupons = new Ticket3Presenter(context, view);
        coupons.getUsableOrderNum("27");
        long usable = view.<Long>take("onUsableOrderNum");
        ticket.buyTicket("t02", "f021", 1, "cp01");
        TicketBean order = view.take("onTicketOrderInfo");
        // the voucher backs this one order only
        ticket.buyTicket("t02", "f021", 1, "cp01");
        assertEquals(400, (int) view.<Integer>take("onFailure"));
        coupons.getUsableOrderNum("27");
        // Using cp01 once lowers the usable count by exactly one.
        assertEquals(usable - 1, (long) view.<Long>take("onUsableOrderNum"));
        assertEquals("T100004", order.getOrder_number());
        assertEquals(0, order.getStatus());
        // Walks the store to the first file of the first gear of the second ticket, whose stock
        // must read 4 after the order.
        JsonObject tier = backend.store().get("tickets").getAsJsonArray("tickets").get(1).getAsJsonObject()
                .getAsJsonArray("gears").get(0).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals(4, tier.get("stock_num").getAsInt());
        ticket.getTicketOrderNum();
        // One more than the three orders EventPresentersTest sees on a fresh backend.
        assertEquals(4, view.<TicketBean>take("onTicketInfo").getCount());
    }

    private long balance(String field) {
        // Reads a numeric field of the first user in the store's accounts.
        return backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject().get(field).getAsLong();
    }
}
