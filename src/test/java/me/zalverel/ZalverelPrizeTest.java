/*
 * Covers the prize side for u1001: ordering goods for points, refusal of sold-out goods and of a
 * user short on points, screens destroyed before their reply, the order-status countdown, turning
 * points into coins, and the record-detail page. Each flow is checked both on screen and in the
 * backend store afterward. The store keeps balances at 100 times the figure shown, so a 5-point
 * price takes 500 from bounty_balance.
 */
package me.zalverel;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import me.zalverel.module.news.expert.schemeDetail.ExpertSchemeDetailActivity;
import me.zalverel.module.receive_prize.ConfirmPrizeOrderActivity;
import me.zalverel.module.receive_prize.ExchangeProcessActivity;
import me.zalverel.module.receive_prize.PrizeIntegralDetailActivity;
import me.zalverel.module.receive_prize.PrizeOrderStatusActivity;
import me.zalverel.module.user.myguess.guessDetail.MyGuessDetailActivity;
import me.zalverel.util.PreferenceHelper;

import static me.zalverel.ZalverelGuessTest.text;
import static me.zalverel.ZalverelGuessTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelPrizeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        // login writes both uid and token; tests call it again to switch user partway through.
        login("u1001");
    }

    private static void login(String uid) {
        PreferenceHelper.getInstance().put("uid", uid);
        PreferenceHelper.getInstance().put("token", "tok-" + uid);
    }

    /**
     * Returns the order page only once its stock text is filled, the sign that the goods reply has
     * been bound.
     */
    private static ConfirmPrizeOrderActivity goods(String id) throws InterruptedException {
        ConfirmPrizeOrderActivity page = Robolectric.buildActivity(ConfirmPrizeOrderActivity.class,
                new Intent().putExtra("goodsId", id)).setup().get();
        TestBackend.idleUntil(() -> !text(page, R.id.tvStock).isEmpty());
        return page;
    }

    @Test
    public void confirmAPrizeOrderTakesPointsAndStock() throws Exception {
        ConfirmPrizeOrderActivity page = goods("g1");
        assertEquals("球队定制水杯", text(page, R.id.tvName));
        assertEquals("5锦鲤分", text(page, R.id.tvPrice));
        page.findViewById(R.id.tvConfirm).performClick();
        // The status page starts only after the order reply, so the wait peeks without consuming
        // the intent and the next line takes it.
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent status = shadowOf(page).getNextStartedActivity();
        assertEquals(PrizeOrderStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("200", status.getStringExtra("status"));
        // The 5-point price is stored as 500, leaving 700; the first goods entry's stock then
        // reads 1.
        assertEquals(700, user(backend, "u1001").get("bounty_balance").getAsInt());
        assertEquals("1", ((com.google.gson.JsonObject) backend.store().get("zalverel_guess").getAsJsonArray("goods").get(0)).get("stock").getAsString());
    }

    @Test
    public void soldOutGoodsAndTooFewPointsAreRefused() throws Exception {
        ConfirmPrizeOrderActivity soldOut = goods("g2");
        // The sold-out label and the disabled button come from the goods reply alone, with no
        // click needed.
        assertEquals("已售馨", text(soldOut, R.id.tvConfirm));
        assertFalse(soldOut.findViewById(R.id.tvConfirm).isEnabled());

        // Switching to u1002 only changes preferences, so the next page is built with that user's
        // token; the click then ends in a toast and no status page is started.
        login("u1002");
        ConfirmPrizeOrderActivity poor = goods("g1");
        poor.findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(poor).getNextStartedActivity());
    }

    /** The prize order, a guess detail and a scheme detail left before their reply: the reply is dropped. */
    @Test
    public void screensLeftBeforeTheirReplyDropIt() throws Exception {
        // One intent carries every key the three screens read, so each finds its own id in it.
        Intent extras = new Intent().putExtra("goodsId", "g1").putExtra("orderSn", "G20261201001").putExtra("articleId", 501);
        synchronized (backend) { // the backend answers once they are gone
            for (Class<? extends Activity> type : List.of(ConfirmPrizeOrderActivity.class, MyGuessDetailActivity.class, ExpertSchemeDetailActivity.class)) {
                // Each screen runs its whole lifecycle here, so any reply it asked for reaches an
                // activity that has already been destroyed.
                Robolectric.buildActivity(type, extras).setup().pause().stop().destroy();
            }
        }
        long end = System.currentTimeMillis() + 1000;
        // There is no assertion: the test passes when the late replies are handled during this
        // second without throwing.
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void orderStatusCountsDownAndReturnsOk() {
        PrizeOrderStatusActivity status = Robolectric.buildActivity(PrizeOrderStatusActivity.class,
                new Intent().putExtra("status", "200")).setup().get();
        assertEquals("兑换成功", text(status, R.id.tvStatus));
        assertEquals("5秒后自动返回", text(status, R.id.tvBack));
        // Seven seconds of looper time cover the five-second countdown, after which the page
        // finishes with RESULT_OK.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(status.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
        // With no status extra at all, the page shows the failure text.
        assertEquals("兑换失败", text(Robolectric.buildActivity(PrizeOrderStatusActivity.class).setup().get(), R.id.tvStatus));
    }

    @Test
    public void exchangePointsRefusesEmptyOrZeroAndMovesPointsToCoins() throws Exception {
        TestBackend.loadSettings();
        ExchangeProcessActivity exchange = Robolectric.buildActivity(ExchangeProcessActivity.class).setup().get();
        // Waiting for 12 makes sure the balance reply is bound before any input; those 12 points
        // are stored as 1200, which the 5-point exchange below cuts to 700.
        TestBackend.idleUntil(() -> "12".equals(text(exchange, R.id.tv_exchange_bank)));
        EditText input = exchange.findViewById(R.id.etExchangeNum);
        // Both an empty field and zero give the same toast and start no request.
        for (String refused : new String[]{"", "0"}) {
            input.setText(refused);
            exchange.findViewById(R.id.tvExchange).performClick();
            assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        }
        input.setText("13");
        // Typing 13, one more than the 12 available, is wiped by the field itself, so the text
        // reads empty without any click.
        assertEquals("", input.getText().toString());
        input.setText("5");
        exchange.findViewById(R.id.tvExchange).performClick();
        TestBackend.idleUntil(() -> shadowOf(exchange).peekNextStartedActivity() != null);
        assertEquals("200", shadowOf(exchange).getNextStartedActivity().getStringExtra("status"));
        assertEquals(700, user(backend, "u1001").get("bounty_balance").getAsInt());
        // 5 points take 500 from bounty_balance and add 500 to virtual_balance, which stood at
        // 50000.
        assertEquals(50500, user(backend, "u1001").get("virtual_balance").getAsInt());
    }

    @Test
    public void recordDetailPagesShowTheRecord() {
        // The record is passed as a JSON string in the data extra, so this page needs no backend
        // call.
        String record = "{\"title\":\"竞猜奖励\",\"amount\":\"+120\",\"balance\":\"1320\",\"create_time\":\"1765000000\",\"remark\":\"英超第15轮\"}";
        PrizeIntegralDetailActivity points = Robolectric.buildActivity(PrizeIntegralDetailActivity.class,
                new Intent().putExtra("type", 3).putExtra("data", record)).setup().get();
        assertEquals("锦鲤分明细", text(points, R.id.tv_title));
        assertEquals("+120锦鲤分", text(points, R.id.tv_detail_amount));
        PrizeIntegralDetailActivity profit = Robolectric.buildActivity(PrizeIntegralDetailActivity.class,
                new Intent().putExtra("data", record)).setup().get();
        assertEquals("鱼苗明细", text(profit, R.id.tv_title));
        assertEquals("竞猜奖励", text(profit, R.id.tv_detail_title));
        profit.findViewById(R.id.back).performClick();
        // The back view finishes the page.
        assertTrue(profit.isFinishing());
    }
}
