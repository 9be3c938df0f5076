/*
 * Displays the user's ticket orders and routes a tap to a screen chosen by order status. It keeps
 * the hosting Activity so the unpaid screen can be started for a result with request code 1,
 * letting the host react when that screen closes. Each row shows the cover, name, time, place,
 * status text coloured by status code, and the ticket count.
 */
package com.tornetec.event.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.libs.utils.adapter.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.TicketBean;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.ui.acitivity.TicketOrderErrorActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketOrderInfoActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketUnpaidActivity;

import java.util.List;

public class TicketOrderAdapter extends BaseRecyclerAdapter<TicketBean> {
    /**
     * Held apart from mContext because startActivityForResult needs an Activity, which the
     * constructor's parameter type guarantees.
     */
    Activity activity;

    public TicketOrderAdapter(Activity context, List<TicketBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = context;
    }

    @Override
    public void convert(ViewHolder holder, TicketBean bean, int position) {

        // Only the first row gets 10dp of top padding, so the gap between rows is not doubled.
        // Every row keeps 15dp sides and a 10dp bottom.
        if (position == 0){
            holder.itemView.setPadding(DpUtils.dp2px(mContext,15.0F),DpUtils.dp2px(mContext,10.0F),DpUtils.dp2px(mContext,15.0F),DpUtils.dp2px(mContext,10.0F));
        }else {
            holder.itemView.setPadding(DpUtils.dp2px(mContext,15.0F),0,DpUtils.dp2px(mContext,15.0F),DpUtils.dp2px(mContext,10.0F));
        }

        Glide.with(mContext).load(bean.getCover_img()).placeholder(R.mipmap.ic_default).into(holder.getImageView(R.id.ivIcon));
        holder.setText(R.id.tvTitle, bean.getTicket_name());
        holder.setText(R.id.tvTime, bean.getStart_time());
        holder.setText(R.id.tvAddress, bean.getCity() + " | " + bean.getLocation());

        holder.setText(R.id.tvStatus, bean.getStatus_str());

        // Status 0 uses the theme colour, 1 blue and 3 orange. Every other code, including 2 and 4
        // to 7, falls through to grey.
        if (bean.getStatus() == 0) {
            holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_theme));
        }else if (1 == bean.getStatus()) {
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#2D8BFA"));
        }else if (3 == bean.getStatus()) {
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#FEAD6D"));
        } else{
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#B3B3B3"));
        }
        holder.setText(R.id.tvMoney, bean.getNumber() + "张");

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 opens the unpaid screen for a result with type 1, and statuses 4 to 7
                // open the error screen. Every remaining status, such as 1 to 3, opens the order
                // info screen.
                if (bean.getStatus() == 0) {
                    activity.startActivityForResult(new Intent(mContext, TicketUnpaidActivity.class)
                            .putExtra("bean", bean).putExtra("type", 1), 1);
                } else  if (bean.getStatus() == 4 || bean.getStatus() == 5 ||
                        bean.getStatus() == 6 || bean.getStatus() == 7){
                    mContext.startActivity(new Intent(mContext, TicketOrderErrorActivity.class).putExtra("bean", bean));
                }else {
                    mContext.startActivity(new Intent(mContext, TicketOrderInfoActivity.class).putExtra("bean", bean));
                }
            }
        });
    }
}
