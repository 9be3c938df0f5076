/*
 * Read-only session data plus a client-side check flag. start_time is a long here, and files holds
 * the tiers in the order received.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

/** A session of a ticket: its time and its tiers. */
public class TicketGearBean {
    private long start_time;
    private boolean check;
    private List<TicketFileBean> files;

    public long getStart_time() {
        return start_time;
    }

    public boolean isCheck() {
        return check;
    }

    public List<TicketFileBean> getFiles() {
        return files;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
