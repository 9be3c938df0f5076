/*
 * Subclass that adds nothing; its three constructors pass straight through, so it can be created
 * in code, inflated from XML, or inflated with a default style attribute.
 */
package com.app.libs.utils.wrapRecycler;

import android.content.Context;
import android.util.AttributeSet;

/** 即 me.zalverel.views.wrapRecycler.WrapRecyclerView */
public class WrapRecyclerView extends me.zalverel.views.wrapRecycler.WrapRecyclerView {
    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
