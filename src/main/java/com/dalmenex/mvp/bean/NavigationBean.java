/*
 * A read-only navigation entry holding a key, title, icon, link and two int flags. Its fields have
 * no setters or constructor, so only reflective deserialization fills them, and Serializable lets
 * the whole object be written out and read back.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class NavigationBean implements Serializable {
    private String key;
    private String title;
    private String icon;
    private String link_url;
    private int is_login;
    private int type;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getIs_login() {
        return is_login;
    }

    public int getType() {
        return type;
    }
}
