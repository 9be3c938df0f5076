/*
 * Renders ticket listings: a cover loaded with Glide, name, start time, city and location, a buy
 * or exchange label, and a struck-through original price. Each row also shows either the number of
 * vouchers needed or a minimum price. Tapping a row opens the details screen, passing the whole
 * bean in the intent.
 */
package com.tornetec.event.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.app.libs.utils.adapter.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.utils.NumberUtils;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.TicketDetailsActivity;

import java.util.List;

public class TicketAdapter extends BaseRecyclerAdapter<TicketBean> {
    public TicketAdapter(Context context, List<TicketBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TicketBean bean, int position) {
        Glide.with(mContext).load(bean.getCover_img()).placeholder(R.mipmap.ic_default).into(holder.getImageView(R.id.ivIcon));
        holder.setText(R.id.tvTitle, bean.getTicket_name());
        holder.setText(R.id.tvTime, bean.getStart_time());
        holder.setText(R.id.tvAddress, bean.getCity() + " | " + bean.getLocation());
        // Price type 1 labels the button as buy and 2 as exchange; any other value leaves whatever
        // text the recycled view already held.
        if (bean.getPrice_type() == 1) {
            holder.setText(R.id.tvBuy, "购买");
        } else if (bean.getPrice_type() == 2) {
            holder.setText(R.id.tvBuy, "兑换");
        }
        //中划线 抗锯齿
        TextView tvMinMoney = (TextView) holder.getView(R.id.tvMinMoney);
        // setFlags replaces every paint flag, so anti-aliasing is passed again next to the
        // strikethrough flag.
        tvMinMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        double costPrice = bean.getMin_cost_price();
        costPrice = costPrice / 100;
        // A price that divides evenly by 100 appends the raw value divided by 100 directly, for
        // example 5000 gives 50. Otherwise 5050 gives 50.5, which goes through thousands
        // formatting.
        if (NumberUtils.isIntegerForDouble(costPrice)) {
            tvMinMoney.setText("原价" + bean.getMin_cost_price() / 100 + "元起");
        } else {
            tvMinMoney.setText("原价" + NumberUtils.thousands(bean.getMin_cost_price() / 100.0, true) + "元起");
        }

        // If either voucher count is positive, the row shows the minimum vouchers required and
        // hides the currency sign. Otherwise it shows the minimum price divided by 100.0, so 9900
        // reads 99 formatted plus 元.
        if (bean.getMax_coupon_num() > 0 || bean.getMin_coupon_num() > 0) {
            holder.setText(R.id.tvMoney, "需" + bean.getMin_coupon_num() + "张兑换券");
            holder.setVisible(R.id.tvRmb, false);
        } else {
            holder.setVisible(R.id.tvRmb, true);
            double minPrice = bean.getMin_price() / 100.0;
            holder.setText(R.id.tvMoney, NumberUtils.thousands(minPrice, true) + "元");
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TicketDetailsActivity.class).putExtra("bean", bean));
            }
        });
    }
}
