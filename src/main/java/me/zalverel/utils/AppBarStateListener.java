/*
 * Turns AppBarLayout offset callbacks into a state callback that fires only when the state
 * changes.
 */
package me.zalverel.utils;

import android.support.design.widget.AppBarLayout;

/** Tells when an AppBarLayout becomes expanded, collapsed or in between. */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum AppBarState {EXPANDED, COLLAPSED, IDLE}

    /**
     * Starts at IDLE, so offsets that stay between the two ends never fire a callback.
     */
    private AppBarState state = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // With a scroll range of 300, offsets -120 and -200 stay IDLE and fire nothing; -300 fires
        // COLLAPSED once, and 0 fires EXPANDED once.
        AppBarState now = offset == 0 ? AppBarState.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? AppBarState.COLLAPSED : AppBarState.IDLE;
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
