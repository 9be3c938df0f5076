// Stand-in for SmartSwipe's SwipeConsumer (com.billy.android.swipe, not served). Obfuscated names the callers
// use: l() = enableAllDirections, a(listener) = addListener.
package com.billy.android.swipe;

import com.billy.android.swipe.i.a_2;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    private final List<a_2> listeners = new ArrayList<>();
    private boolean enabled;

    public SwipeConsumer l() {
        enabled = true;
        return this;
    }

    public SwipeConsumer a(a_2 listener) {
        listeners.add(listener);
        return this;
    }

    void opened(SmartSwipeWrapper wrapper, int direction) {
        if (!enabled) return;
        for (a_2 listener : listeners) listener.c(wrapper, this, direction);
    }
}
