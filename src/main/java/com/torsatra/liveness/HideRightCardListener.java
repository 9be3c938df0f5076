/*
 * Listens to the right card's flip animation. At the end, it hides rightLayout and calls
 * startAction with the current actionIndex, which resets the detector for that action, shows its
 * tip and starts the countdown thread. Start and repeat events are ignored.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideRightCardListener implements Animation.AnimationListener {
    final LivenessMainActivity activity;
    HideRightCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the right layout is hidden. The action at the unchanged actionIndex starts next, so
        // the index is set elsewhere beforehand.
        if (activity.rightLayout != null) {
            activity.rightLayout.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
