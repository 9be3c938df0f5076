/*
 * One selectable option with its id, name and odds; odds is a double so fractional odds keep their
 * decimals.
 */
package com.dalmenex.mvp.bean;

public class OpBean {
    private String _id;
    private String name;
    private double odds;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public double getOdds() {
        return odds;
    }
}
