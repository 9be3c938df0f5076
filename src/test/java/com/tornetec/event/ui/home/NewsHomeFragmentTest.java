/*
 * Drives the home screen of MainActivity against the test backend and checks where each header
 * section leads. The test writes two preferences, builds the activity, and then takes the
 * NewsHomeFragment header out of two levels of child fragment managers. It waits until the banner,
 * the bulletin, the event list and the live list all hold data. Each tap is then checked through
 * next, which reads the intent of the activity that the tap started. All steps share one
 * MainActivity and its main looper, so the taps only work after the wait condition holds.
 */
package com.tornetec.event.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.MainActivity;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;
import com.tornetec.event.utils.banner.BannerPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.bakumon.library.view.BulletinView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeFragmentTest {

    /**
     * Advances the paused main looper by 1600 ms before reading, so a navigation posted with a
     * delay has already fired. getNextStartedActivity removes the intent it returns, so each call
     * sees only the launch that came after the previous one.
     */
    private static Intent next(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsAdvertsSchemesEventsAndLiveRoomsThatOpenTheirDetails() throws Exception {
        TestBackend.reset();
        // Both preferences are written before setup, so they are in place when the activity and
        // its fragments are created; the live flag is what the llLive visibility check further
        // down relies on.
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        SharedPreferencesHelper.getInstance().putData("awt.module.live.enabled", "true");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The path is by position: the activity's first fragment, then its first child
        // (HomeFragment), then that fragment's first child. Reordering any of those fragments
        // breaks these casts.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        View head = ((NewsHomeFragment) home.getChildFragmentManager().getFragments().get(0)).headView;
        BannerPager<?> banner = head.findViewById(R.id.banner_pager);
        BulletinView bulletin = head.findViewById(R.id.bulletin_view);
        RecyclerView events = head.findViewById(R.id.rvEventRecommend);
        RecyclerView live = head.findViewById(R.id.recyclerViewLive);
        // One condition covers all four sections because every assertion below reads one of them;
        // an earlier read could see a hidden view or an empty adapter.
        TestBackend.idleUntil(() -> banner.getVisibility() == View.VISIBLE && bulletin.getVisibility() == View.VISIBLE
                && events.getAdapter().getItemCount() > 0 && live.getAdapter().getItemCount() > 0);

        // The bulletin must hold three rows, and the first row's scheme must be s05, so these
        // checks depend on the order of the seed data.
        assertEquals(3, bulletin.getChildCount());
        assertEquals("海港主场不败", ((TextView) bulletin.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        bulletin.getChildAt(0).performClick();
        Intent scheme = next(main);
        assertEquals(SchemeDetailsV4Activity.class.getName(), scheme.getComponent().getClassName());
        assertEquals("s05", scheme.getStringExtra("scheme_id"));

        ViewPager pager = banner.getViewPager();
        // Idles again so the pager has attached its pages before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(0).performClick();
        Intent article = next(main);
        assertEquals(NewsInfoDataActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a01", article.getStringExtra("id"));

        // A RecyclerView has no child views until it is measured and laid out. The 1000x400 box
        // gives it room to bind at least the first row that is clicked.
        events.measure(0, 0);
        events.layout(0, 0, 1000, 400);
        events.getChildAt(0).performClick();
        Intent event = next(main);
        assertEquals(CompetitionDetailsActivity.class.getName(), event.getComponent().getClassName());
        // Only the presence of the competitionId extra is checked, not its value.
        assertTrue(event.getStringExtra("competitionId") != null);

        assertEquals(View.VISIBLE, head.findViewById(R.id.llLive).getVisibility());
        assertEquals(2, live.getAdapter().getItemCount());

        // "more" asks the bottom bar for the event tab.
        head.findViewById(R.id.llEventMore).performClick();
        // Idles 600 ms so the tab switch asked for by the more button has been applied before the
        // bottom bar's radio button is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_tab_three)).isChecked());
        // Destroys the activity so its fragments and any posted work do not outlive the test.
        controller.destroy();
    }
}
