/*
 * Multi-face detector callback that finishes with code 1003. Its message covers light that is too
 * bright or too dark, an off-centre face, or several faces.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.detect.LivenessDetector;

//光线异常
final class LightErrorHandler implements LivenessDetector.MultiFaceListener {
    final LivenessMainActivity activity;
    LightErrorHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMultiFace() {
        activity.finishWithError("1003", "光线太明或太暗，或未将脸部置于屏幕正中间，或存在多张脸");
    }
}
