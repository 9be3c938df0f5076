/*
 * Describes one pay method a user can pick: its display name and icon, and the group that picks
 * the pay path. pay_params is raw JSON text, so it needs a second parse before any of its fields
 * can be read.
 */
package com.dalmenex.mvp.bean;

public class PayChannelBean {
    private String _id;
    private String channel_name;
    private String icon;
    /** 2 WeChat, 3 Alipay, -1 H5 pay page. */
    private int channel_group;
    /** JSON of PayParamsBean. */
    private String pay_params;
    /**
     * pay_method and pay_channel are plain ints that default to 0 when absent.
     */
    private int pay_method;
    private int pay_channel;

    public String get_id() {
        return _id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getChannel_group() {
        return channel_group;
    }

    public String getPay_params() {
        return pay_params;
    }

    public int getPay_method() {
        return pay_method;
    }

    public int getPay_channel() {
        return pay_channel;
    }
}
