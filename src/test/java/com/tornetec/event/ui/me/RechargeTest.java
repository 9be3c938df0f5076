/*
 * Covers the two recharge screens against the test backend. It checks which screen the router
 * opens, how goods and prices show the configured coin name and rate, how the pay-channel dialog
 * is reached, how orders are recorded, and which login and real-name checks run before paying.
 * Every test resets the backend and writes its SharedPreferencesHelper keys before building
 * activities, because the screens read those keys on start. The helpers poll lists until items are
 * bound and follow started Intents to the next screen.
 */
package com.tornetec.event.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalmenex.router.RouterActivityPath;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.tornetec.event.utils.dialog.PayChannelDialog;
import com.tornetec.event.utils.dialog.RealNameTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;
import me.zalverel.module.user.loginRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge screens: goods from the backend, picking, pay channels, unpaid orders and the gates before paying. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Sets only the token and the login flag; the screens fetch the user info themselves, which is
     * why realNameGatesAndLogin waits for getLastUserInfo.
     */
    private static void login() throws Exception {
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the window's decor view so the View overload serves activities and list rows
     * alike.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Goods arrive asynchronously, so this polls until more than position children are bound, then
     * returns that child.
     */
    private static View item(Activity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * RouterActivityPath starts activities through the application, so the Intent is read from the
     * application's shadow. Building the activity from that Intent passes its extras on.
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void routesOpenGoodsAndCouponPricesWithTheCoinName() throws Exception {
        TestBackend.reset();
        // The coin name configured here appears in the title and on every goods label.
        SharedPreferencesHelper.getInstance().putData("awt.coin.name", "钻石");
        RouterActivityPath.toRecharge();
        RechargeCoinActivity goods = open(RechargeCoinActivity.class);
        assertEquals("钻石充值", text(goods, R.id.tvTitle));
        assertEquals("600钻石", text(item(goods, 0), R.id.tvBeans));
        assertEquals("30元", text(item(goods, 1), R.id.tvPrice));
        // The amount is shown before any item is clicked.
        assertEquals("6元", text(goods, R.id.tvMoney));

        // Pointing the module key at the coupon navigation key makes the same route open
        // RechargeCoin2Activity.
        SharedPreferencesHelper.getInstance().putData("awt.recharge.module.key", "awt.nav.personal.coupon");
        RouterActivityPath.toRecharge();
        RechargeCoin2Activity coupons = open(RechargeCoin2Activity.class);
        assertEquals("钻石", text(coupons, R.id.tvTitle));
        assertEquals("钻石可玩竞猜赢大奖", text(coupons, R.id.tvHint));
        View second = item(coupons, 1);
        // Coupon rows show the count after an x, a bare price, and the bonus coins with the coin
        // name.
        assertEquals("兑换券 x 50", text(second, R.id.tvBeans));
        assertEquals("50", text(second, R.id.tvPrice));
        assertEquals("赠送：8钻石", text(second, R.id.tvCoin));
    }

    @Test
    public void pickCountAndPayChannels() throws Exception {
        TestBackend.reset();
        login();
        RechargeCoin2Activity activity = Robolectric.buildActivity(RechargeCoin2Activity.class).setup().get();
        item(activity, 1).performClick();
        assertEquals("50.0", text(activity, R.id.tvMoney));
        ViewGroup count = activity.findViewById(R.id.addNum);
        // Child 2 of addNum is the plus control and child 1 the count; the amount is price times
        // count, 50.0 × 2 = 100.0.
        count.getChildAt(2).performClick();
        assertEquals("2", ((TextView) count.getChildAt(1)).getText().toString());
        assertEquals("100.0", text(activity, R.id.tvMoney));

        activity.findViewById(R.id.tvRecharge).performClick();
        // The channel dialog opens after a request, so the test polls for it.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayChannelDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100.0", text(dialog.findViewById(android.R.id.content), R.id.tvMoney));
        RecyclerView channels = dialog.findViewById(R.id.recyclerView);
        // Channels load separately from the dialog; index 1 is the one with the payment title
        // checked next.
        TestBackend.idleUntil(() -> channels.getChildCount() == 2);
        assertEquals("支付宝", text(channels.getChildAt(1), R.id.tv_title));
        // A coupon order reaches the pay step too; Alipay's stand-in answers unpaid.
        PayTask.setAnswer(null);
        channels.getChildAt(1).performClick();
        TestBackend.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // Another coin rate: the amount for a count follows it as the one for a pick does.
        SharedPreferencesHelper.getInstance().putData("awt.coin.rate", "10");
        RechargeCoin2Activity tens = Robolectric.buildActivity(RechargeCoin2Activity.class).setup().get();
        item(tens, 1).performClick();
        // With rate 10, both the pick and the count scale: 50 × 10 = 500.0, and one plus gives
        // 1000.0.
        assertEquals("500.0", text(tens, R.id.tvMoney));
        ((ViewGroup) tens.findViewById(R.id.addNum)).getChildAt(2).performClick();
        assertEquals("1000.0", text(tens, R.id.tvMoney));
    }

    @Test
    public void ordersArePlacedAndComeBackUnpaid() throws Exception {
        Backend backend = TestBackend.reset();
        login();
        PayTask.setAnswer(null);
        ActivityController<RechargeCoinActivity> controller = Robolectric.buildActivity(RechargeCoinActivity.class).setup();
        RechargeCoinActivity activity = controller.get();
        // Waiting for the first item makes sure the goods, and with them the default pick, are
        // loaded before ordering.
        item(activity, 0);
        JsonArray orders = backend.store().get("wallet").getAsJsonArray("orders");
        int before = orders.size();

        // Uses channel 1, then channel 0. Each round reopens the dialog, waits until it is showing
        // and filled, and resets toasts, so the wait ends on this round's toast rather than the
        // last one.
        for (int channel = 1; channel >= 0; channel--) {
            activity.findViewById(R.id.tvRecharge).performClick();
            TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayChannelDialog && ShadowDialog.getLatestDialog().isShowing());
            RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
            TestBackend.idleUntil(() -> channels.getChildCount() == 2);
            ShadowToast.reset();
            channels.getChildAt(channel).performClick();
            TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        }
        // Alipay's stand-in answered unpaid; WeChat is not installed here.
        assertEquals("微信APP未安装，不能使用微信支付", ShadowToast.getTextOfLatestToast());
        // Each tap places an order before any payment step, so two rounds add two orders although
        // neither was paid.
        assertEquals(before + 2, orders.size());
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // The last order comes from the channel 0 round and records the first item's goods id.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("g2101", order.get("goods_id").getAsString());

        // Back on the screen the order's status is asked: the answer (unpaid) clears the pending order.
        Field number = RechargeCoinActivity.class.getDeclaredField("orderNumber");
        number.setAccessible(true);
        assertEquals(order.get("order_number").getAsString(), number.get(activity));
        controller.pause().resume();
        // The lambda cannot throw IllegalAccessException, so getQuietly is used.
        TestBackend.idleUntil(() -> "".equals(getQuietly(number, activity)));
    }

    /**
     * Turns the checked reflection exception into an AssertionError, so a field read can sit
     * inside a poll condition.
     */
    private static Object getQuietly(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void realNameGatesAndLogin() throws Exception {
        TestBackend.reset();
        // With "1,0,0", a logged-out tap goes to login, and a logged-in unverified user gets a tip
        // dialog whose confirm opens RealNameActivity.
        SharedPreferencesHelper.getInstance().putData("awt.idcard_verify.api", "1,0,0");
        RechargeCoinActivity activity = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        item(activity, 0);
        activity.findViewById(R.id.tvRecharge).performClick();
        // The login check comes first: nothing else is reached without a session.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        RechargeCoinActivity verified = Robolectric.buildActivity(RechargeCoinActivity.class).setup().get();
        // Polls until the user info the screen requests has arrived, before the recharge tap.
        TestBackend.idleUntil(() -> UserManager.getInstance().getLastUserInfo() != null);
        verified.findViewById(R.id.tvRecharge).performClick();
        AlertTipDialog tip = (AlertTipDialog) ShadowDialog.getLatestDialog();
        tip.getConfirmButton().performClick();
        TestBackend.idleUntil(() -> shadowOf(verified).peekNextStartedActivity() != null);
        // The remaining steps use the logged-in screen.
        activity = verified;
        assertEquals(RealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With those flags cleared and the recharge realname flag true, the gate shows
        // RealNameTipDialog instead, and its button opens RealNameActivity without a request, so
        // nothing is polled.
        SharedPreferencesHelper.getInstance().putData("awt.idcard_verify.api", "0,0,0");
        SharedPreferencesHelper.getInstance().putData("awt.user.recharge.realname", "true");
        activity.findViewById(R.id.tvRecharge).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameTipDialog);
        ((RealNameTipDialog) ShadowDialog.getLatestDialog()).getVerifyButton().performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
