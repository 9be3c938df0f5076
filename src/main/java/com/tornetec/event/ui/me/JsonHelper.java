/*
 * A package-local wrapper over Gson.fromJson, so any parse error goes on to the caller.
 */
package com.tornetec.event.ui.me;

import com.google.gson.Gson;

/** JSON → bean. */
class JsonHelper {
    static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
