/*
 * Draws group headers for a LoadMoreAdapter. getItemOffsets leaves a gap above each group's first
 * data row, and onDrawOver paints headers into those gaps and pins the top visible group's header
 * to the list's top edge. Both paths use dataPosition, which turns a child into an index in the
 * adapter's data, and bindHeader, which fills and measures one shared header view.
 */
package com.app.libs.utils.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.hokas.myutils.adapter.CommonViewHolder;

/**
 * 分组悬浮头：每组第一行上方留出组头的高度并画出组头，列表顶端的组头悬浮，下一组到来时被顶上去。
 * 列表被 WrapRecyclerView 包裹时，前面的 header 不参与分组。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final LoadMoreAdapter adapter;
    private CommonViewHolder headerHolder;

    public SpaceItemDecoration(LoadMoreAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** 在 adapter 数据中的位置，不是数据行时为 -1 */
    private int dataPosition(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return -1;
        }
        // The outer adapter may be a wrapper with extra rows before this adapter's rows; the
        // difference in item counts is taken as that offset. Example: 2 headers and 10 rows give
        // 12 against 10, so outer position 3 is data position 1. Empty and no-more rows fall
        // outside getDataCount and give -1.
        position -= parent.getAdapter().getItemCount() - adapter.getItemCount();
        return position >= 0 && position < adapter.getDataCount() ? position : -1;
    }

    private boolean isGroupStart(int position) {
        return position == 0 || adapter.getHeaderId(adapter.mDatas.get(position)) != adapter.getHeaderId(adapter.mDatas.get(position - 1));
    }

    private View bindHeader(RecyclerView parent, int position) {
        // One holder is reused for every header, so it is rebound and remeasured before each
        // measure or draw.
        if (headerHolder == null) {
            headerHolder = new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(adapter.stickyLayout, parent, false));
        }
        adapter.convertHeader(headerHolder, adapter.mDatas.get(position), position);
        View header = headerHolder.itemView;
        int height = header.getLayoutParams() != null && header.getLayoutParams().height > 0
                ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), height);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private void drawHeader(Canvas c, RecyclerView parent, int position, int top) {
        View header = bindHeader(parent, position);
        c.save();
        c.translate(0, top);
        header.draw(c);
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(parent, view);
        if (adapter.stickyLayout != 0 && position >= 0 && isGroupStart(position)) {
            outRect.top = bindHeader(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (adapter.stickyLayout == 0) {
            return;
        }
        int first = -1;
        int stickyTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(parent, child);
            if (position < 0) {
                continue;
            }
            int height = bindHeader(parent, position).getMeasuredHeight();
            if (first < 0) {
                first = position;
                // If the top row starts a group, its header sits in the gap above it; once that
                // gap scrolls off, max keeps the header at 0.
                stickyTop = isGroupStart(position) ? Math.max(0, child.getTop() - height) : 0;
            } else if (isGroupStart(position)) {
                drawHeader(c, parent, position, child.getTop() - height);
                // 下一组的组头把悬浮头顶上去
                stickyTop = Math.min(stickyTop, child.getTop() - 2 * height);
            }
        }
        if (first >= 0) {
            // Example: with header height 40 and the next group's row at top 60, that header is
            // drawn at 20 and the pinned one at min(0, 60 - 80) = -20, so its bottom meets the
            // next header. Drawn last, it covers headers beneath it.
            drawHeader(c, parent, first, stickyTop);
        }
    }
}
