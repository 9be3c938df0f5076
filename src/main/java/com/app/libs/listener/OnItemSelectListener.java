/*
 * The default onItemClick forwards to onAmountSelected, so an implementer writes only that method
 * and still works wherever an OnItemClickListener is taken.
 */
package com.app.libs.listener;

/**
 * Amount chosen in a list; a row tap of the list reports it.
 */
public interface OnItemSelectListener extends OnItemClickListener {
    void onAmountSelected(Integer position, Integer extra);

    @Override
    default void onItemClick(int position, Integer extra) {
        onAmountSelected(position, extra);
    }
}
