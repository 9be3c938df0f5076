// Stand-in for MaterialRefreshLayout (com.cjj, not served): wraps one scrolling child; pulling down at its top
// refreshes, pulling up at its end loads more (when enabled), each calling the listener; a progress bar shows
// while busy.
package com.cjj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {
    private final int pullDistance;
    private final ProgressBar progressBar;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && child != null && isEnabled()) {
            // The pull is judged only on release, and the content never moves while dragging;
            // MaterialRefreshLayout shows its animated header as the content is pulled, where this
            // shows a plain progress bar.
            float dy = ev.getY() - downY;
            if (dy > pullDistance && refreshable && !child.canScrollVertically(-1)) {
                autoRefresh();
            } else if (dy < -pullDistance && loadMore && atEnd(child)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A list's scroll range is an estimate; its last row being in sight is not. */
    private static boolean atEnd(View child) {
        if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() != null) {
            RecyclerView list = (RecyclerView) child;
            View last = list.getChildAt(list.getChildCount() - 1);
            return last == null || list.getChildAdapterPosition(last) == list.getAdapter().getItemCount() - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return !child.canScrollVertically(1);
    }

    public void autoRefresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        showProgress(Gravity.TOP);
        listener.onRefresh(this);
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || listener == null) return;
        loadingMore = true;
        showProgress(Gravity.BOTTOM);
        listener.onRefreshLoadMore(this);
    }

    private void showProgress(int gravity) {
        ((LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | gravity;
        progressBar.setVisibility(VISIBLE);
        progressBar.bringToFront();
    }

    public void finishRefresh() {
        refreshing = false;
        if (!loadingMore) progressBar.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        if (!refreshing) progressBar.setVisibility(GONE);
    }
}
