package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * The signed-in user, as the profile request returns it and UserManager stores it.
 */
public class UserBean implements Serializable {
    private String _id;
    private String mobile;
    private String nickname;
    private String avatar;
    private String audit_avatar;
    private String audit_nickname;
    private int is_avatar_audit;
    private int is_nickname_audit;
    private String birthday;
    private String email;
    private int sex;
    private String realname;
    private String id_card;
    private int is_verified;
    private int is_life_check;
    private String wx_user_id;
    private String agent_id;
    private String agency_id;
    private String channel_id;
    private LevelInfo level_info;

    public String get_id() {
        return _id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAudit_avatar() {
        return audit_avatar;
    }

    public String getAudit_nickname() {
        return audit_nickname;
    }

    public int getIs_avatar_audit() {
        return is_avatar_audit;
    }

    public int getIs_nickname_audit() {
        return is_nickname_audit;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public int getSex() {
        return sex;
    }

    public String getRealname() {
        return realname;
    }

    public String getId_card() {
        return id_card;
    }

    public int getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public int getIs_life_check() {
        return is_life_check;
    }

    public String getWx_user_id() {
        return wx_user_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAgency_id() {
        return agency_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    public static class LevelInfo implements Serializable {
        private long points;

        public long getPoints() {
            return points;
        }
    }
}
