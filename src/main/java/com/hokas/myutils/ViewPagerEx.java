/*
 * Adds one flag that gates both touch hooks. While the flag is false, each hook returns false
 * without reaching ViewPager, so drags pass through and pages change only in code.
 */
package com.hokas.myutils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager 可关闭手势翻页（只能 setCurrentItem） */
public class ViewPagerEx extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until it is told otherwise.
     */
    private boolean pagingEnabled = true;

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
