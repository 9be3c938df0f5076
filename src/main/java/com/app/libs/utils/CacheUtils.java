/*
 * Measures and empties the app's internal and external cache folders through one shared instance.
 * sizeOf walks a folder tree adding file lengths, and clearDir deletes its contents bottom-up. A
 * missing external cache folder counts as zero bytes and is skipped when clearing.
 */
package com.app.libs.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** 应用缓存目录的大小与清理 */
public class CacheUtils {
    private static final CacheUtils INSTANCE = new CacheUtils();

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then adds 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** 删除目录里的全部内容，目录本身保留 */
    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child);
            }
            // A folder is emptied first because File.delete fails on a non-empty folder; a failed
            // delete is ignored and the file stays.
            child.delete();
        }
    }

    /** 内部与外部缓存的大小，如 "1.25MB" */
    public String getCacheSize(Context context) {
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Example: 1310720 bytes divides twice, to 1280 and then 1.25, giving "1.25MB"; 512 stays
        // at unit 0 and prints as "512B". Units stop at GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + "B" : String.format(Locale.CHINA, "%.2f%s", size, units[unit]);
    }

    public void clearCache(String path) {
        if (path != null) {
            clearDir(new File(path));
        }
    }

    public void clear(Context context) {
        clearAllCache(context);
    }

    public void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }
}
