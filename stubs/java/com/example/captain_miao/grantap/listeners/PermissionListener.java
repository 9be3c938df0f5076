// Stand-in for the grantap permission library's PermissionListener.
package com.example.captain_miao.grantap.listeners;

public interface PermissionListener {
    /** Some permission was denied. */
    void permissionDenied();

    /** All permissions were granted. */
    void permissionGranted();
}
