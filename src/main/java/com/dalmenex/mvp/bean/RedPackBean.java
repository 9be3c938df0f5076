/*
 * A read-only red pack record. The amount must be divided by the coin rate before it is shown, so
 * 500 at a rate of 100 shows as 5.
 */
package com.dalmenex.mvp.bean;

public class RedPackBean {
    private String _id;
    private String title;
    private String desc;
    /** In the coin's smallest unit (÷ coin rate to show). */
    private long amount;
    private int receive_expire_day;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public long getAmount() {
        return amount;
    }

    public int getReceive_expire_day() {
        return receive_expire_day;
    }
}
