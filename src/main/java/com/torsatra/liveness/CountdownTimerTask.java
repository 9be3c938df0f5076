/*
 * Timer task for CountdownTicker. Each period it subtracts whole seconds and posts a timeout check
 * to the main handler; when nothing remains, it stops the ticker.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.Logger;
import java.util.TimerTask;

/**
 * 倒计时定时器任务
 * 每次执行按periodMs递减remainingSeconds，剩余1秒时隐藏成功动画，并检查是否超时
 */
final class CountdownTimerTask extends TimerTask {
    final LivenessMainActivity.CountdownTicker countdown;

    CountdownTimerTask(LivenessMainActivity.CountdownTicker countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        if (countdown.remainingSeconds > 0) {
            // This uses integer division: periodMs 1000 subtracts 1, while periodMs 500 subtracts
            // 0.
            countdown.remainingSeconds -= countdown.periodMs / 1000;
            Logger.logInfo("倒计时: " + countdown.remainingSeconds);
            // This is an equality test, so stepping down 2 at a time from 4 to 2 to 0 never hides
            // the animation.
            if (countdown.remainingSeconds == 1) {
                countdown.activity.hideSucceedAnimation();
            }
            countdown.activity.handler.post(new CountdownTimeoutRunnable(this));
        } else {
            countdown.stop();
        }
    }
}
