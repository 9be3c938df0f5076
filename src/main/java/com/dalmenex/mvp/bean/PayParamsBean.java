/*
 * Parsed from a channel's pay_params text. Only the fields for that channel's kind are present, so
 * the others stay null and callers must check the one they need.
 */
package com.dalmenex.mvp.bean;

/**
 * A pay channel's pay_params: the H5 pay page (redirect_url) or the WeChat mini program (username, path, android_app_id).
 */
public class PayParamsBean {
    private String redirect_url;
    private String username;
    private String path;
    private String android_app_id;

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getUsername() {
        return username;
    }

    public String getPath() {
        return path;
    }

    public String getAndroid_app_id() {
        return android_app_id;
    }
}
