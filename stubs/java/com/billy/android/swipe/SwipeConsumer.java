// Stand-in for SmartSwipe's SwipeConsumer (com.billy.android.swipe, not served): once enableAllDirections() is
// called, an opened swipe is reported to the listeners added with addListener.
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private boolean enabled;

    public SwipeConsumer enableAllDirections() {
        enabled = true;
        return this;
    }

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    void opened(SmartSwipeWrapper wrapper, int direction) {
        if (!enabled) return;
        for (SimpleSwipeListener listener : listeners) listener.onSwipeOpened(wrapper, this, direction);
    }
}
