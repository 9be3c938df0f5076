// Stand-in for SmartSwipe's SimpleSwipeListener: onSwipeOpened is called when a swipe opens.
package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public abstract class SimpleSwipeListener {
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
