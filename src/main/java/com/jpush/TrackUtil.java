/*
 * Writes each event name and its parameter map to the debug log under the tag "track"; the
 * two-argument form passes a null map, which is logged as "null".
 */
package com.jpush;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Analytics events. No analytics service is served here: events are logged. */
public class TrackUtil {
    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, HashMap<String, String> map) {
        Log.d("track", event + " " + map);
    }
}
