/*
 * Adds nothing to its parent; the two constructors allow creating it in code or inflating it from
 * XML.
 */
package com.app.libs.x5;

import android.content.Context;
import android.util.AttributeSet;

/** 即 me.zalverel.views.X5WebView (腾讯 X5 内核, 无内核时回落系统 WebView) */
public class X5WebView extends me.zalverel.views.X5WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
