package com.dalmenex.mvp.bean;

public class TimeBean {
    private Long match_time;
    private String time;

    public Long getMatch_time() {
        return match_time;
    }

    public String getTime() {
        return time;
    }
}
