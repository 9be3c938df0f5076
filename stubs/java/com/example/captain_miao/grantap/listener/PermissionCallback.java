// Stand-in for the grantap permission library's callback under the readable names MeMenuAdapter uses.
package com.example.captain_miao.grantap.listener;

public interface PermissionCallback {
    void onPermissionDenied();

    void onPermissionGranted();
}
