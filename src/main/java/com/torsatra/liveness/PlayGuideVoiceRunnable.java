/*
 * Plays guide sound 10 on the overlay; the activity keeps one instance as guideSoundRunnable.
 */
package com.torsatra.liveness;

//播放编号10的语音
final class PlayGuideVoiceRunnable implements Runnable {
    final LivenessMainActivity activity;
    PlayGuideVoiceRunnable(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This only plays sound 10; no progress view is touched here.
        activity.actionOverlay.playSound(10);
    }
}
