/*
 * Forwards string writes, and reads with a default, to the util package's PreferenceHelper; this
 * shared instance keeps no state of its own.
 */
package me.zalverel.utils;

/** Same store as util.PreferenceHelper (the app's preferences). */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        me.zalverel.util.PreferenceHelper.getInstance().put(key, value);
    }

    /**
     * Returns Object, so callers cast to the type they stored.
     */
    public Object get(String key, Object def) {
        return me.zalverel.util.PreferenceHelper.getInstance().get(key, def);
    }
}
