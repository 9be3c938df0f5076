package com.dalmenex.mvp.bean;

/** A ticket's session. */
public class TicketGearBean {
    private long start_time;
    private boolean check;

    public long getStart_time() {
        return start_time;
    }

    public boolean isCheck() {
        return check;
    }
}
