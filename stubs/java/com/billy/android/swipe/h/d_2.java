// Stand-in for SmartSwipe's StayConsumer (obfuscated h.d_2): a consumer that only reports the swipe.
package com.billy.android.swipe.h;

import com.billy.android.swipe.SwipeConsumer;

public class d_2 extends SwipeConsumer {
}
