// Stand-in for SmartSwipe's SimpleSwipeListener (obfuscated i.a_2); c = onSwipeOpened.
package com.billy.android.swipe.i;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public abstract class a_2 {
    public void c(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
