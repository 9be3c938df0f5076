/*
 * Subclass with its own static instance; its loads run the inherited methods.
 */
package me.zalverel.util;

/** The same loader as ImageLoader. */
public class ImageLoaderUtil extends ImageLoader {
    private static final ImageLoaderUtil instance = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return instance;
    }
}
