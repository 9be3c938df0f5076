/*
 * Singleton facade that forwards every load to com.tornetec.event.utils.ImageLoader.getInstance().
 */
package me.zalverel.util;

import android.app.Activity;
import android.widget.ImageView;

/** The app's image loader under the names the prize screens call. */
public class ImageLoader {
    /**
     * Holds no state, so the one instance serves all screens.
     */
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(Activity activity, String url, ImageView imageView) {
        com.tornetec.event.utils.ImageLoader.getInstance().load(activity, url, imageView);
    }

    /**
     * placeholder is passed through as the fourth argument.
     */
    public void loadWithPlaceholder(Activity activity, String url, ImageView imageView, int placeholder) {
        com.tornetec.event.utils.ImageLoader.getInstance().load(activity, url, imageView, placeholder);
    }
}
