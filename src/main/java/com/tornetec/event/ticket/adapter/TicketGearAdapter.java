/*
 * Lists a ticket's session start times as selectable buttons, each showing date, weekday and time
 * derived from the same start timestamp. The bean's check flag picks highlighted or plain styling.
 * A tap reports the row position to the listener set through setListener.
 */
package com.tornetec.event.ticket.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.libs.listener.OnItemClickListener;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.tornetec.event.ticket.R;

import java.util.List;

public class TicketGearAdapter extends CommonAdapter<TicketGearBean> {

    private OnItemClickListener listener;

    public TicketGearAdapter(Context context, List<TicketGearBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, TicketGearBean bean, int position) {
        String date = DateUtils.formatDate("" + bean.getStart_time(), true);
        // The weekday is computed from the already formatted date string, not from the raw
        // timestamp.
        String week = DateUtils.getWeekDay("" + date);
        String time = DateUtils.formatTime("" + bean.getStart_time(), true);
        holder.setText(R.id.tvTitle, date + " " + week + " " + time);
        if (bean.isCheck()) {
            holder.getView(R.id.tvTitle).setBackgroundResource(R.drawable.sp_buy_cc);
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, R.color.color_theme));
        } else {
            holder.getView(R.id.tvTitle).setBackgroundResource(R.drawable.sp_buy_cc_n);
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, R.color.color_1A1A1A));
        }

        // This adapter only reads the check flag, so moving the highlight relies on the listener
        // updating the beans and refreshing the list.
        holder.getView(R.id.tvTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, 0);
            }
        });
    }
}
