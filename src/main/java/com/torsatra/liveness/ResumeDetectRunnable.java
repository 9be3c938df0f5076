/*
 * Checks waitingForServer when the handler runs it and shows the loading dialog only while that
 * flag is still true.
 */
package com.torsatra.liveness;

//等待服务器时显示加载框
final class ResumeDetectRunnable implements Runnable {
    final LivenessMainActivity activity;
    ResumeDetectRunnable(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.waitingForServer) {
            activity.showLoadingDialog();
        }
    }
}
