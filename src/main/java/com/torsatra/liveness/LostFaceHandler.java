/*
 * Forwards the detector's lost-face callback to the activity. finishWithError ignores it if the
 * session has already ended.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.detect.LivenessDetector;

//动作幅度过大
final class LostFaceHandler implements LivenessDetector.LostFaceListener {
    final LivenessMainActivity activity;
    LostFaceHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLostFace() {
        // Any lost-face event ends the session with 1010 and no retry.
        activity.finishWithError("1010", "操作过程幅度不要过大，请按提示要求完成动作");
    }
}
