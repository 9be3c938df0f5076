/*
 * Runnable that asks the shared camera to autofocus. It does so only if a camera and a callback
 * are present and no focus is flagged as in progress.
 */
package com.torsatra.liveness.camera;

import android.hardware.Camera;

final class AutoFocusTask implements Runnable {
    final Camera.AutoFocusCallback callback;

    AutoFocusTask(Camera.AutoFocusCallback callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {

        if (CameraManager.camera != null && callback != null && !CameraManager.isFocusing()) {
            CameraManager.camera.autoFocus(callback);
        }

    }
}
