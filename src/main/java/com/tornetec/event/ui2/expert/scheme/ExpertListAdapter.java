/*
 * Binds experts to either a grid-cell layout or a list-row layout. The avatar and name are always
 * set; the list-only fields are set only when the layout has them. A tap on any cell opens the
 * expert details page with the expert's id.
 */
package com.tornetec.event.ui2.expert.scheme;

import android.content.Context;
import android.content.Intent;

import com.app.libs.utils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.ExpertBean;
import com.tornetec.event.R;
import com.tornetec.event.ui3.ExpertsDetailsV4Activity;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/**
 * Experts as grid cells (avatar, name) or list rows (with description and return rate); a tap opens
 * the expert page.
 */
public class ExpertListAdapter extends CommonAdapter<ExpertBean> {

    public ExpertListAdapter(Context context, List<ExpertBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ExpertBean item, int position) {
        ImageLoader.getInstance().loadCircleImage(mContext, item.getAvatar(), holder.getImageView(R.id.ivHead), R.drawable.user_head);
        holder.setText(R.id.tvName, item.getName());
        // The presence of tvDesc marks the list-row layout. Grid layouts without it get only the
        // avatar and name.
        if (holder.getView(R.id.tvDesc) != null) {
            holder.setText(R.id.tvDesc, item.getDesc());
            // For example, a return rate of 85 shows "85%", and a highest red of 5 shows "5连红".
            holder.setText(R.id.tvValue, item.getReturn_rate() + "%");
            holder.setText(R.id.tvLH, item.getHighest_red() + "连红");
        }
        // The details page receives the id as "experts_id".
        holder.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ExpertsDetailsV4Activity.class)
                .putExtra("experts_id", item.get_id())));
    }
}
