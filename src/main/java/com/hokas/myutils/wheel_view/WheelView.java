/*
 * Plain ListView with only the inflation constructor; it adds no behavior, so callers use the
 * ListView API.
 */
package com.hokas.myutils.wheel_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Picker list of DataSelectorDialog; its callers fill it.
 */
public class WheelView extends ListView {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
