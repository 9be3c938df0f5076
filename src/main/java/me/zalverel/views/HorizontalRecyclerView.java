/*
 * RecyclerView that claims horizontal drags inside scrolling parents. On each dispatched touch
 * event it asks its parent not to intercept, then walks up to the nearest ViewPager and blocks
 * that one too. A move judged vertical is the exception: it is handed back to the parents. lastX
 * and lastY keep the previous raw position between events.
 */
package me.zalverel.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 解决嵌套时RecyclerView的滑动冲突；
 */
public class HorizontalRecyclerView extends RecyclerView {

    int lastX = 0;
    int lastY = 0;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Raw screen coordinates keep the deltas consistent even while this view scrolls or moves
        // under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // A mostly vertical move leaves the gesture to the outer containers.
        boolean vertical = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;

                // Ties count as horizontal. For example, dx -12 and dy 5 keep the parents blocked,
                // while dx 3 and dy -9 release them.
                if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    vertical = true;
                }
                // Updated on every move, so each delta measures one event, not the distance from
                // the first touch.
                lastX = x;
                lastY = y;
                break;
            }
            default:
                break;
        }

        // 向上查找外层ViewPager，禁止其拦截事件 (竖向滑动时不禁止)
        ViewParent parentViewPager = this;
        // Runs for DOWN, UP, CANCEL and horizontal moves, and stops at the first ViewPager or at
        // the top of the hierarchy.
        while (!vertical) {
            parentViewPager = parentViewPager.getParent();
            if (parentViewPager == null) {
                break;
            }
            if (parentViewPager instanceof ViewPager) {
                parentViewPager.requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return super.dispatchTouchEvent(event);

    }


}
