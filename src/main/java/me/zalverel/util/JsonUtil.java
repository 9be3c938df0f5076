/*
 * One shared Gson behind a singleton, for parsing JSON into a class.
 */
package me.zalverel.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final JsonUtil instance = new JsonUtil();
    private final Gson gson = new Gson();

    public static JsonUtil getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
