/*
 * An order record with no setters. Money fields mix double (price, tax, service_fee, amount) and
 * long (freight, discount_amount), so combining them needs an explicit conversion. details is raw
 * JSON text that is parsed apart into rows, and process carries the step list along with an int
 * current.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

/** A shop order, coupon or exchange voucher (category 27); card_pass only from the card-pass call. */
public class ShopOrderBean {
    private String _id;
    /**
     * process stays null when the JSON has no process key.
     */
    private ProcessBean process;
    private int status;
    /**
     * sub_status is the code, and sub_status_str is text for showing it; they arrive together and
     * are not derived from each other here.
     */
    private int sub_status;
    private String sub_status_str;
    private String order_number;
    private String details;
    private String goods_name;
    private double price;
    private int number;
    /**
     * This is a String, so compare it as text, for example "27", and not as the int 27.
     */
    private String category_id;
    private String attr;
    private String goods_cover;
    private double tax;
    private double service_fee;
    private long freight;
    private long discount_amount;
    private double amount;
    /**
     * create_time and expire_time are longs taken as given; no conversion to a date happens here.
     */
    private long create_time;
    private long expire_time;
    private String delivery;
    /**
     * An int flag that is 0 when absent.
     */
    private int is_card;
    private String desc;
    private int exception_status;
    private String card_pass;

    public String get_id() {
        return _id;
    }

    public ProcessBean getProcess() {
        return process;
    }

    public int getStatus() {
        return status;
    }

    public int getSub_status() {
        return sub_status;
    }

    public String getSub_status_str() {
        return sub_status_str;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getDetails() {
        return details;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getAttr() {
        return attr;
    }

    public String getGoods_cover() {
        return goods_cover;
    }

    public double getTax() {
        return tax;
    }

    public double getService_fee() {
        return service_fee;
    }

    public long getFreight() {
        return freight;
    }

    public long getDiscount_amount() {
        return discount_amount;
    }

    public double getAmount() {
        return amount;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getDelivery() {
        return delivery;
    }

    public int getIs_card() {
        return is_card;
    }

    public String getDesc() {
        return desc;
    }

    public int getException_status() {
        return exception_status;
    }

    public String getCard_pass() {
        return card_pass;
    }

    /**
     * Step progress for an order. states keeps the steps in the order received, and current is an
     * int from the same reply. A missing states key leaves the list null and current at 0.
     */
    public static class ProcessBean {
        private int current;
        private List<StatesBean> states;

        public int getCurrent() {
            return current;
        }

        public List<StatesBean> getStates() {
            return states;
        }
    }
}
