/*
 * Payload of the latest-messages reply.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

/**
 * Latest messages (newest first) and the user's unread count.
 */
public class MessageListBean {
    /**
     * Sent by the server apart from rows, so it need not equal rows.size().
     */
    private int unread;
    private List<MessageBean> rows;

    public int getUnread() {
        return unread;
    }

    public List<MessageBean> getRows() {
        return rows;
    }
}
