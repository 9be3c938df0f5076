package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import java.util.TimerTask;

//定时重播引导音
final class GuideReplayTimerTask extends TimerTask {
    final LivenessMainActivity activity;
    GuideReplayTimerTask(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Replay happens only while no face is framed and detection is open. guideVoiceDone stays
        // false until the voice ends again.
        if (!activity.faceInFrame && !activity.resultUploaded && !activity.detectionFinished) {
            activity.guideVoiceDone = false;
            Logger.logError("guide再次播放引导音");
            activity.handler.postDelayed(activity.guideSoundRunnable, 100L);
        }
        // The timer stops itself once detection ends.
        if (activity.resultUploaded || activity.detectionFinished) {
            activity.stopGuideTimer();
        }
    }
}
