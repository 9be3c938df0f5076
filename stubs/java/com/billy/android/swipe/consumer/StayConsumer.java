// Stand-in for SmartSwipe's StayConsumer: a consumer that only reports the swipe.
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class StayConsumer extends SwipeConsumer {
}
