/*
 * Converts a camera preview frame into images. Both public methods first rebuild an ARGB bitmap
 * from the NV21 bytes and rotate it by the given angle. One then writes it as a JPEG file under
 * the app's private files folder; the other crops a rectangle and returns it as a Base64 JPEG
 * string. Both return null when the frame is missing or too short, and each call decodes the frame
 * again, so no state is shared between calls.
 */
package com.torsatra.liveness.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Turns a preview frame (NV21) into the result images: the whole frame as a JPEG file (upright, as the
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
        // The result of mkdirs is not checked because it is also false when the folder already
        // exists; if the folder really cannot be made, opening the stream below throws and the
        // method returns null.
        dir.mkdirs();
        // A later call with the same tag overwrites the earlier file.
        File file = new File(dir, "liveness_" + tag + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // Logs the exception message and gives the caller no path.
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
        // Clamps the rectangle to the rotated bitmap, whose size is swapped after a 90 or 270
        // degree turn. For a 480x640 bitmap with x -10, y 600, w 200, h 100 this gives x 0, y 600,
        // w 200, h 40, so createBitmap never reads outside the image.
        int x = Math.max(0, Math.min(facePos[1], bitmap.getWidth() - 1));
        int y = Math.max(0, Math.min(facePos[2], bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(facePos[3], bitmap.getWidth() - x));
        int h = Math.max(1, Math.min(facePos[4], bitmap.getHeight() - y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(bitmap, x, y, w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP keeps the Base64 text on a single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The NV21 frame (the preview's format) as an upright bitmap. */
    private static Bitmap uprightBitmap(byte[] data, int width, int height, int format, int orientation) {
        // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane, so a
        // 640x480 frame needs at least 460800 bytes.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = data[j * width + i] & 0xff;
                // Each 2x2 block of pixels shares one V,U pair, found at chroma row j>>1 and even
                // column i&~1; for width 4 and height 2, pixel (3,1) reads V at 8+0+2=10 and U at
                // 11.
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                // Full-range YUV to RGB: each channel is clamped to 0..255 and the alpha byte is
                // set to opaque.
                argb[j * width + i] = 0xff000000 | clamp(y + 1.402f * v) << 16
                        | clamp(y - 0.344f * u - 0.714f * v) << 8 | clamp(y + 1.772f * u);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // Rotating returns a new bitmap; a 90 degree turn swaps its width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static int clamp(float value) {
        // The cast cuts toward zero before clamping, so 390.2 becomes 255 and -3.5 becomes -3 and
        // then 0.
        return Math.max(0, Math.min(255, (int) value));
    }
}
