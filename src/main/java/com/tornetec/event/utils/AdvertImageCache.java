/*
 * Stores advert images under cache/adverts, named by the caller's file name. getCachedFile returns
 * a stored file or null. download fetches on a new thread into a .tmp file and renames it when
 * complete, so a file under the final name is always a finished download.
 */
package com.tornetec.event.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps advert images in the app's cache folder under their file name, so later launches show
 * them from disk.
 */
public class AdvertImageCache {
    private final File dir;

    public AdvertImageCache(Context context) {
        dir = new File(context.getCacheDir(), "adverts");
        // The mkdirs result is ignored, and an existing folder is fine.
        dir.mkdirs();
    }

    /** The cached file, or null when there is none. */
    public File getCachedFile(String fileName) {
        File file = new File(dir, fileName);
        // A missing file and a zero-length file are both treated as not cached.
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /** Downloads the image in the background; a failed download leaves no file. */
    public void download(String fileName, String url) {
        // The call returns at once. Callers can only learn that the file is ready through a later
        // getCachedFile.
        new Thread(() -> {
            // Writing to a .tmp name keeps partial data away from the final name that
            // getCachedFile checks.
            File tmp = new File(dir, fileName + ".tmp");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                }
                // The final name appears only after the whole stream has been copied and closed.
                tmp.renameTo(new File(dir, fileName));
            } catch (Exception e) {
                // Any failure deletes the partial .tmp file, so nothing is left under either name.
                tmp.delete();
            }
        }).start();
    }
}
