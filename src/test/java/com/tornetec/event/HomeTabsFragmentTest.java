/*
 * Checks that MainActivity's bottom tabs and the page shown stay in step, both for the first
 * screen chosen at start and for every later switch by tap, SchemeEvent or TabEvent. shownTab
 * reads the fragments and the radio buttons together and fails on any disagreement between them.
 * Each test therefore only needs to compare the index that shownTab returns.
 */
package com.tornetec.event;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.app.libs.event.SchemeEvent;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.home.HomeFragment;
import com.tornetec.event.ui.me.UserFragment;
import com.tornetec.event.ui2.data.DataFragment;
import com.tornetec.event.ui2.event.EventHomeFragment;
import com.tornetec.event.ui3.ExpertsPlanFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsFragmentTest {
    /**
     * TABS and PAGES run in parallel: index i is the button and the page class of one tab, which
     * is how shownTab maps a page to an index.
     */
    private static final int[] TABS = {R.id.rb_tab_one, R.id.rb_tab_two, R.id.rb_tab_three, R.id.rb_tab_four, R.id.rb_tab_five};
    private static final Class<?>[] PAGES = {HomeFragment.class, ExpertsPlanFragment.class, EventHomeFragment.class, DataFragment.class, UserFragment.class};

    /** The index of the one tab that is checked and whose page is shown. */
    private static int shownTab(MainActivity main) {
        // Idling first runs pending fragment transactions, so the hidden flags are current.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's first fragment holds the tab pages as its child fragments.
        Fragment tabs = main.getSupportFragmentManager().getFragments().get(0);
        int shown = -1;
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                // A second visible page fails here, since shown is no longer -1.
                assertEquals(-1, shown);
                for (int i = 0; i < PAGES.length; i++) if (PAGES[i] == page.getClass()) shown = i;
            }
        }
        // Each button must be checked exactly when its index is the shown page; if no page is
        // shown, all must be unchecked and -1 is returned.
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == shown, ((RadioButton) main.findViewById(TABS[i])).isChecked());
        }
        return shown;
    }

    @Test
    public void firstRunOpensTheEventTabAndEachTapSwitches() throws Exception {
        TestBackend.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With no guide_1 pref set, the first launch opens the event tab at index 2.
        assertEquals(2, shownTab(main));
        // This order leaves every tab once, reaches each one from a different tab and ends back on
        // the event tab.
        for (int i : new int[]{0, 3, 4, 1, 2}) {
            main.findViewById(TABS[i]).performClick();
            assertEquals(i, shownTab(main));
        }
        controller.destroy();
    }

    @Test
    public void deepLinkPrefAndEventsSwitchTabs() throws Exception {
        TestBackend.reset();
        // guide_1 is set so that the start-up choice comes from the scheme pref alone.
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        SharedPreferencesHelper.getInstance().putData("awtio.scheme", "personal");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(4, shownTab(main));
        // The pref is emptied once it is used, so it picks the tab only for one launch.
        assertEquals("", SharedPreferencesHelper.getInstance().getString("awtio.scheme", ""));

        // A SchemeEvent with 5 selects the tab at index 1 at once, with no delay to idle through.
        EventBus.getDefault().post(new SchemeEvent(5, null));
        assertEquals(1, shownTab(main));
        EventBus.getDefault().post(new TabEvent(3));
        // A TabEvent switches only after a delay, so 600 ms of simulated time pass before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, shownTab(main));
        // An index past the last tab changes nothing.
        EventBus.getDefault().post(new TabEvent(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, shownTab(main));
        controller.destroy();
    }

    @Test
    public void withoutGuideOrLinkTheHomeTabShows() throws Exception {
        TestBackend.reset();
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With guide_1 set and no scheme pref, the home tab shows and the bottom bar is visible.
        assertEquals(0, shownTab(controller.get()));
        assertTrue(controller.get().findViewById(R.id.main_bottom).isShown());
        controller.destroy();
    }
}
