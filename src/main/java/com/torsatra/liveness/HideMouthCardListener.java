/*
 * showActionCard creates this listener for action code 7 (open mouth). When the flip ends, it
 * hides the mouth card and passes the current actionIndex to startAction. That call resets the
 * detector, shows the tip and starts the countdown thread. Start and repeat events are ignored.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideMouthCardListener implements Animation.AnimationListener {
    final LivenessMainActivity activity;
    HideMouthCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the open-mouth layout is hidden. startAction takes the current actionIndex, so any
        // change to it must come earlier.
        if (activity.openMouthLayout != null) {
            activity.openMouthLayout.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
