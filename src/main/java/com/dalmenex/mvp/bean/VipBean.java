/*
 * One VIP tier. A user's level points fall between min_points and max_points, and scheme_limit
 * comes with that tier.
 */
package com.dalmenex.mvp.bean;

public class VipBean {
    private long scheme_limit;
    private String name;
    private long min_points;
    private long max_points;

    public long getScheme_limit() {
        return scheme_limit;
    }

    public String getName() {
        return name;
    }

    public long getMin_points() {
        return min_points;
    }

    public long getMax_points() {
        return max_points;
    }
}
