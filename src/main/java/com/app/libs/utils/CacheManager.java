package com.app.libs.utils;

import android.content.Context;

/** PLACEHOLDER (owner: issue 14). */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear(Context context) {
    }
}
