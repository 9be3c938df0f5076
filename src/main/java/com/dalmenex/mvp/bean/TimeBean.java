/*
 * Pairs a match time with its text form. match_time is a boxed Long so it can stay null, as the
 * no-arg constructor leaves both fields.
 */
package com.dalmenex.mvp.bean;

public class TimeBean {
    private Long match_time;
    private String time;

    public TimeBean() {
    }

    public TimeBean(Long match_time, String time) {
        this.match_time = match_time;
        this.time = time;
    }

    public Long getMatch_time() {
        return match_time;
    }

    public String getTime() {
        return time;
    }
}
