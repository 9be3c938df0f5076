/*
 * Listens to the left card's flip animation. At the end, it hides leftLayout and calls startAction
 * with the current actionIndex, which resets the detector for that action, shows its tip and
 * starts the countdown thread. Start and repeat events are ignored.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideLeftCardListener implements Animation.AnimationListener {
    final LivenessMainActivity activity;
    HideLeftCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the left layout is hidden. startAction uses actionIndex as it stands, so callers
        // must advance it before the animation ends.
        if (activity.leftLayout != null) {
            activity.leftLayout.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
