/*
 * Background thread that raises actionElapsed by one tick per actionDuration milliseconds and
 * copies it onto the progress bar. Once the count reaches 1001 it stops the action thread and
 * finishes with 1006.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;

/**
 * 动作检测超时线程
 * 逐步递增actionElapsed，超过1000时触发超时逻辑
 */
final class ActionTimeoutThread extends Thread {
    final LivenessMainActivity activity;

    ActionTimeoutThread(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.progressRunning) {
            // Values above 1000 skip both the increment and the timeout handling, so the loop only
            // keeps rechecking progressRunning.
            if (activity.actionElapsed > 1000) {
                continue;
            }
            activity.actionElapsed++;
            if (activity.progressBar != null) {
                activity.progressBar.setProgress(activity.actionElapsed);
            }
            if (activity.countdownThread != null) {
                try {
                    // Sleeps only while countdownThread is set; otherwise the ticks advance with
                    // no delay.
                    Thread.sleep(activity.actionDuration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.logError("safeSleep error," + e.getMessage());
                }
            }
            // Starting from 0, the 1001st increment reaches 1001 and triggers this branch.
            if (activity.actionElapsed >= 1001) {
                Logger.logError("动作检测超时0");
                activity.stopActionThread();
                // When actionDuration is 0, the thread stops without reporting 1006.
                if (activity.actionDuration != 0) {
                    activity.finishWithError("1006", "动作检测超时");
                    return;
                }
                return;
            }
        }
    }
}
