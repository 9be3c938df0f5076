/*
 * Gson-filled article with an id, title and content, all read-only after parsing.
 */
package com.dalmenex.mvp.bean;

public class ArticleBean {
    private String _id;
    private String title;
    private String content;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
