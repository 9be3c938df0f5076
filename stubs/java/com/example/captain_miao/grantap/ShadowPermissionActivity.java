// Stand-in for the grantap permission library's transparent request screen: asks Android for the
// permissions and tells the waiting listener the outcome.
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.captain_miao.grantap.listeners.PermissionListener;

public class ShadowPermissionActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    private static PermissionListener mPermissionListener;

    public static void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        finish();
        if (listener != null) {
            if (granted) listener.permissionGranted();
            else listener.permissionDenied();
        }
    }
}
