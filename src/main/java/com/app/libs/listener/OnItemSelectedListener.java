/*
 * Same forwarding as OnItemSelectListener, but into onItemSelected; the int position is boxed on
 * the way.
 */
package com.app.libs.listener;

/**
 * Item chosen in a list; a row tap of the list reports it.
 */
public interface OnItemSelectedListener extends OnItemClickListener {
    void onItemSelected(Integer position, Integer extra);

    @Override
    default void onItemClick(int position, Integer extra) {
        onItemSelected(position, extra);
    }
}
