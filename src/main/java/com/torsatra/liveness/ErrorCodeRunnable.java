/*
 * Carries a result code and message so that the upload can be posted to a handler; run passes both
 * to uploadDetectResult.
 */
package com.torsatra.liveness;

//上报错误码
final class ErrorCodeRunnable implements Runnable {
    final LivenessMainActivity activity;
    final String code;
    final String message;
    ErrorCodeRunnable(LivenessMainActivity activity, String code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        activity.uploadDetectResult(code, message);
    }
}
