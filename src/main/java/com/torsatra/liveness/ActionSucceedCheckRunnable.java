/*
 * Final success check, run on the activity handler. When the overlay reports state 6, it resets
 * action state, shows the animation, finishes with code 0, then calls onDetectSuccess.
 */
package com.torsatra.liveness;

//语音状态为6时结束检测，否则继续投递
final class ActionSucceedCheckRunnable implements Runnable {
    final LivenessMainActivity activity;
    ActionSucceedCheckRunnable(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Success waits for voice state 6. Until then, succeedRecheckRunnable is posted instead of
        // finishing.
        if (activity.actionOverlay != null && activity.actionOverlay.getState() == 6) {
            activity.resetActionState();
            activity.showSucceedAnimation();
            activity.finishWithError("0", "检测成功");
            activity.onDetectSuccess();
        } else {
            activity.handler.post(activity.succeedRecheckRunnable);
        }
    }
}
