/*
 * Detector shake callback. It ends the session with error code 1011 and a message asking the user
 * to complete the action as prompted.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.detect.LivenessDetector;

//未按提示完成动作
final class ActionIncompleteHandler implements LivenessDetector.ShakeListener {
    final LivenessMainActivity activity;
    ActionIncompleteHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        activity.finishWithError("1011", "请按提示要求完成动作");
    }
}
