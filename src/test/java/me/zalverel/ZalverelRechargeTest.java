/*
 * Covers the purchased-scheme list with its paging and failure handling, the scheme and prop tabs,
 * the prop shop, and the coin recharge screen, all as u1001. The paging test stops and restarts
 * the backend on the app's configured port so that single page loads fail. Pull-up and pull-down
 * are driven by raw touch events on the refresh layout. The shop and recharge tests read balances
 * and orders from the backend store, which holds 100 units per coin shown, so a 10-coin prop takes
 * 1000 from virtual_balance.
 */
package me.zalverel;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import me.zalverel.module.user.recharge.BeansRechargeActivity;
import me.zalverel.module.user.recharge.RechargeActivity;
import me.zalverel.module.user.schemepop.SchemeActivity;
import me.zalverel.module.user.schemepop.SchemePopActivity;
import me.zalverel.util.PreferenceHelper;

import static me.zalverel.ZalverelGuessTest.row;
import static me.zalverel.ZalverelGuessTest.text;
import static me.zalverel.ZalverelGuessTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZalverelRechargeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        PreferenceHelper.getInstance().put("uid", "u1001");
        PreferenceHelper.getInstance().put("token", "tok-u1001");
    }

    @Test
    public void mySchemesArePagedAndEndWithTheHint() throws Exception {
        JsonArray purchases = backend.store().get("zalverel_scheme").getAsJsonArray("purchases");
        // Eight more purchases of article 501 for u1001, each with a distinct time, are appended
        // before the screen opens.
        for (int i = 0; i < 8; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("uid", "u1001");
            p.addProperty("article_id", "501");
            p.addProperty("time", String.valueOf(1765100000 + i));
            purchases.add(p);
        }
        SchemeActivity schemes = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        ListView list = schemes.findViewById(R.id.lv_my_scheme);
        // The first page holds exactly these eight rows; the purchase already in the store comes
        // on the next page, as item 8 below shows.
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 8);
        // pull up at the end loads the next page
        list.setSelection(7);
        // The list must be scrolled to its end so the next swipe counts as a pull-up there.
        TestBackend.idleUntil(() -> !list.canScrollVertically(1));
        View refresh = schemes.findViewById(R.id.refreshMyScheme);
        // The port comes from the app's base URL, so the restarted backend listens where the app
        // still sends its requests.
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(com.tornetec.event.R.string.api_base_url)).getPort();
        backend.stop();
        try {
            // the next page fails: what shows stays, and the page is asked for again below
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 0, 0));
            // The last child of the refresh layout turning GONE marks that the failed load has
            // ended.
            TestBackend.idleUntil(() -> ((ViewGroup) refresh).getChildAt(((ViewGroup) refresh).getChildCount() - 1).getVisibility() == View.GONE);
        } finally {
            // Restarting in finally keeps the backend reachable for the steps below even if the
            // wait above times out.
            backend.start(port);
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 0, 0));
        // Ten rows are the eight already shown, the one older purchase at index 8, and the end
        // hint as a plain string at index 9.
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("利物浦力克曼城", ((me.zalverel.bean.resp.PurchaseSchemeResp.DataBean.SchemeListBean) list.getAdapter().getItem(8)).getTitle());
        assertEquals("已显示全部方案", list.getAdapter().getItem(9));

        // a first page that fails empties the list on screen
        backend.stop();
        try {
            list.setSelection(0);
            // The list must be at its top so that a press at y 0 released at y 400, a pull-down,
            // reloads the first page.
            TestBackend.idleUntil(() -> !list.canScrollVertically(-1));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 400, 0));
            // At most one row is allowed to remain after the failed first page.
            TestBackend.idleUntil(() -> list.getAdapter().getCount() <= 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // Measuring and laying out again makes the list drop views for rows the adapter no
            // longer has, so equal counts show no stale rows stay on screen.
            assertEquals(list.getAdapter().getCount(), list.getChildCount());
        } finally {
            backend.start(port);
        }
    }

    @Test
    public void schemeAndPropTabs() throws Exception {
        SchemePopActivity tabs = Robolectric.buildActivity(SchemePopActivity.class).setup().get();
        assertEquals("我的方案", text(tabs, R.id.tvTitle));
        // Both tab fragments must be attached before the first tab's list is read.
        TestBackend.idleUntil(() -> tabs.getSupportFragmentManager().getFragments().size() == 2);
        ListView schemes = (ListView) tabs.getSupportFragmentManager().getFragments().get(0).getView();
        // Two rows here: the one purchase in the store and the end hint after it.
        TestBackend.idleUntil(() -> schemes.getAdapter().getCount() == 2);
        assertEquals("利物浦力克曼城", ((me.zalverel.bean.resp.PurchaseSchemeResp.DataBean.SchemeListBean) schemes.getAdapter().getItem(0)).getTitle());
        ((ViewPager) tabs.findViewById(R.id.vp_schemePop)).setCurrentItem(1);
        // The prop tab shows held counts with a × prefix.
        assertEquals("×1", row(tabs.getSupportFragmentManager().getFragments().get(1).getView(), 1, 0, R.id.tv_item_value));
    }

    @Test
    public void propShopSellsForCoins() throws Exception {
        RechargeActivity shop = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertEquals("道具使用金币购买", text(shop, R.id.tvRechargeHint));
        TestBackend.idleUntil(() -> shop.getSupportFragmentManager().getFragments().size() == 1);
        View props = shop.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("双倍卡", row(props, 2, 1, R.id.tv_item_title));
        assertEquals("10金币", row(props, 2, 0, R.id.tv_item_value));
        ((RecyclerView) props).getChildAt(0).performClick();
        TestBackend.idleUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(49000, user(backend, "u1001").get("virtual_balance").getAsInt());
        assertEquals(2, backend.store().get("zalverel_scheme").getAsJsonObject("user_props").getAsJsonObject("u1001").get("p1").getAsInt());
    }

    @Test
    public void coinGoodsPickCountAndPayStaysUnpaid() throws Exception {
        BeansRechargeActivity recharge = Robolectric.buildActivity(BeansRechargeActivity.class,
                new Intent().putExtra("title", "金币充值")).setup().get();
        RecyclerView grid = recharge.findViewById(R.id.rvBeansRecharge);
        assertEquals("600金币", row(grid, 3, 0, R.id.tv_beans_name));
        // The first product is preselected when the screen opens, so its ¥6 shows before any
        // click.
        assertTrue(grid.getChildAt(0).isSelected());
        assertEquals("¥6", text(recharge, R.id.tvMoney));
        ((LinearLayout) recharge.findViewById(R.id.addNum)).getChildAt(2).performClick();
        assertEquals("¥12.00", text(recharge, R.id.tvMoney));
        grid.getChildAt(1).performClick();
        assertEquals("¥30", text(recharge, R.id.tvMoney));
        // Picking another product resets the count to 1 and shows that product's ¥30.
        assertEquals("1", ((me.zalverel.views.AddGoodsLayout) recharge.findViewById(R.id.addNum)).getTvContent());

        recharge.findViewById(R.id.tvRecharge).performClick();
        // The payment dialog is added under tag prop, but its view exists only once the fragment
        // is created, so both are waited for.
        TestBackend.idleUntil(() -> recharge.getSupportFragmentManager().findFragmentByTag("prop") != null
                && ((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("prop")).getView() != null);
        View pay = ((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("prop")).getView();
        assertEquals("¥30.00", ((android.widget.TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        ((LinearLayout) pay.findViewById(R.id.ll_pay_ways)).getChildAt(0).performClick();
        // Choosing the first pay way ends in the unfinished-payment toast; the order is stored as
        // unpaid and virtual_balance stays at 50000.
        TestBackend.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = (JsonObject) backend.store().get("zalverel_scheme").getAsJsonArray("pay_orders").get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(50000, user(backend, "u1001").get("virtual_balance").getAsInt());
    }
}
