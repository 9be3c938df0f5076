// Stand-in for BannerPager's ViewHolder (obfuscated name the callers use).
package com.joker.pager.f;

import android.view.View;

public abstract class a_2<T> {
    public final View itemView;

    public a_2(View itemView) {
        this.itemView = itemView;
    }

    /** Binds the page's data. */
    public abstract void a(View itemView, T data, int position);
}
