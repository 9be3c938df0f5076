/*
 * Game id and name from the server; the name can be replaced on the client.
 */
package com.dalmenex.mvp.bean;

public class GameTitleBean {
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
