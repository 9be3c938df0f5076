/*
 * Cancel callback for the camera permission dialog. It dismisses permissionDialog first and then
 * finishes with code 1016, reporting that camera and storage authorization was cancelled.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.view.CameraDialog;

//相机权限弹窗取消
final class CameraPermissionCancelHandler implements CameraDialog.DialogCancelListener {
    final LivenessMainActivity activity;
    CameraPermissionCancelHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.permissionDialog.dismiss();
        activity.finishWithError("1016", "相机、读写授权取消");
    }
}
