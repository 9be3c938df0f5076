/*
 * Serialises any object to JSON through one Gson instance held by an eagerly created, shared
 * JsonUtils.
 */
package me.zalverel.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final JsonUtils instance = new JsonUtils();
    private final Gson gson = new Gson();

    public static JsonUtils getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
