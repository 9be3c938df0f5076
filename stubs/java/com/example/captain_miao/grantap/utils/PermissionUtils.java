// Stand-in for the grantap permission library's PermissionUtils.
package com.example.captain_miao.grantap.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /** True when every permission is already granted. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
