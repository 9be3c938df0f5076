/*
 * Read-only bank card row filled by Gson; card_type is a bare int with no meaning defined here,
 * and card_number is kept as a string.
 */
package com.dalmenex.mvp.bean;

/** 银行卡: bank logo and name, card type, card number. */
public class CardBean {
    private String bank_logo;
    private String bank_name;
    private int card_type;
    private String card_number;

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank_name() {
        return bank_name;
    }

    public int getCard_type() {
        return card_type;
    }

    public String getCard_number() {
        return card_number;
    }
}
