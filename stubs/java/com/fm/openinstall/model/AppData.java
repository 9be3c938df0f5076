// Stand-in for the OpenInstall SDK's AppData.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;

    public AppData(String channel) {
        this.channel = channel;
    }

    /** The channel code the install came through; "" when none. */
    public String getChannel() {
        return channel;
    }
}
