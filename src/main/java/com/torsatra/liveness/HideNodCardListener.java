/*
 * showActionCard creates this listener for action code 2 (nod). When the card's flip animation
 * ends, it hides the nod card and passes the current actionIndex to startAction, which resets the
 * detector, sets the tip and starts a countdown thread. The other events are ignored.
 */
package com.torsatra.liveness;

import android.view.View;
import android.view.animation.Animation;

/** 动画结束后隐藏对应视图并开始当前动作 */
final class HideNodCardListener implements Animation.AnimationListener {
    final LivenessMainActivity activity;
    HideNodCardListener(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the nod layout is hidden. startAction receives the current actionIndex, so the
        // index must already be set before this animation ends.
        if (activity.nodLayout != null) {
            activity.nodLayout.setVisibility(View.GONE);
        }
        activity.startAction(activity.actionIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
