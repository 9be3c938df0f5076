/*
 * Authorization response callback. When result.isSuccess() is true, it finishes with code 1015,
 * using the result message or a default text when that message is empty.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.CommonUtils;
import com.torsatra.liveness.camera.HttpRequestLauncher;
import com.torsatra.liveness.camera.HttpResult;

/**
 * 授权请求回调
 * isSuccess为真时以1015结束，消息为空时使用默认提示
 */
final class AuthResultHandler implements HttpRequestLauncher.ResponseCallback {
    final LivenessMainActivity activity;

    AuthResultHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        // A false isSuccess leaves the activity untouched.
        if (result.isSuccess()) {
            String message = result.getMessage();
            if (!CommonUtils.isNotEmpty(message)) {
                message = "授权异常";
            }
            activity.finishWithError("1015", message);
        }
    }
}
