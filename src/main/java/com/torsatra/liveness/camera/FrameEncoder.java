package com.torsatra.liveness.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Turns a preview frame into the result images: the whole frame as a JPEG file (upright, as the
 * display shows it) and the face as a Base64 JPEG.
 */
public final class FrameEncoder {

    /** Writes the upright frame to files/live_data/liveness_<tag>.jpg and returns its path; null on failure. */
    public static String encodeFullImage(Context context, byte[] data, int width, int height, int format, int orientation, String tag) {
        Bitmap bitmap = uprightBitmap(data, width, height, format, orientation);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "live_data");
        dir.mkdirs();
        File file = new File(dir, "liveness_" + tag + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Logger.logError("保存图片异常," + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The face rectangle {n, x, y, w, h} (in upright coordinates) cut from the frame, as Base64 JPEG. */
    public static String approxEncodeBase64Image(byte[] data, int width, int height, int format, int orientation, int[] facePos) {
        Bitmap bitmap = uprightBitmap(data, width, height, format, orientation);
        if (bitmap == null) {
            return null;
        }
        int x = Math.max(0, Math.min(facePos[1], bitmap.getWidth() - 1));
        int y = Math.max(0, Math.min(facePos[2], bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(facePos[3], bitmap.getWidth() - x));
        int h = Math.max(1, Math.min(facePos[4], bitmap.getHeight() - y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(bitmap, x, y, w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap uprightBitmap(byte[] data, int width, int height, int format, int orientation) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!new YuvImage(data, format, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg)) {
            return null;
        }
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null || orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
