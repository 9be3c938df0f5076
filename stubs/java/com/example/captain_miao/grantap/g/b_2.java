// Stand-in for the grantap permission library's PermissionUtils (obfuscated name the callers use).
package com.example.captain_miao.grantap.g;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {
    /** True when every permission is already granted. */
    public static boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
