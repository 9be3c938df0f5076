/*
 * Gson parsing that turns any exception into a null return, so every caller has to check for null.
 */
package com.tornetec.event.ui.order;

import com.google.gson.Gson;

/** JSON 文本转对象 (Gson), 文本有误时返回 null */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
