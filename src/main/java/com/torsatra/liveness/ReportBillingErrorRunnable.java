/*
 * Posted runnable that uploads the detection result with the fixed code 1019 and a billing error
 * message.
 */
package com.torsatra.liveness;

//以计费异常上报结果
final class ReportBillingErrorRunnable implements Runnable {
    final LivenessMainActivity activity;
    ReportBillingErrorRunnable(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadDetectResult("1019", "计费异常");
    }
}
