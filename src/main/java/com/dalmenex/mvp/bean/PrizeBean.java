/*
 * A read-only prize record with an id, title, image link and a point cost as a long. Serializable
 * lets the whole object be written out and read back.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/** A prize to exchange for integral points. */
public class PrizeBean implements Serializable {
    private String _id;
    private String title;
    private String image_url;
    private long points;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public long getPoints() {
        return points;
    }
}
