// Stand-in for the OpenInstall SDK's AppData (obfuscated name the callers use).
package com.fm.openinstall.f;

public class a_2 {
    private final String channel;

    public a_2(String channel) {
        this.channel = channel;
    }

    /** The channel code the install came through; "" when none. */
    public String a() {
        return channel;
    }
}
