// Stand-in for SmartSwipe's wrapper view (com.billy.android.swipe, not served): a drag from the left edge
// across a third of the width opens the swipe, which its consumers report to their listeners.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private float downX = -1;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        return consumer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a drag starting at the left edge is recognised, and nothing moves during it;
        // SmartSwipe tracks the drag and animates the content.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX() < getWidth() / 10f ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > getWidth() / 3f) {
            for (SwipeConsumer consumer : consumers) consumer.opened(this, SwipeConsumer.DIRECTION_LEFT);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
