/*
 * Posted by AuthCheckHandler after a code-200 response; it calls onPermissionGranted on that
 * handler's activity.
 */
package com.torsatra.liveness;

//权限检查成功
final class AuthSuccessRunnable implements Runnable {
    final AuthCheckHandler holder;

    AuthSuccessRunnable(AuthCheckHandler checkHandler) {
        this.holder = checkHandler;
    }

    @Override
    public void run() {
        holder.activity.onPermissionGranted();
    }
}
