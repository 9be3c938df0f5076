/*
 * Shrinks an image into the cache folder. A bounds-only decode reads its size, the sample size
 * doubles until the long side fits, and the sampled bitmap is written as a quality-70 JPEG.
 */
package com.app.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Writes a smaller JPEG copy of the image (at most 1280 px on its long side) into the cache
     * and returns its path; returns the path unchanged when the image can't be read.
     */
    public static String compressImage(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: 4000×3000 tries 1 (4000), 2 (2000), then 4 (1000) and stops. An unreadable file
        // leaves outWidth and outHeight at -1, so the loop never runs and the next decode returns
        // null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        File out = new File(context.getCacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }
}
