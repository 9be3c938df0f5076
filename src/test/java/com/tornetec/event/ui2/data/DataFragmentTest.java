/*
 * Opens the main activity on its fourth tab under Robolectric and checks the standings page
 * against the test backend. The first sport's name and its top team load first. Clicking the
 * second sport reloads the list with that sport's teams, and the empty-state view stays hidden.
 */
package com.tornetec.event.ui2.data;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.MainActivity;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so the 1000-pixel
     * layout is needed; without it getChildAt(0) would be null.
     */
    private static String firstTeam(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void dataTabShowsTheStandingsOfEachSport() throws Exception {
        TestBackend.reset();
        // Stores 1 under guide_1 before setup. The guide stores the same value when it ends, so no
        // first-run guide covers the screen.
        SharedPreferencesHelper.getInstance().putData("guide_1", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_tab_four).performClick();
        // Runs the posted work of the tab switch so the data page exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab host is the activity's first fragment, and the data page is found among its
        // child fragments by type rather than by position.
        View page = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DataFragment).findFirst().get().getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        ViewGroup sports = page.findViewById(R.id.llSport);
        // The counts 2 and 3 are the rows expected for the two sports; waiting on them keeps the
        // asserts from running before the asynchronous load lands.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("电竞", ((TextView) sports.getChildAt(0)).getText().toString());
        assertEquals("EDG", firstTeam(list));

        sports.getChildAt(1).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("广州队", firstTeam(list));
        assertEquals(View.GONE, page.findViewById(R.id.tvEmpty).getVisibility());
        controller.destroy();
    }
}
