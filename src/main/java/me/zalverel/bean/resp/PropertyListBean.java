/*
 * Serializable pair of raw strings, with getters only and no setters, parsing or checks.
 */
package me.zalverel.bean.resp;

/** A named property of a match. */
public class PropertyListBean implements java.io.Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
