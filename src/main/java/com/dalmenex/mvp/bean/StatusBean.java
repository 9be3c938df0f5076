/*
 * Holds one int from the server. If it is missing, it reads as 0, the review mode value.
 */
package com.dalmenex.mvp.bean;

/**
 * The app status: 0 = under review (review mode), 101/102 = the two live layouts.
 */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
