/*
 * Gives every item the same four offsets, read from the map on each layout. A missing key or null
 * value counts as 0, and the map is kept by reference, so later changes apply at the next layout.
 */
package com.app.libs.utils.wrapRecycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/** 每一项四周的间距（像素），键为 top_decoration、bottom_decoration、left_decoration、right_decoration */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final Map<String, Integer> spaces;

    public SpaceItemDecoration(Map<String, Integer> spaces) {
        this.spaces = spaces;
    }

    private int get(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(get("left_decoration"), get("top_decoration"), get("right_decoration"), get("bottom_decoration"));
    }
}
