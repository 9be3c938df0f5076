/*
 * Binds a list of items to one row layout, plus two optional extra rows: an empty view shown
 * instead of items when there are none, and a no-more view appended after them. getItemCount and
 * getItemViewType agree on that layout, onCreateViewHolder inflates the matching layout, and only
 * item rows reach convert.
 */
package com.app.libs.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hokas.myutils.adapter.CommonViewHolder;
import com.hokas.myutils.adapter.ViewHolder;

import java.util.List;

/**
 * 列表适配器：数据为空时显示空布局，没有更多数据时在末尾显示"没有更多"布局。
 * 子类重写 convert(CommonViewHolder, ...) 或 convert(ViewHolder, ...) 之一。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_EMPTY = 1;
    protected static final int TYPE_NO_MORE = 2;

    /**
     * mContext and context hold the same object; mContext is the one used for inflating.
     */
    protected Context mContext;
    protected Context context;
    protected List<T> mDatas;
    protected int mLayoutId;
    private int emptyLayout;
    private int noMoreLayout;
    private boolean noMoreData;

    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.context = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    /**
     * Casts to ViewHolder and calls the other overload, so a subclass may override either one;
     * overriding this one skips the other.
     */
    public void convert(CommonViewHolder holder, T t, int position) {
        convert((ViewHolder) holder, t, position);
    }

    public void convert(ViewHolder holder, T t, int position) {
    }

    public void setEmptyLayout(int layoutId) {
        emptyLayout = layoutId;
    }

    public void setNoMoreLayout(int layoutId) {
        noMoreLayout = layoutId;
    }

    /**
     * Unlike the layout setters, this one refreshes the list at once; the layout setters take
     * effect at the next refresh.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyDataSetChanged();
    }

    public void setShowNoMore(boolean showNoMore) {
        setNoMoreData(showNoMore);
    }

    protected int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        if (count == 0) {
            // Example: no items with an empty layout give one row, of TYPE_EMPTY; without one, no
            // rows. Five items with noMoreData and a no-more layout give six rows, position 5
            // being TYPE_NO_MORE.
            return emptyLayout != 0 ? 1 : 0;
        }
        return noMoreData && noMoreLayout != 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (getDataCount() == 0) {
            return TYPE_EMPTY;
        }
        return position < getDataCount() ? TYPE_ITEM : TYPE_NO_MORE;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_EMPTY ? emptyLayout : viewType == TYPE_NO_MORE ? noMoreLayout : mLayoutId;
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, mDatas.get(position), position);
        }
    }
}
