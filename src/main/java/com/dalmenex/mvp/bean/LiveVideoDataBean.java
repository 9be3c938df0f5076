package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class LiveVideoDataBean implements Serializable {
    private String room_id;
    private String title;
    private String cover;
    private long online;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getOnline() {
        return online;
    }
}
