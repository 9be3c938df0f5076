/*
 * Parsed from an order's details text. Each row has a key, a title, a value and an is_show flag.
 * value is the only field with a setter, so the client can rewrite a row's text in place.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

/** The rows of a shop order's details JSON. */
public class ShopOrderDetailsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String title;
        private String value;
        /**
         * An int that defaults to 0 when the row lacks it.
         */
        private int is_show;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIs_show() {
            return is_show;
        }
    }
}
