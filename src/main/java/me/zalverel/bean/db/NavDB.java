/*
 * Plain data holder for one navigation entry. It has no setters or constructor arguments, so its
 * fields are filled only by deserialization and are null when the source lacks a key.
 */
package me.zalverel.bean.db;

import java.io.Serializable;

/** One entry of a navigation list: its name, template key, icon and link. */
public class NavDB implements Serializable {
    private String name;
    private String tpl;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getTpl() {
        return tpl;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
