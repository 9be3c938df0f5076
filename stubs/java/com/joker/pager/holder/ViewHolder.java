// Stand-in for BannerPager's ViewHolder.
package com.joker.pager.holder;

import android.view.View;

public abstract class ViewHolder<T> {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** Binds the page's data. */
    public abstract void onBindView(View itemView, T data, int position);
}
