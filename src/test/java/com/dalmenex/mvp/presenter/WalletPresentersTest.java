/*
 * Runs the advert, message, wallet, account and red-pack presenters against the reset test backend
 * as the seeded user and checks each callback they make. All presenters report to one View that
 * logs every callback in order: success codes, negated failure codes and delivered objects. next()
 * reads that log with its own cursor, waiting on the backend when needed. A test must therefore
 * read every callback in the order it is made, including the extra ones some calls make, such as
 * the position before an advert list or the 8005 after a red pack. Store edits before a call, and
 * store reads after it, check the backend's side.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.MessageBean;
import com.dalmenex.mvp.bean.MessageListBean;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.bean.RedPackBean;
import com.dalmenex.mvp.contract.AccountContract;
import com.dalmenex.mvp.contract.AdvertContract;
import com.dalmenex.mvp.contract.MessageContract;
import com.dalmenex.mvp.contract.RedPackContract;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The wallet-area presenters against the backend: what reaches the view, and the backend's rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletPresentersTest {
    private Backend backend;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test, so each test starts with an empty log and
     * its cursor at zero.
     */
    private final View view = new View();

    /** Records every callback as it arrives. */
    static class View implements AdvertContract.View, WalletContract.View, AccountContract.View,
            MessageContract.View, RedPackContract.View {
        final List<Object> got = new ArrayList<>();
        /**
         * Index of the next unread entry; entries are never removed, so earlier callbacks stay in
         * got.
         */
        int read;

        /** The next callback's value, waiting for it. */
        <T> T next() throws InterruptedException {
            // Waits until an entry past read exists; the cast is unchecked, so the caller's target
            // type picks T and a mismatch fails as ClassCastException at the caller.
            TestBackend.idleUntil(() -> got.size() > read);
            return (T) got.get(read++);
        }

        public void onSuccess(int code) { got.add(code); }
        public void onFailure(int code) { got.add(-code); }
        /**
         * Two entries per call, position first, so a reader needs two next() calls.
         */
        public void onAdvertList(List<AdvertBean> list, String position) { got.add(position); got.add(list); }
        public void onRechargeBeanList(List<RechargeBean> list) { got.add(list); }
        public void onPayChannelBeanList(List<PayChannelBean> list) { got.add(list); }
        public void onPayBean(PayBean bean) { got.add(bean); }
        public void onPayBeanState(PayBean bean) { got.add(bean); }
        public void onList(List<AccountBean> list) { got.add(list); }
        public void onMessageList(List<MessageBean> list) { got.add(list); }
        public void onMsgBean(MessageBean bean) { got.add(bean); }
        public void onMsgList(MessageListBean data) { got.add(data); }
        public void onRedPackBean(RedPackBean bean) { got.add(bean); }
    }

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        // Every test starts logged in; tests that check refusals clear the token themselves.
        UserManager.getInstance().setToken("tok-u1001");
    }

    private JsonObject user() {
        return backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void advertsAndLatestMessage() throws Exception {
        new AdvertPresenter(context, view).getAdvertList("awt.adverts.personal.a2");
        // The position passed in comes back first, before the list.
        assertEquals("awt.adverts.personal.a2", view.next());
        assertEquals("竞猜攻略", view.<List<AdvertBean>>next().get(0).getTitle());

        MessagePresenter messages = new MessagePresenter(context, view);
        messages.getLatestList(-1, 1);
        MessageListBean latest = view.next();
        // Unread is 2 while rows holds one message, so the count is not the number of rows
        // returned.
        assertEquals(2, latest.getUnread());
        assertEquals(1, latest.getRows().size());
        assertEquals("系统维护公告", latest.getRows().get(0).getTitle());

        // An empty token makes the same request fail with 2004, logged as -2004.
        UserManager.getInstance().setToken("");
        messages.getLatestList(-1, 1);
        assertEquals(-2004, (int) view.next());
    }

    @Test
    public void fundInfoStoredWhereUserManagerReadsIt() throws Exception {
        // Writing the frozen amount into the store first gives the call a known value to copy into
        // preferences.
        user().addProperty("bounty_balance_frozen", 300);
        WalletPresenter wallet = new WalletPresenter(context, view);
        wallet.getFundInfo();
        assertEquals(1003, (int) view.next());
        // The balances come from the seeded user: 50000 virtual and 1200 bounty.
        assertEquals(50000L, (long) UserManager.getInstance().getVirtualBalance());
        assertEquals(1200L, (long) UserManager.getInstance().getBountyBalance());
        assertEquals(300L, (long) SharedPreferencesHelper.getInstance().getLong("bounty_balance_frozen"));

        UserManager.getInstance().setToken("");
        wallet.getFundInfo();
        assertEquals(-1004, (int) view.next());
    }

    @Test
    public void capitalPagedByLastOrderNumberUntilTheEnd() throws Exception {
        AccountPresenter accounts = new AccountPresenter(context, view);
        // Null as the last order number asks for the newest page; the seed holds six records,
        // C100006 down to C100001, newest first.
        accounts.getCapitalList("0", "4", null);
        List<AccountBean> page = view.next();
        assertEquals(4, page.size());
        assertEquals("C100006", page.get(0).getOrder_number());
        assertEquals(50000, page.get(0).getBalance());

        // Passing the page's last order number, C100003, returns the records after it, C100002 and
        // C100001, fewer than 4.
        accounts.getCapitalList("0", "4", page.get(3).getOrder_number());
        page = view.next();
        assertEquals(2, page.size());
        assertEquals("C100001", page.get(1).getOrder_number());

        // Asking past the oldest record gives an empty list rather than a failure.
        accounts.getCapitalList("0", "4", "C100001");
        assertEquals(0, view.<List<AccountBean>>next().size());
    }

    @Test
    public void redPackClaimedOnce() throws Exception {
        RedPackPresenter redPacks = new RedPackPresenter(context, view);
        // getSingleRedPack makes two callbacks: the pack, then success code 8005.
        redPacks.getSingleRedPack("rp1");
        RedPackBean pack = view.next();
        assertEquals("新人红包", pack.getTitle());
        assertEquals(500, pack.getAmount());
        assertEquals(8005, (int) view.next());

        // Claiming credits the pack's 500 to the virtual balance: 50000 + 500 = 50500.
        redPacks.receiveRedPack(pack.get_id());
        assertEquals(8006, (int) view.next());
        assertEquals(50500, user().get("virtual_balance").getAsLong());

        // A second claim fails, and the claimed pack is no longer returned, both as negated codes;
        // the balance is credited only once.
        redPacks.receiveRedPack(pack.get_id());
        assertEquals(-8006, (int) view.next());
        redPacks.getSingleRedPack("rp1");
        assertEquals(-8005, (int) view.next());
        assertEquals(50500, user().get("virtual_balance").getAsLong());

        // The claim is the newest record of the coin bill.
        new AccountPresenter(context, view).getCapitalList("0", "10", null);
        AccountBean record = view.<List<AccountBean>>next().get(0);
        assertEquals(500, record.getAmount());
        assertEquals(50500, record.getBalance());
    }

    @Test
    public void rechargeOrderStaysUnpaid() throws Exception {
        WalletPresenter wallet = new WalletPresenter(context, view);
        wallet.getRechargeList("21");
        List<RechargeBean> goods = view.next();
        assertEquals(3, goods.size());
        wallet.getAllCouponList("27");
        assertEquals(1000, view.<List<RechargeBean>>next().get(0).getPrice());
        wallet.getPayChannelList("2", "6", "6000");
        List<PayChannelBean> channels = view.next();
        assertEquals("支付宝", channels.get(1).getChannel_name());

        // Orders the second goods through the first channel; the backend keeps the order in its
        // wallet orders with a total of 6000.
        wallet.unifiedOrder(channels.get(0).get_id(), goods.get(1).get_id(), 2, "http://pay-return.example", 0);
        PayBean order = view.next();
        assertEquals(1, order.getStatus());
        // The backend gives the order number as the prepay id.
        assertEquals(order.getOrder_number(), order.getObject().getPrepayid());
        JsonObject stored = backend.store().get("wallet").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(6000, stored.get("total").getAsLong());

        // Polling the status changes nothing: the order keeps status 1 and the balance stays at
        // the seeded 50000, since no payment is made.
        wallet.getUnifiedStatus(order.getOrder_number());
        PayBean state = view.next();
        assertEquals(order.getOrder_number(), state.getOrder_number());
        assertEquals(1, state.getStatus());
        assertEquals(50000, user().get("virtual_balance").getAsLong());
    }
}
