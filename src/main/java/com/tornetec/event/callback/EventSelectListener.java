/*
 * Listener told of a picked event, either as sport, id and category or as a whole LsEventListBean.
 */
package com.tornetec.event.callback;

import com.dalmenex.mvp.bean.LsEventListBean;

public interface EventSelectListener {
    void onEventSelected(int sportId, String eventId, String category);
    void onEventListSelected(LsEventListBean event);
}
