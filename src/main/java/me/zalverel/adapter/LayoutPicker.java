/*
 * Lets a list choose a row layout resource id from the item and its position.
 */
package me.zalverel.adapter;

/** Which row layout an item gets. */
public interface LayoutPicker<T> {
    int getLayoutId(T item, int position);
}
