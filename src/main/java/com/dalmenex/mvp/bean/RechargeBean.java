/*
 * Read-only goods data plus check, one flag the client sets for the grid. price is in cents, so
 * 990 shows as 9.90, and attributes is raw text that needs its own parse.
 */
package com.dalmenex.mvp.bean;

/**
 * A recharge goods or coupon price. check is the grid's own selection mark.
 */
public class RechargeBean {
    private String _id;
    private String name;
    private String goods_name;
    /** Coins the goods gives. */
    private long amount;
    /** Cents. */
    private long price;
    private long gift;
    /** JSON {"data":[{"key","value"}]}. */
    private String attributes;
    /**
     * Starts false unless the JSON carries a check key. setCheck is the only setter in the class,
     * so a freshly parsed list has nothing selected.
     */
    private boolean check;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public long getAmount() {
        return amount;
    }

    public long getPrice() {
        return price;
    }

    public long getGift() {
        return gift;
    }

    public String getAttributes() {
        return attributes;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
