/*
 * Gson-filled, Serializable advert row read through getters; only image_url can be changed after
 * parsing.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class AdvertBean implements Serializable {
    private String _id;
    private String title;
    private String image_url;
    /** ms each advert shows. */
    private int rotation_time;
    private int height;
    /** 1 article, 2 web page, 3 competition, 4 live room, 5 scheme, 6 red pack. */
    private int link_type;
    /**
     * Read together with link_type; this class never checks that the two agree.
     */
    private String link_url;
    private int is_login;

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getRotation_time() {
        return rotation_time;
    }

    public int getHeight() {
        return height;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getIs_login() {
        return is_login;
    }
}
