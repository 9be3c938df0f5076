/*
 * ScrollView that passes every scroll change to an optional raw listener, and reports reaching the
 * top or the bottom to a second optional listener. Both hooks run from onScrollChanged after the
 * superclass has handled the change, and either listener may be null.
 */
package com.hokas.myutils.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 能通知滚动位置、滚到顶部和底部的 ScrollView */
public class ObservableScrollView extends ScrollView {
    private OnObservableScrollViewListener observableScrollViewListener;
    private OnScrollChangeListener scrollChangeListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener listener) {
        this.observableScrollViewListener = listener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (observableScrollViewListener != null) {
            observableScrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (scrollChangeListener != null) {
            // Checked first, so content shorter than the view, which stays at t = 0, reports only
            // the top.
            if (t == 0) {
                scrollChangeListener.onScrolledToTop();
            } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                // Bottom means the visible span reaches the first child's measured height: with a
                // 2000 px child, an 800 px view and t = 1200, 1200 + 800 >= 2000. It fires again
                // on each change while that holds, not just once.
                scrollChangeListener.onScrolledToBottom();
            }
        }
    }

    public interface OnObservableScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollChangeListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
