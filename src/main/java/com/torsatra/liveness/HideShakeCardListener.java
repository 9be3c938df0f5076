/*
 * showActionCard creates this listener for action code 1 (shake). Once the flip animation ends, it
 * hides the shake card and calls startAction, which resets the detector, shows the shake tip and
 * starts the countdown thread. Start and repeat callbacks are ignored.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideShakeCardListener implements Animation.AnimationListener {
    final LivenessMainActivity activity;
    HideShakeCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the shake layout is hidden. The action restarts at the current actionIndex, which
        // this listener never changes.
        if (activity.shakeLayout != null) {
            activity.shakeLayout.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
