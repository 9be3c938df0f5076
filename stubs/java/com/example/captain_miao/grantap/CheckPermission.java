// Stand-in for the grantap permission library's request builder:
// from(context).setPermissions(...).setPermissionListener(l).check(). The request goes
// through Android's permission API in ShadowPermissionActivity, which reports to the listener.
package com.example.captain_miao.grantap;

import android.content.Context;
import android.content.Intent;

import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;

public class CheckPermission {
    private final Context context;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private CheckPermission(Context context) {
        this.context = context;
    }

    public static CheckPermission from(Context context) {
        return new CheckPermission(context);
    }

    public CheckPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public CheckPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Asks for what is not yet granted; the listener hears the outcome. */
    public void check() {
        if (PermissionUtils.hasSelfPermissions(context, permissions)) {
            if (listener != null) listener.permissionGranted();
            return;
        }
        ShadowPermissionActivity.setPermissionListener(listener);
        Intent intent = new Intent(context, ShadowPermissionActivity.class)
                .putExtra(ShadowPermissionActivity.EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
