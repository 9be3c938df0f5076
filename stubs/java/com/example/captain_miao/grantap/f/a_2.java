// Stand-in for the grantap permission library's PermissionListener (obfuscated name the callers use).
package com.example.captain_miao.grantap.f;

public interface a_2 {
    /** Some permission was denied. */
    void b();

    /** All permissions were granted. */
    void c();
}
