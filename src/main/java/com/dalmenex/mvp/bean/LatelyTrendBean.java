/*
 * One read-only int per trend cell, 0 if the reply omits hit_status.
 */
package com.dalmenex.mvp.bean;

/** One of an expert's recent schemes in the trend grid: hit_status 1 红, 2 黑, 3 走. */
public class LatelyTrendBean {
    private int hit_status;

    public int getHit_status() {
        return hit_status;
    }
}
