/*
 * Turns a NavigationListBean into JSON text and back with one shared Gson, so the list can be
 * stored as a preference string.
 */
package com.tornetec.event.ui2.event;

import com.dalmenex.mvp.bean.NavigationListBean;
import com.google.gson.Gson;

/** The navigation list as JSON text, cached in prefs. */
class NavigationSerializer {
    private static final Gson gson = new Gson();

    static String serialize(NavigationListBean bean) {
        return gson.toJson(bean);
    }

    /** null when nothing (or no valid list) is cached. */
    static NavigationListBean deserialize(String json) {
        try {
            // Gson throws a RuntimeException subclass on malformed JSON, and that case is returned
            // as null, the same as having nothing cached.
            return gson.fromJson(json, NavigationListBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
