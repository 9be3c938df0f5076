/*
 * Overlay callback fired when the guide voice finishes. It sets guideVoiceDone, which
 * ActionGuideDoneHandler requires before it finishes the guide and starts action detection.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import com.torsatra.liveness.view.ActionOverlayView;

//引导语音播放完毕
final class GuideVoiceDoneHandler implements ActionOverlayView.GuideVoiceListener {
    final LivenessMainActivity activity;
    GuideVoiceDoneHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideVoiceDone() {
        Logger.logError("引导波音完毕");
        activity.guideVoiceDone = true;
    }
}
