package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import com.torsatra.liveness.detect.LivenessDetector;

//动作引导完成
final class ActionGuideDoneHandler implements LivenessDetector.SuccessListener {
    final LivenessMainActivity activity;
    ActionGuideDoneHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger.logError("引导动作回调," + activity.guideVoiceDone + "," + activity.resultUploaded);
        // This runs once per guide. guideVoiceDone is set when the guide voice ends and is cleared
        // below. Nothing runs once the result is uploaded.
        if (activity.guideVoiceDone && !activity.resultUploaded) {
            LivenessMainActivity.finishGuide(activity);
            activity.guideVoiceDone = false;
            activity.clearViews();
            if (activity.guideTicker != null) {
                activity.guideTicker.stop();
            }
            // The static reset is posted, so it does not run inside this detector callback.
            activity.handler.post(new ActionFinishRunnable(this));
            LivenessMainActivity.startActionDetection(activity);
        }
    }
}
