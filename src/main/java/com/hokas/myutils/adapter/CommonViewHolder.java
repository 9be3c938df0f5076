/*
 * Adds no behavior; it passes the row view straight to ViewHolder's constructor.
 */
package com.hokas.myutils.adapter;

import android.view.View;

/** 列表适配器创建的 ViewHolder，也是 ViewHolder */
public class CommonViewHolder extends ViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }
}
