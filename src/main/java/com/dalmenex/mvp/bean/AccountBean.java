/*
 * Gson-filled, Serializable bill row. The server's fields are read-only, while create_time, end,
 * type and headerId can be set on the client.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * One capital record (bill row). end, type and headerId are the list's own marks.
 */
public class AccountBean implements Serializable {
    private String order_number;
    private String trade_type_title;
    /** 1 income, otherwise expense. */
    private int in_out_type;
    /**
     * Whole numbers held in long; this class does no unit conversion.
     */
    private long amount;
    private long balance;
    /** Seconds. */
    private long create_time;
    private String desc;
    /**
     * Unlike the transient marks in LsEventListBean, these three are plain fields: Gson fills them
     * if the JSON has same-named keys, and Java serialization keeps them.
     */
    private boolean end;
    private int type;
    private long headerId;

    public String getOrder_number() {
        return order_number;
    }

    public String getTrade_type_title() {
        return trade_type_title;
    }

    public int getIn_out_type() {
        return in_out_type;
    }

    public long getAmount() {
        return amount;
    }

    public long getBalance() {
        return balance;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    @Override
    public String toString() {
        // Prints only order_number and end, enough to spot the list's end marker in a log.
        return "AccountBean{order_number=" + order_number + ", end=" + end + "}";
    }
}
