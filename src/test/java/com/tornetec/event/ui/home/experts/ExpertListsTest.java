/*
 * Checks three expert screens against the seeded test backend: the full expert list, the user's
 * bought schemes, and two FragmentActivity pages chosen through the index extra. Each test first
 * resets the backend. It then adds any purchase or follow entries to the JSON store, as user:item
 * strings. Screens that depend on the user call login before they are built. Rows are read by
 * position once the list has the expected number of children, so the seed order decides which name
 * and which id appear at each index.
 */
package com.tornetec.event.ui.home.experts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonPrimitive;
import com.tornetec.event.FragmentActivity;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui3.ExpertsDetailsV4Activity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertListsTest {

    /**
     * The row argument is a child index of the RecyclerView, not an adapter position, so it can
     * only read rows that are attached and laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Sets the token and the login flag on the shared UserManager instance. The u1001 prefix of
     * the store entries added below is the user that the backend links to this token.
     */
    private static void login() {
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
    }

    /** Every expert by return rate; a row opens his page. */
    @Test
    public void expertList() throws Exception {
        TestBackend.reset();
        ExpertsListActivity screen = Robolectric.buildActivity(ExpertsListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for exactly four bound rows. Checks the names of the first two, then taps the
        // third row (index 2), which must belong to expert x02.
        TestBackend.idleUntil(() -> list.getChildCount() == 4);
        assertEquals("电竞老王", text(list, 0, R.id.tvName));
        assertEquals("绿茵观察", text(list, 1, R.id.tvName));
        list.getChildAt(2).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExpertsDetailsV4Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("x02", page.getStringExtra("experts_id"));
    }

    /** The bought schemes only; a row opens the scheme. */
    @Test
    public void mySchemes() throws Exception {
        Backend backend = TestBackend.reset();
        // Adds one purchase for scheme s03 on top of the seed. With it the list shows two rows,
        // and s03 comes first.
        backend.store().get("experts").getAsJsonArray("purchases").add(new JsonPrimitive("u1001:s03"));
        login();
        MySchemeListActivity screen = Robolectric.buildActivity(MySchemeListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two children means both bought schemes are bound; schemes that were not bought must not
        // appear.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Spirit后期更强", text(list, 0, R.id.tvTitle));
        list.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SchemeDetailsV4Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("s03", page.getStringExtra("scheme_id"));
    }

    /** Index MY_FOLLOW_EXPERT: the experts the user follows; FEEDBACK_SUCCESS: the feedback reply with the hotline. */
    @Test
    public void fragmentScreens() throws Exception {
        Backend backend = TestBackend.reset();
        // Adds a follow of expert x03, which makes it the only followed expert the list shows.
        backend.store().get("experts").getAsJsonArray("follows").add(new JsonPrimitive("u1001:x03"));
        login();
        // The same intent is reused for the feedback screen further down, with only the index
        // extra replaced.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("index", FragmentActivity.MY_FOLLOW_EXPERT);
        FragmentActivity follows = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        // The extra tvName check keeps the test from reading a child that is not yet an expert row
        // with a name view.
        TestBackend.idleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tvName) != null);
        assertEquals("绿茵观察", text(list, 0, R.id.tvName));
        assertEquals("我的关注", ((TextView) follows.findViewById(R.id.tvTitle)).getText().toString());

        // The service phone preference is written before the feedback screen is built, because the
        // content text is read right after setup and must already contain the number.
        SharedPreferencesHelper.getInstance().putData("awt.service.phone", "400-800-8000");
        // putExtra replaces the index on the same intent, so the second build gets
        // FEEDBACK_SUCCESS with everything else unchanged.
        intent.putExtra("index", FragmentActivity.FEEDBACK_SUCCESS);
        FragmentActivity feedback = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        assertEquals("请保持手机畅通，我们尽快与您联系。客服热线号码：400-800-8000，请注意接听。",
                ((TextView) feedback.findViewById(R.id.tvContent)).getText().toString());
    }
}
