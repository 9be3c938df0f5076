// Stand-in for the grantap permission library's request builder (obfuscated names the callers
// use): from(context).setPermissions(...).setPermissionListener(l).check(). The request goes
// through Android's permission API in PermissionActivity, which reports to the listener.
package com.example.captain_miao.grantap;

import android.content.Context;
import android.content.Intent;

import com.example.captain_miao.grantap.f.a_2;
import com.example.captain_miao.grantap.g.b_2;

public class c_2 {
    private final Context context;
    private String[] permissions = new String[0];
    private a_2 listener;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public c_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public c_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Asks for what is not yet granted; the listener hears the outcome. */
    public void a() {
        if (b_2.a(context, permissions)) {
            if (listener != null) listener.c();
            return;
        }
        PermissionActivity.pending = listener;
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
