/*
 * Posted to the activity handler on each countdown tick. Once remainingSeconds is zero or below,
 * it stops the ticker and finishes with code 14.
 */
package com.torsatra.liveness;

//倒计时到零，引导超时
final class CountdownTimeoutRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTimeoutRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.countdown.remainingSeconds <= 0) {
            task.countdown.stop();
            task.countdown.activity.finishWithError("14", "引导超时,检测超时");
        }
    }
}
