/*
 * Adds nothing: the constructor only passes its arguments on to BaseRecyclerAdapter.
 */
package com.app.libs.utils.adapter;

import android.content.Context;

import java.util.List;

/** 即 BaseRecyclerAdapter */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {
    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
