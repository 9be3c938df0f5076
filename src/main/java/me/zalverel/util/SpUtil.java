/*
 * Reads values through PreferenceHelper; it never writes.
 */
package me.zalverel.util;

/** Values in the app's preferences (see PreferenceHelper). */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    public Object get(String key, Object def) {
        return PreferenceHelper.getInstance().get(key, def);
    }
}
