/*
 * Singleton facade that forwards loads to com.tornetec.event.utils.ImageLoader and has no
 * placeholder overload.
 */
package me.zalverel.utils;

import android.content.Context;
import android.widget.ImageView;

/** The app's image loader under the name the scheme screen calls. */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Takes any Context, not only an Activity, and passes it on unchanged.
     */
    public void load(Context context, String url, ImageView imageView) {
        com.tornetec.event.utils.ImageLoader.getInstance().load(context, url, imageView);
    }
}
