/*
 * BaseRecyclerAdapter plus sticky group headers: subclasses give each item a group id and bind a
 * header view, and SpaceItemDecoration reads stickyLayout and these methods to draw them.
 */
package com.app.libs.utils.adapter;

import android.content.Context;

import com.hokas.myutils.adapter.CommonViewHolder;

import java.util.List;

/** 分页列表适配器，同一 headerId 的行为一组，组头由 SpaceItemDecoration 悬浮绘制 */
public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {
    public boolean firstPage = true;
    /**
     * Package-private so SpaceItemDecoration can read it; 0 means no headers.
     */
    int stickyLayout;

    public LoadMoreAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public abstract long getHeaderId(T t);

    public abstract void convertHeader(CommonViewHolder holder, T t, int position);

    public void setStickyLayout(int layoutId) {
        stickyLayout = layoutId;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }
}
