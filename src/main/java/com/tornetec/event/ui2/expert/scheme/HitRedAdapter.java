/*
 * Shows each recent result as one labelled cell, with text and background chosen by hit status.
 */
package com.tornetec.event.ui2.expert.scheme;

import android.content.Context;

import com.app.libs.utils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.LatelyTrendBean;
import com.tornetec.event.R;

import java.util.List;

/**
 * An expert's recent results, one cell each: 红 (hit), 黑 (missed) or 走 (refunded).
 */
public class HitRedAdapter extends CommonAdapter<LatelyTrendBean> {

    public HitRedAdapter(Context context, List<LatelyTrendBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, LatelyTrendBean item, int position) {
        // Status 1 gives 红 and 2 gives 黑; any other value, including 0, falls to 走.
        switch (item.getHit_status()) {
            case 1:
                // setText returns the holder, so the background is set on the same view in one
                // chain.
                holder.setText(R.id.tvHit, "红").setBackgroundRes(R.id.tvHit, R.drawable.sp_scheme_hong);
                break;
            case 2:
                holder.setText(R.id.tvHit, "黑").setBackgroundRes(R.id.tvHit, R.drawable.sp_scheme_hei);
                break;
            default:
                holder.setText(R.id.tvHit, "走").setBackgroundRes(R.id.tvHit, R.drawable.sp_scheme_zou);
        }
    }
}
