/*
 * League id and name.
 */
package com.dalmenex.mvp.bean;

public class LeagueBean {
    private String _id;
    private String name;

    /**
     * No-arg form for Gson.
     */
    public LeagueBean() {
    }

    /**
     * Lets the client build an entry that did not come from the server.
     */
    public LeagueBean(String _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
