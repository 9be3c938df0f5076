package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import com.torsatra.liveness.detect.LivenessDetector;

//人脸丢失
final class NoFaceHandler implements LivenessDetector.MessageListener {
    final LivenessMainActivity activity;
    NoFaceHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        if (message != null) {
            message.length();
        }
        // faceInFrame and faceAbsent flip opposite to FaceFoundHandler, so only the first
        // lost-face message after a found face restarts the loading animation.
        if (activity.faceInFrame) {
            Logger.logError("noFaceNotice");
            activity.faceInFrame = false;
            activity.faceAbsent = true;
            activity.loadingAnimation.start();
        }
    }
}
