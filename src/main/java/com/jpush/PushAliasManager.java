/*
 * Keeps the latest uid passed to setAlias in one process-wide instance, overwriting any earlier
 * value, and writes it to the debug log under the tag "push".
 */
package com.jpush;

import android.content.Context;
import android.util.Log;

/** Push alias of this device (the uid). No push service is served here: the alias is only kept. */
public class PushAliasManager {
    private static final PushAliasManager instance = new PushAliasManager();
    private String alias;

    public static PushAliasManager getInstance() {
        return instance;
    }

    public void setAlias(Context context, String uid) {
        alias = uid;
        Log.d("push", "alias " + uid);
    }
}
