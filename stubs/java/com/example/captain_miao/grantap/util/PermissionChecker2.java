// Stand-in for the grantap permission library's checker under the readable name MeMenuAdapter uses.
package com.example.captain_miao.grantap.util;

import android.content.Context;

import com.example.captain_miao.grantap.g.b_2;

public class PermissionChecker2 {
    public static boolean hasPermission(Context context, String permission) {
        return b_2.a(context, permission);
    }
}
