package com.dalmenex.mvp.bean;

public class LeagueBean {
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
