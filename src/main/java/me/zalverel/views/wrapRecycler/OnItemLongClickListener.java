/*
 * Long-press counterpart; the return value tells the view whether the press was consumed.
 */
package me.zalverel.views.wrapRecycler;

public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
