/*
 * Listens to a card's flip animation. When the animation ends, it hides the gaze layout and the
 * gaze text. It then calls startAction with the activity's current actionIndex, and startAction
 * resets the detector for that action, sets the tip and launches the countdown thread. The start
 * and repeat events do nothing.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideGazeCardListener implements Animation.AnimationListener {
    final LivenessMainActivity activity;
    HideGazeCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Gaze layout and gaze text are null-checked separately, so either view may be absent.
        // startAction reuses actionIndex unchanged, so any advance must happen first.
        if (activity.gazeLayout != null) {
            activity.gazeLayout.setVisibility(View.GONE);
        }
        if (activity.gazeText != null) {
            activity.gazeText.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
