/*
 * One tracking step: text and a long timestamp whose unit is not stated.
 */
package com.dalmenex.mvp.bean;

public class LogisticsBean {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
