// Stand-in for Umeng share (not served): an image to share, kept only.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private String description;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description + " " + url;
    }
}
