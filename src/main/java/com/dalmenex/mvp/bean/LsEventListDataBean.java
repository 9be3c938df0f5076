/*
 * Wraps a tips string and event rows; rows is null if the reply omits it.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

public class LsEventListDataBean {
    private String tips;
    private List<LsEventListBean> rows;

    public String getTips() {
        return tips;
    }

    public List<LsEventListBean> getRows() {
        return rows;
    }
}
