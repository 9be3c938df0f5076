/*
 * Runnable wrapper that calls checkEnvironment on the activity when a handler runs it.
 */
package com.torsatra.liveness;

//检查运行环境
final class InitDetectRunnable implements Runnable {
    final LivenessMainActivity activity;
    InitDetectRunnable(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkEnvironment();
    }
}
