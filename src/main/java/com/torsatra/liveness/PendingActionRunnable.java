/*
 * Moves on after a passed action. It runs only while actionPending is set, and clears it first so
 * a second post does nothing. It then stops the countdown, plays sound 11 and shows the tick.
 */
package com.torsatra.liveness;

//上一段语音结束后推进到下一个动作
final class PendingActionRunnable implements Runnable {
    final GuideStepHandler parent;

    PendingActionRunnable(GuideStepHandler handler) {
        this.parent = handler;
    }

    @Override
    public void run() {
        LivenessMainActivity activity = parent.activity;
        if (!activity.actionPending) {
            return;
        }
        activity.actionPending = false;
        activity.resetActionState();
        activity.actionOverlay.playSound(11);
        activity.showSucceedAnimation();
    }
}
