/*
 * A write-only request body. Callers set just the fields one call needs and the rest stay null, so
 * a single class serves login, profile, password and other requests without sending empty values.
 */
package com.dalmenex.mvp.bean;

/**
 * A request's JSON body (Gson leaves out the fields not set).
 */
public class RequestBean {
    private String mobile;
    private String code;
    private String password;
    private String name;
    private String id_card;
    private String nickname;
    private String birthday;
    private String email;
    /**
     * Boxed rather than int so that an unset sex stays null and is left out of the body. As an
     * int, an update of nickname alone would also send sex as 0.
     */
    private Integer sex;
    private String avatar;
    private String old_password;
    /**
     * Used as a pair with old_password. This is separate from password, so a password change and a
     * login never share a field.
     */
    private String new_password;
    private String url;
    /**
     * Boxed for the same reason as sex: when unset it drops out instead of being sent as 0.
     */
    private Integer type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
