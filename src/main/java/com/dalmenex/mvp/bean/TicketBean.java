/*
 * One class serves three shapes of the same JSON: a ticket listing, an order of one ticket, and a
 * bare count. For any one reply only some fields are filled, and the rest keep null or 0.
 * Serializable lets a filled ticket be written out and read back whole.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/** A ticket (prices in cents), an order of one, or the order count. */
public class TicketBean implements Serializable {
    private String _id;
    private String ticket_name;
    private String cover_img;
    /**
     * start_time is kept as a String here, while a session's start_time is a long.
     */
    private String start_time;
    private String city;
    private String location;
    private String address;
    private String desc;
    private String introduction;
    private String match_img;
    private String seating_img;
    /**
     * All prices are long cents, so a min_price of 12800 shows as 128.00. min_cost_price follows
     * the same unit.
     */
    private long min_price;
    private long max_price;
    private long min_cost_price;
    private int min_coupon_num;
    private int max_coupon_num;
    private int price_type;
    /**
     * Fields for the order shape: status is the code, status_str its display text, and number is
     * an int from the same order.
     */
    private String order_number;
    private int status;
    private String status_str;
    private int number;
    /**
     * Filled only in the count shape; it is 0 in the other shapes.
     */
    private int count;

    public String get_id() {
        return _id;
    }

    /**
     * The only setter, so the id is the one field a caller can fill or replace on this object.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMatch_img() {
        return match_img;
    }

    public String getSeating_img() {
        return seating_img;
    }

    public long getMin_price() {
        return min_price;
    }

    public long getMax_price() {
        return max_price;
    }

    public long getMin_cost_price() {
        return min_cost_price;
    }

    public int getMin_coupon_num() {
        return min_coupon_num;
    }

    public int getMax_coupon_num() {
        return max_coupon_num;
    }

    public int getPrice_type() {
        return price_type;
    }

    public String getOrder_number() {
        return order_number;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public int getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }
}
