/*
 * Adapts the library base adapter to a bindItem hook: the base's convert call for each row is
 * forwarded unchanged to bindItem with the same holder, item and position.
 */
package com.hokas.myutils.adapter;

import android.content.Context;

import java.util.List;

/** 以 bindItem 绑定每一行的 com.app.libs.utils.adapter.BaseRecyclerAdapter */
public abstract class BaseRecyclerAdapter<T> extends com.app.libs.utils.adapter.BaseRecyclerAdapter<T> {
    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public abstract void bindItem(ViewHolder holder, T t, int position);

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        bindItem(holder, t, position);
    }
}
