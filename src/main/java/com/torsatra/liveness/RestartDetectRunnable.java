/*
 * Shows the loading dialog only if waitingForServer is still true when the handler runs this;
 * otherwise it does nothing.
 */
package com.torsatra.liveness;

//等待服务器时显示加载框
final class RestartDetectRunnable implements Runnable {
    final LivenessMainActivity activity;
    RestartDetectRunnable(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.waitingForServer) {
            activity.showLoadingDialog();
        }
    }
}
