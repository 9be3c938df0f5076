/*
 * Response callback for the permission check. It always dismisses the loading dialog first. A JSON
 * code of 200 schedules AuthSuccessRunnable 50 ms later; any other outcome finishes with 1015.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.HttpRequestLauncher;
import com.torsatra.liveness.camera.HttpResult;

/**
 * 权限检查回调
 * code为200时继续，否则以1015结束
 */
final class AuthCheckHandler implements HttpRequestLauncher.ResponseCallback {
    final LivenessMainActivity activity;

    AuthCheckHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        activity.dismissLoadingDialog();
        Integer code = null;
        String message = null;

        // When there is no JSON, code stays null, and the result's own message or a default text
        // becomes the reason.
        if (result == null || result.getJson() == null) {
            message = result != null ? result.getMessage() : null;
            if (message == null) {
                message = "权限检查异常";
            }
        } else {
            code = result.getJson().getInteger("code");
            message = result.getJson().getString("msg");

            if (code != null && code == 200) {
                activity.handler.postDelayed(new AuthSuccessRunnable(this), 50L);
                return;
            }
        }

        // For example, code 403 with msg "denied" gives "403,denied"; a null code gives the
        // message alone.
        String reason = code != null ? code + "," + message : message;
        activity.finishWithError("1015", reason);
    }
}
