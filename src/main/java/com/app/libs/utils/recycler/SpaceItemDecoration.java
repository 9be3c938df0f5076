/*
 * Same behaviour under this package name; the constructor only passes the adapter on.
 */
package com.app.libs.utils.recycler;

import com.app.libs.utils.adapter.LoadMoreAdapter;

/** 即 com.app.libs.utils.adapter.SpaceItemDecoration */
public class SpaceItemDecoration extends com.app.libs.utils.adapter.SpaceItemDecoration {
    public SpaceItemDecoration(LoadMoreAdapter<?> adapter) {
        super(adapter);
    }
}
