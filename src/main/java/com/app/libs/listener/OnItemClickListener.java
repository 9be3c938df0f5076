/*
 * One callback per tap; extra is boxed, so lists without one pass null.
 */
package com.app.libs.listener;

/**
 * Row tap in a list: position, plus an extra value when the list has one (else null).
 */
public interface OnItemClickListener {
    void onItemClick(int position, Integer extra);
}
