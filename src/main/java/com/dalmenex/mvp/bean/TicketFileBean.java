/*
 * A tier record that is read-only except for check, which the client toggles through setCheck to
 * mark the chosen tier. Serializable lets that tier be written out and read back whole.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/** A tier of a session (cost_price in cents). */
public class TicketFileBean implements Serializable {
    private String gear_id;
    private String gear_name;
    private long give;
    private int funds_type;
    private long cost_price;
    /**
     * price is a long like cost_price, but only cost_price has its unit stated.
     */
    private long price;
    /**
     * An int that is 0 when the JSON lacks it.
     */
    private int stock_num;
    private boolean check;

    public String getGear_id() {
        return gear_id;
    }

    public String getGear_name() {
        return gear_name;
    }

    public long getGive() {
        return give;
    }

    public int getFunds_type() {
        return funds_type;
    }

    public long getCost_price() {
        return cost_price;
    }

    public long getPrice() {
        return price;
    }

    public int getStock_num() {
        return stock_num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
