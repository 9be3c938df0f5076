/*
 * Receives a tapped item's position in the wrapped adapter, with headers already subtracted.
 */
package me.zalverel.views.wrapRecycler;

public interface OnItemClickListener {
    void onItemClick(int position);
}
