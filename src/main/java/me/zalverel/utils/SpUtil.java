/*
 * Reads and writes string preferences through util.PreferenceHelper and casts whatever it returns
 * to String.
 */
package me.zalverel.utils;

import me.zalverel.util.PreferenceHelper;

/** String values in the app's preferences (see util.PreferenceHelper). */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        PreferenceHelper.getInstance().put(key, value);
    }

    public String get(String key, String def) {
        // A stored value that is not a String makes this cast throw ClassCastException.
        return (String) PreferenceHelper.getInstance().get(key, def);
    }

    /**
     * The context is unused; the shared instance is read with an empty default.
     */
    public static String get(android.content.Context context, String key) {
        return instance.get(key, "");
    }
}
