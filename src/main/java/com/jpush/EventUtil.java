/*
 * Forwards the event name unchanged to TrackUtil.onEvent, without parameters.
 */
package com.jpush;

import android.content.Context;

/** Analytics events (see TrackUtil). */
public class EventUtil {
    public static void onEvent(Context context, String event) {
        TrackUtil.onEvent(context, event);
    }
}
