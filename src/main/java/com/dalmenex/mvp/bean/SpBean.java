/*
 * Groups OpBean options under a name, a group name and a description. op is null when the JSON
 * omits it.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

public class SpBean {
    private List<OpBean> op;
    private String name;
    private String group_name;
    private String desc;

    public List<OpBean> getOp() {
        return op;
    }

    public String getName() {
        return name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getDesc() {
        return desc;
    }
}
