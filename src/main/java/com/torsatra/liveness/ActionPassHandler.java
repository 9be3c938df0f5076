/*
 * Handles a passed single action reported by the detector. It first clears the views. After the
 * last action it ends detection; otherwise, when the overlay reports state 6, it schedules the
 * success animation 100 ms later.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import com.torsatra.liveness.detect.LivenessDetector;

//单动作检测完成
final class ActionPassHandler implements LivenessDetector.StepListener {
    final LivenessMainActivity activity;
    ActionPassHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStepPassed() {
        Logger.logError("setSingleActionDetectPassCallBack");
        activity.clearViews();
        // actionPending stays true only when the overlay is not yet in state 6, which leaves
        // GuideStepHandler to move on later.
        activity.actionPending = true;
        // The last action is reached when actionIndex is at least actionList.length - 1. For
        // example, with 3 actions, index 2 ends detection.
        if (activity.actionList.length - 1 <= activity.actionIndex) {
            activity.actionPending = false;
            Logger.logError("currActionNum success");
            activity.endDetection();
            return;
        }
        if (activity.actionOverlay.getState() == 6) {
            activity.actionPending = false;
            activity.handler.postDelayed(new SucceedAnimRunnable(this), 100L);
            Logger.logInfo("startSucceedAnim,活检动作结束后，闲置动作之前，nextone 语音之后");
        } else {
            Logger.logInfo("nextone语音未结束");
        }
    }
}
