/*
 * Tests the message screens against the test backend with token tok-u1001. The first message
 * centre shows unread counts, opens an announcement and deletes a notice in edit mode. The detail
 * screen is opened by message id, and the second centre switches tabs. Read and delete state is
 * checked in the backend's zalverel messages, where a message counts as marked when its read or
 * deleted array starts with u1001.
 */
package me.zalverel;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenex.utils.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.message.MsgCenterActivity;
import com.tornetec.event.ui.message.MsgDetailActivity;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import me.zalverel.module.user.message.MsgCenter2Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelMessageTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
    }

    /**
     * Returns the stored message with this id, failing the test when no message has it.
     */
    private JsonObject message(String id) {
        for (com.google.gson.JsonElement e : backend.store().get("zalverel").getAsJsonArray("messages")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    /**
     * Only the first entry is checked, and only against u1001; an empty array counts as not
     * marked.
     */
    private static boolean marked(JsonObject msg, String list) {
        JsonArray uids = msg.getAsJsonArray(list);
        return uids.size() > 0 && "u1001".equals(uids.get(0).getAsString());
    }

    private static ListView list(Fragment fragment) throws InterruptedException {
        // Waits for the fragment's root view, cast to ListView, to have an adapter showing at
        // least one item.
        TestBackend.idleUntil(() -> fragment.getView() != null && ((ListView) fragment.getView()).getAdapter().getCount() > 0);
        return (ListView) fragment.getView();
    }

    @Test
    public void centreCountsUnreadMarksReadAndDeletes() throws Exception {
        MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        ViewGroup nav = centre.findViewById(R.id.navMsg);
        // Once loaded, each nav label carries its tab's unread count; the notice label is polled,
        // then the announcement label is read directly.
        TestBackend.idleUntil(() -> "通知(1)".equals(((TextView) nav.getChildAt(0)).getText().toString()));
        assertEquals("公告(1)", ((TextView) nav.getChildAt(1)).getText().toString());
        TestBackend.idleUntil(() -> centre.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = centre.getSupportFragmentManager().getFragments();

        // an announcement opens and is marked read
        ((ViewPager) centre.findViewById(R.id.vpMsg)).setCurrentItem(1);
        ListView announcements = list(pages.get(1));
        // performItemClick with a null view fires the list's item listener for position 0.
        announcements.performItemClick(null, 0, 0);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals("系统维护公告", detail.getStringExtra("contentTitle"));
        // The read mark reaches the backend asynchronously, so the store is polled.
        TestBackend.idleUntil(() -> marked(message("m3"), "read"));

        // notices: edit, select the older one, delete
        ((ViewPager) centre.findViewById(R.id.vpMsg)).setCurrentItem(0);
        ListView notices = list(pages.get(0));
        assertEquals(2, notices.getAdapter().getCount());
        TextView del = centre.findViewById(R.id.tvDel);
        // The first tap switches into edit mode and the label becomes delete; the second tap,
        // after row 1 is selected, deletes it.
        del.performClick();
        assertEquals("删除", del.getText().toString());
        notices.performItemClick(null, 1, 1);
        del.performClick();
        // Waits both for the store update and for the list to reload down to one row.
        TestBackend.idleUntil(() -> marked(message("m1"), "deleted") && notices.getAdapter().getCount() == 1);
        assertEquals("编辑", del.getText().toString());
        // Only the selected older notice, m1, is deleted; m2 remains.
        assertTrue(!marked(message("m2"), "deleted"));
    }

    @Test
    public void detailFromTheMainAppsMessageId() throws Exception {
        // The detail screen takes the message id under the title extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("title", "m1");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tvContentTitle);
        TestBackend.idleUntil(() -> "竞猜结算通知".equals(title.getText().toString()));
        assertEquals("您的竞猜订单已结算，奖励已发放到账户。", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        TestBackend.idleUntil(() -> marked(message("m1"), "read"));
    }

    @Test
    public void centre2Tabs() throws Exception {
        MsgCenter2Activity centre = Robolectric.buildActivity(MsgCenter2Activity.class).setup().get();
        assertEquals("消息中心", ((TextView) centre.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup tabs = centre.findViewById(R.id.tabMsg);
        assertEquals("公告", ((TextView) tabs.getChildAt(1)).getText().toString());
        // At least two pages must exist before page 0's list, expected to hold three messages, is
        // read.
        TestBackend.idleUntil(() -> centre.getSupportFragmentManager().getFragments().size() >= 2);
        assertEquals(3, list(centre.getSupportFragmentManager().getFragments().get(0)).getAdapter().getCount());
        // Clicking tab 2 moves the pager to page 2, and its fragment is created after that.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) centre.findViewById(R.id.vpMsg)).getCurrentItem());
        TestBackend.idleUntil(() -> centre.getSupportFragmentManager().getFragments().size() == 3);
        ListView notices = list(centre.getSupportFragmentManager().getFragments().get(2));
        assertEquals(2, notices.getAdapter().getCount());
        // a tab change leaves the list out of edit mode: a tap opens the message
        notices.performItemClick(null, 0, 0);
        assertEquals(me.zalverel.module.user.message.MsgDetailActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // the tap marks it read; its reply reloads the list while the screen is still there
        TestBackend.idleUntil(() -> marked(message("m1"), "read") || marked(message("m2"), "read"));
        // No assertion follows: the sleep and idle only let the reload callback run on the live
        // screen, so an exception there fails the test.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
