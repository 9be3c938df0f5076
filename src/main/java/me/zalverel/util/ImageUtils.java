/*
 * Reads a whole file into memory and returns it as one line of Base64.
 */
package me.zalverel.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ImageUtils {
    /** The picture file as Base64 text, or "" when it can't be read. */
    public static String encodeImage(String path) {
        try {
            // NO_WRAP leaves out line breaks; a file that can't be read gives "".
            return Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
