// Stand-in for the grantap permission library's request builder under the readable names
// MeMenuAdapter uses: with(context).permissions(...).callback(c).request(); same path as c_2.
package com.example.captain_miao.grantap;

import android.content.Context;

import com.example.captain_miao.grantap.f.a_2;
import com.example.captain_miao.grantap.listener.PermissionCallback;

public class PermissionRequest {
    private final c_2 request;

    private PermissionRequest(Context context) {
        request = c_2.a(context);
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest permissions(String[] permissions) {
        request.a(permissions);
        return this;
    }

    public PermissionRequest callback(PermissionCallback callback) {
        request.a(new a_2() {
            @Override
            public void b() {
                callback.onPermissionDenied();
            }

            @Override
            public void c() {
                callback.onPermissionGranted();
            }
        });
        return this;
    }

    public void request() {
        request.a();
    }
}
