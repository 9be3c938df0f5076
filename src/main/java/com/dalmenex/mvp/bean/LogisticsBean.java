package com.dalmenex.mvp.bean;

public class LogisticsBean {
    private String content;

    public String getContent() {
        return content;
    }
}
