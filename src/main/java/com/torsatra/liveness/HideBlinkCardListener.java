/*
 * Animation callback for LivenessMainActivity. When an animation ends, it hides blinkLayout if
 * there is one and starts the activity's current action.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideBlinkCardListener implements Animation.AnimationListener {
    /**
     * Reads the activity's blinkLayout and actionIndex fields directly, so neither can be private.
     */
    final LivenessMainActivity activity;
    HideBlinkCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the blink layout is hidden. actionIndex is read, not advanced, so the next action
        // must be chosen before the animation ends.
        if (activity.blinkLayout != null) {
            activity.blinkLayout.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
