/*
 * Overlay guide-step callback. While an action is pending it posts PendingActionRunnable 100 ms
 * later; otherwise it ignores the step.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.view.ActionOverlayView;

//有待处理动作时延迟推进
final class GuideStepHandler implements ActionOverlayView.GuideStepCallback {
    final LivenessMainActivity activity;
    GuideStepHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideStep() {
        if (activity.actionPending) {
            activity.handler.postDelayed(new PendingActionRunnable(this), 100L);
        }
    }
}
