/*
 * Robolectric tests for the shop order and guess order detail screens, and for the lists that open
 * them. `setUp` resets the backend from `TestBackend` and logs a user in by token before each
 * test. A test either opens a detail screen by id and waits with `TestBackend.idleUntil` for its
 * asynchronous load to fill a view, or edits the backend's JSON store directly and opens the
 * screen again to see the new state. `bet()` places a guess order over HTTP at the app's API base
 * URL, so the guess screens have an order to show. The `TabEvent` subscriber records tab indices
 * only while a test has registered this instance with EventBus.
 */
package com.tornetec.event.ui.order;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.guessing.MyGuessActivity;
import com.tornetec.event.ui.guessing.MyGuessDetailActivity;
import com.tornetec.event.ui.x5.X5PriceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by `on()` only while this instance is registered with EventBus; the guess test
     * registers it around a single click, so the list holds just that click's events.
     */
    private final List<Integer> tabs = new ArrayList<>();
    private Backend backend;

    /**
     * EventBus calls this public annotated method on the posting thread for each `TabEvent` posted
     * while registered.
     */
    @Subscribe
    public void on(TabEvent event) {
        tabs.add(event.getIndex());
    }

    @Before
    public void setUp() throws Exception {
        // Kept so tests can read and change the backend's stored orders through `store()`.
        backend = TestBackend.reset();
        // Token and login status are set before any activity is built. `bet()` sends the same
        // token in its header, so the orders it places belong to the logged-in user.
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the stored `JsonObject` itself rather than a copy, so `addProperty` on the result
     * changes what the backend serves on the next load. An unknown id throws `AssertionError`
     * carrying that id.
     */
    private JsonObject shopOrder(String id) {
        for (com.google.gson.JsonElement e : backend.store().get("shop").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private MyOrderDetailsActivity openOrder(String id) throws Exception {
        Intent intent = new Intent(app, MyOrderDetailsActivity.class).putExtra("id", id);
        // `setup()` starts the load; waiting until the order number view is non-empty marks the
        // point where the details are bound.
        MyOrderDetailsActivity page = Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> !text(page, R.id.tvOrderNo).isEmpty());
        return page;
    }

    /** A bet through the backend's own endpoint, as the betting dialog places it. */
    private static String bet(String eventId, String oddsId, long amount) throws Exception {
        // The endpoint is `api_base_url` with "api/guess/pre" appended, so the base string must
        // end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "api/guess/pre").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", "tok-u1001");
        c.setRequestProperty("Content-Type", "application/json");
        // The amount goes into the body as a bare number. A bet of 5000 later shows a stake of
        // "50.00", so the screen divides the stored amount by 100 for display.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"event_id\":\"" + eventId + "\",\"odds_id\":\"" + oddsId + "\",\"amount\":" + amount
                    + ",\"funds_type\":21,\"bounty_funds_type\":22,\"bet_mode\":0,\"order_assort\":\"普通\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The `\A` delimiter makes `Scanner` return the whole response body as one token.
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The reply's `data` field is the new order number, which tests pass on as the orderSn
        // extra or compare against list rows.
        return JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void shopOrderShowsStatusCardPasswordLogisticsAndBankPage() throws Exception {
        MyOrderDetailsActivity page = openOrder("so01");
        assertEquals("S2026120001", text(page, R.id.tvOrderNo));
        assertEquals("已发货", text(page, R.id.tvStep2));
        assertEquals("还款金额", text(page, R.id.tvShopMoneyTitle));
        assertEquals("10,000.00", text(page, R.id.tvShopMoney));
        assertEquals("王先生", text(page, R.id.tvName));
        assertEquals("SF1234567890", text(page, R.id.tvOrderKdNo));
        // The logistics block fills in after the order itself has loaded, so the test waits for it
        // to become visible before reading the track text.
        TestBackend.idleUntil(() -> page.findViewById(R.id.llLogistics).getVisibility() == View.VISIBLE);
        assertEquals("【北京】快件派送中", text(page, R.id.tvLogisticsInfo));

        // the card password is asked for, shown and copied
        assertEquals("**** **** ****", text(page, R.id.tvPsd));
        // Tapping to reveal fetches the card password asynchronously; the wait ends when the
        // masked text is replaced by the real one.
        page.findViewById(R.id.tvSee).performClick();
        TestBackend.idleUntil(() -> text(page, R.id.tvPsd).equals("JD8866-2026-5511"));
        // Copying puts the revealed text on the system clipboard, which the test reads back
        // through `ClipboardManager`.
        page.findViewById(R.id.tvPsdCopy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JD8866-2026-5511", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the track, newest first, in its dialog
        page.findViewById(R.id.llLogistics).performClick();
        // The dialog's list gets one child per track entry, and the first child is the newest
        // entry, matching the summary line shown on the page.
        LinearLayout list = ShadowDialog.getLatestDialog().findViewById(R.id.llList);
        assertEquals(3, list.getChildCount());
        assertEquals("【北京】快件派送中", ((TextView) list.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());

        // an exception order of category 10 offers the change-bank page
        shopOrder("so01").addProperty("exception_status", 1);
        // `exception_status` is read only when the order loads, so the page must be opened again
        // to see the change-bank option; the first page keeps its old state.
        MyOrderDetailsActivity again = openOrder("so01");
        again.findViewById(R.id.tvChangeBankName).performClick();
        Intent bank = shadowOf(app).getNextStartedActivity();
        assertEquals(X5PriceActivity.class.getName(), bank.getComponent().getClassName());
        // The bank page's json extra carries the order number as a query parameter followed by
        // `&`, so the assertion also proves more parameters follow it.
        assertTrue(bank.getStringExtra("json").contains("orderNumber=S2026120001&"));
    }

    @Test
    public void goldGoodsShowPerItemPriceAndAddress() throws Exception {
        // `deepCopy` keeps `so01` unchanged while `so02` gets its own fields; the copy is then
        // appended to the store as a separate order.
        JsonObject gold = shopOrder("so01").deepCopy();
        gold.addProperty("_id", "so02");
        gold.addProperty("order_number", "S2026120002");
        gold.addProperty("category_id", "3");
        gold.addProperty("goods_name", "金条");
        gold.addProperty("price", 500);
        gold.addProperty("number", 2);
        gold.addProperty("sub_status", 1);
        gold.addProperty("is_card", 0);
        // `details` is a JSON string, not a nested object. Its address entry goes to `tvAddress`,
        // and the remaining shown entries go to the RecyclerView, whose first row is therefore the
        // remark.
        gold.addProperty("details", "{\"data\":[{\"key\":\"address\",\"title\":\"地址\",\"value\":\"北京市朝阳区1号\",\"is_show\":1},"
                + "{\"key\":\"remark\",\"title\":\"备注\",\"value\":\"工作日送达\",\"is_show\":1}]}");
        backend.store().get("shop").getAsJsonArray("orders").add(gold);
        MyOrderDetailsActivity page = openOrder("so02");
        assertEquals("金条", text(page, R.id.tvShopTitle));
        assertEquals("5,000.00", text(page, R.id.tvMoney));
        assertEquals("元/根", text(page, R.id.tvMoneyUnit));
        assertEquals("数量：2 根", text(page, R.id.tvShopNumber));
        assertEquals("北京市朝阳区1号", text(page, R.id.tvAddress));
        // With `is_card` 0 and `sub_status` 1, both the card block and the logistics block stay
        // hidden.
        assertEquals(View.GONE, page.findViewById(R.id.llCard).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llLogistics).getVisibility());
        RecyclerView rest = page.findViewById(R.id.recyclerView);
        // Robolectric does not lay out the RecyclerView on its own. Measuring and laying it out by
        // hand creates the bound rows that `getChildAt` returns.
        rest.measure(0, 0);
        rest.layout(0, 0, 1000, 1000);
        assertEquals("工作日送达", ((TextView) rest.getChildAt(0).findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void guessOrderShowsPickStakeAndResult() throws Exception {
        // A bet of 5000 shows as a "50.00" stake. At the odds shown (@1.85), the potential win is
        // 50.00 × 1.85 = 92.50.
        String number = bet("e1001", "op10011", 5000);
        Intent intent = new Intent(app, MyGuessDetailActivity.class).putExtra("orderSn", number);
        MyGuessDetailActivity page = Robolectric.buildActivity(MyGuessDetailActivity.class, intent).setup().get();
        // `tvBo` is filled by the asynchronous load, so waiting on it ensures the other fields
        // below are bound too.
        TestBackend.idleUntil(() -> text(page, R.id.tvBo).equals("BO3"));
        assertEquals("待开奖", text(page, R.id.tvStatus));
        assertEquals("EDG", text(page, R.id.tvLeftName));
        assertEquals("全场 获胜者", text(page, R.id.textGuessType));
        assertEquals("@1.85", text(page, R.id.textMulti));
        assertEquals("50.00", text(page, R.id.textBetInputGold));
        assertEquals("92.50", text(page, R.id.textWinValue));
        assertEquals(number, text(page, R.id.textGuessOrderSn));

        // settled as won
        JsonObject order = backend.store().get("events").getAsJsonArray("guess_orders").get(0).getAsJsonObject();
        order.addProperty("lottery_result", 1);
        // A return_amount of 9250 displays as "92.50", the same divide-by-100 rule as the stake.
        order.addProperty("return_amount", 9250);
        // A new activity built from the same intent reloads the changed order; the first page
        // still shows the pending state.
        MyGuessDetailActivity won = Robolectric.buildActivity(MyGuessDetailActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> text(won, R.id.tvStatus).equals("已猜中"));
        assertEquals("赢得", text(won, R.id.tvKYHint));
        assertEquals("92.50", text(won, R.id.textWinValue));

        // Registering only around the click makes `tabs` hold just the events posted by this
        // click, and the `finally` unregisters even if the click throws.
        EventBus.getDefault().register(this);
        try {
            won.findViewById(R.id.tvToGuess).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The click posts tab index 2, sets `RESULT_OK` and finishes the detail screen.
        assertEquals(List.of(2), tabs);
        assertEquals(Activity.RESULT_OK, shadowOf(won).getResultCode());
        assertTrue(won.isFinishing());
    }

    @Test
    public void myOrdersAndMyGuessesOpenTheirDetails() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Waits until the list adapter holds the three stored shop orders before laying out the
        // rows.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row is order `so01`, which is why the detail intent below must carry that id.
        assertEquals("京东E卡100元", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("so01", detail.getStringExtra("id"));

        // The bet is placed before `MyGuessActivity` is built, so its first load already includes
        // the order.
        String number = bet("e1002", "op10022", 1000);
        MyGuessActivity guesses = Robolectric.buildActivity(MyGuessActivity.class).setup().get();
        RecyclerView rows = guesses.findViewById(R.id.recyclerView);
        // The wait requires both a single row and view type 0, so the asserts below read the order
        // row and not whatever the list shows before its data arrives.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) == 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("JDG VS BLG", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent guess = shadowOf(app).getNextStartedActivity();
        assertEquals(MyGuessDetailActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals(number, guess.getStringExtra("orderSn"));
        // Drains work posted by the click before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
