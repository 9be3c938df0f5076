/*
 * Groups NavigationBean rows under one key; rows stays null when the source omits that key.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

public class NavigationListBean {
    private String key;
    private List<NavigationBean> rows;

    public String getKey() {
        return key;
    }

    public List<NavigationBean> getRows() {
        return rows;
    }
}
