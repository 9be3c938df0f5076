/*
 * Gson-filled expert profile with hit and return statistics and a recent trend list; only
 * is_follow can change after parsing.
 */
package com.dalmenex.mvp.bean;

import java.util.List;

public class ExpertBean {
    private String _id;
    private String avatar;
    private String name;
    private String desc;
    private int is_follow;
    private int lately_red;
    /**
     * The rates are doubles that stay 0.0 when the JSON omits them, so a missing rate and a true
     * zero look the same.
     */
    private double return_rate;
    private double total_return_rate;
    private double hit_rate;
    private int scheme_count;
    /**
     * The lately_* counts are separate fields; nothing here checks that hits, losses and refunds
     * add up to lately_count.
     */
    private int lately_hit_count;
    private int lately_loss_count;
    private int lately_refund_count;
    private int lately_count;
    private int highest_red;
    /**
     * Null when the reply omits it, not an empty list.
     */
    private List<LatelyTrendBean> lately_trend;

    public String get_id() {
        return _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Changes only the local copy; the server's follow state changes through Api.followExpert and
     * unFollowExpert.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getLately_red() {
        return lately_red;
    }

    public double getReturn_rate() {
        return return_rate;
    }

    public double getTotal_return_rate() {
        return total_return_rate;
    }

    public double getHit_rate() {
        return hit_rate;
    }

    public int getScheme_count() {
        return scheme_count;
    }

    public int getLately_hit_count() {
        return lately_hit_count;
    }

    public int getLately_loss_count() {
        return lately_loss_count;
    }

    public int getLately_refund_count() {
        return lately_refund_count;
    }

    public int getLately_count() {
        return lately_count;
    }

    public int getHighest_red() {
        return highest_red;
    }

    public List<LatelyTrendBean> getLately_trend() {
        return lately_trend;
    }
}
