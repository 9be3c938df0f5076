/*
 * Adds nothing to the library base adapter; its constructor passes the context, data list and row
 * layout id straight through.
 */
package com.hokas.myutils.adapter;

import android.content.Context;

import java.util.List;

/** 即 com.app.libs.utils.adapter.BaseRecyclerAdapter */
public abstract class CommonAdapter<T> extends com.app.libs.utils.adapter.BaseRecyclerAdapter<T> {
    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
