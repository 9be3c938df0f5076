/*
 * Detector progress callback. On the first report after the face was marked absent, it clears
 * faceAbsent, sets faceInFrame and stops the loading animation.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import com.torsatra.liveness.detect.LivenessDetector;

//检测到人脸
final class FaceFoundHandler implements LivenessDetector.ProgressListener {
    final LivenessMainActivity activity;
    FaceFoundHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress() {
        // Later reports do nothing while faceAbsent is false, so stop runs once for each
        // reappearance.
        if (activity.faceAbsent) {
            Logger.logError("hasFaceNotice");
            activity.faceAbsent = false;
            activity.faceInFrame = true;
            activity.loadingAnimation.stop();
        }
    }
}
