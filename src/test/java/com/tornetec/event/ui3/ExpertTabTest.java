/*
 * Robolectric tests of the expert tab and its all-sports page, each hosted in a bare
 * AppCompatActivity and fed by the in-process backend that TestBackend.reset() returns. The first
 * test starts with that backend stopped to reach the error view. It then restarts the backend on
 * the port parsed from the app's api_base_url string and checks that a tap on the error view loads
 * the tabs. The second test edits the backend store before the page is created, then covers the
 * advert, the expert grid, both sort lists, a refresh with no server and the login gate on my
 * follows.
 */
package com.tornetec.event.ui3;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.FragmentActivity;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.home.experts.ExpertsListActivity;
import com.tornetec.event.ui2.expert.ExpertSchemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import me.zalverel.module.user.loginRegister.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertTabTest {

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns and callers
     * can use getView() without idling the looper first.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Reads the first row that is currently laid out, so callers must first wait until the list
     * has a child holding a tvTitle view, or the cast and lookup fail.
     */
    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** No server: the error view; tapping it once the server is back loads one tab per navigation row. */
    @Test
    public void tabsFromNavigationWithRetry() throws Exception {
        Backend backend = TestBackend.reset();
        // The port is read before the stop so that start(port) brings the backend back on the same
        // address the app calls.
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend.stop();
        ExpertsPlanFragment tab = new ExpertsPlanFragment();
        try {
            host(tab);
            TestBackend.idleUntil(() -> tab.getView().findViewById(R.id.viewNetworkNull).getVisibility() == View.VISIBLE);
        } finally {
            // Restarting inside finally keeps the backend up for later steps and tests even when
            // the wait for the error view fails.
            backend.start(port);
        }
        // This tap triggers the second load, and with the server back the navigation request can
        // succeed.
        tab.getView().findViewById(R.id.viewNetworkNull).performClick();
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // Three pages are expected, one per navigation row, and the titles of the first two are
        // checked by position.
        TestBackend.idleUntil(() -> pager.getAdapter().getCount() == 3);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("电竞", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.llContent).getVisibility());
        // getItem builds the fragment for position 1, and its sport_fid argument of "1" ties that
        // page to its navigation row.
        Fragment esports = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(esports instanceof ExpertSchemeFragment);
        assertEquals("1", esports.getArguments().getString("sport_fid"));
        tab.getView().findViewById(R.id.llExpertSort).performClick();
        // The sort row starts the experts list from the hosting activity, so the intent is read
        // from that activity's shadow.
        assertEquals(ExpertsListActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** 全部: the advert, the expert grid, the sort tabs and pull to refresh; my follows need a login. */
    @Test
    public void allPage() throws Exception {
        Backend backend = TestBackend.reset();
        // is_login is set to 1 on the first scheme advert in the store before the page exists, so
        // the loaded banner link requires a login.
        backend.store().get("system").getAsJsonObject("adverts").getAsJsonArray("awt.adverts.scheme")
                .get(0).getAsJsonObject().addProperty("is_login", 1);
        ExpertsPlanTjFragment page = new ExpertsPlanTjFragment();
        android.os.Bundle args = new android.os.Bundle();
        // An empty sport_fid is given, as for the all-sports page.
        args.putString("sport_fid", "");
        page.setArguments(args);
        AppCompatActivity activity = host(page);
        View root = page.getView();
        RecyclerView experts = root.findViewById(R.id.horizontalRecyclerView);
        TestBackend.idleUntil(() -> experts.getAdapter().getItemCount() == 3 && root.findViewById(R.id.banner_pager).getVisibility() == View.VISIBLE);
        // The advert links scheme s01 (link_type 5) for users logged in: signed out a tap opens nothing.
        TestBackend.idleUntil(() -> root.findViewById(R.id.banner_pager).findViewById(R.id.imgView) != null);
        root.findViewById(R.id.banner_pager).findViewById(R.id.imgView).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView newest = root.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> newest.getChildCount() > 0 && newest.getChildAt(0).findViewById(R.id.tvTitle) != null);
        assertEquals("海港主场不败", firstTitle(newest));

        // rbTwo adds the second sort list as a second child fragment, so the wait needs both that
        // fragment and its view before the list inside it can be looked up.
        root.findViewById(R.id.rbTwo).performClick();
        TestBackend.idleUntil(() -> page.getChildFragmentManager().getFragments().size() == 2
                && page.getChildFragmentManager().getFragments().get(1).getView() != null);
        RecyclerView dearest = page.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> dearest.getChildCount() > 0 && dearest.getChildAt(0).findViewById(R.id.tvTitle) != null);
        assertEquals("Spirit后期更强", firstTitle(dearest));

        // A refresh the server doesn't answer leaves the grid empty, not showing the old experts.
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend.stop();
        try {
            ((MaterialRefreshLayout) root.findViewById(R.id.swipeRefresh)).autoRefresh();
            // One idle is enough because, with the server stopped, the refresh fails and the grid
            // already has no children afterwards.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(0, experts.getChildCount());
        } finally {
            backend.start(port);
        }
        ((MaterialRefreshLayout) root.findViewById(R.id.swipeRefresh)).autoRefresh();
        TestBackend.idleUntil(() -> experts.getAdapter().getItemCount() == 3);

        // While signed out, the launch is recorded on the application's shadow. After the token
        // and status are set, this tap and the banner tap launch from the host activity and are
        // read from its shadow.
        root.findViewById(R.id.tvMyFollowExpert).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        root.findViewById(R.id.tvMyFollowExpert).performClick();
        Intent follows = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals(FragmentActivity.MY_FOLLOW_EXPERT, follows.getIntExtra("index", 0));
        root.findViewById(R.id.banner_pager).findViewById(R.id.imgView).performClick();
        Intent scheme = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchemeDetailsV4Activity.class.getName(), scheme.getComponent().getClassName());
        assertEquals("s01", scheme.getStringExtra("scheme_id"));
    }
}
