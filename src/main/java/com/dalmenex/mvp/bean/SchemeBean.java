/*
 * A scheme as deserialized, with its expert and event nested inside. Only is_purchased has a
 * setter, which lets the client flip that flag on this copy after a purchase.
 */
package com.dalmenex.mvp.bean;

/** A scheme; reason and sp_name come only once it is free or bought. */
public class SchemeBean {
    private String _id;
    private String title;
    private long create_time;
    private long price;
    /**
     * hit_status and is_hit are separate ints, and each one defaults to 0 when the JSON lacks it.
     */
    private int hit_status;
    private int is_hit;
    private int is_purchased;
    private String reason;
    private String sp_name;
    private int buy_count;
    private String event_id;
    private String event_assort;
    private String odds_id;
    /**
     * expert and event stay null when the JSON leaves them out, so check them before reading any
     * nested field.
     */
    private ExpertBean expert;
    private LsEventListBean event;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getPrice() {
        return price;
    }

    public int getHit_status() {
        return hit_status;
    }

    public int getIs_hit() {
        return is_hit;
    }

    public int getIs_purchased() {
        return is_purchased;
    }

    /**
     * Changes only this object. reason and sp_name keep whatever was received, so marking a scheme
     * as bought does not fill them.
     */
    public void setIs_purchased(int is_purchased) {
        this.is_purchased = is_purchased;
    }

    public String getReason() {
        return reason;
    }

    public String getSp_name() {
        return sp_name;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_assort() {
        return event_assort;
    }

    public String getOdds_id() {
        return odds_id;
    }

    public ExpertBean getExpert() {
        return expert;
    }

    public LsEventListBean getEvent() {
        return event;
    }
}
