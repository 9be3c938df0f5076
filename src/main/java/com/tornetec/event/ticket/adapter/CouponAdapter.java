/*
 * Binds each coupon order record to a list row, showing its creation date and an amount, then
 * choosing the row's look from the record's sub-status. Every bind first resets the use button,
 * state icon, background and text colours to a grey default. The status branch then overrides
 * them, so a recycled row never keeps the styling of the item it showed before. Tapping the use
 * button opens the ticket list screen with a fixed title.
 */
package com.tornetec.event.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.app.libs.listener.OnItemClickListener;
import com.app.libs.utils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.utils.ListUtils;
import com.dalmenex.utils.NumberUtils;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.TicketListActivity;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<ShopOrderBean> {

    private OnItemClickListener listener;

    public CouponAdapter(Context context, List<ShopOrderBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderBean bean, int position) {
        holder.setText(R.id.tvTime, DateUtils.formatDate("" + bean.getCreate_time(), true));
        // The amount is divided by 100.0 before formatting, so 1250 is shown as 12.5 through
        // NumberUtils.thousands.
        holder.setText(R.id.tvMoney, NumberUtils.thousands(bean.getAmount() / 100.0, true));
        // When the details text holds all three of key, title and value, the formatted amount is
        // replaced by the string ListUtils builds from those details.
        if (!TextUtils.isEmpty(bean.getDetails()) &&
                bean.getDetails().contains("key") &&
                bean.getDetails().contains("title") &&
                bean.getDetails().contains("value")) {
            holder.setText(R.id.tvMoney, ListUtils.getCouponValueString(bean.getDetails()));
        }
        //使用按钮
        holder.setVisible(R.id.tvUse, false);
        //状态图标
        holder.setVisible(R.id.ivState, false);
        //优惠券 背景图
        holder.setBackgroundRes(R.id.tvCoupon, R.mipmap.bg_noyouhui);
        //价格
        holder.setTextColor(R.id.tvMoney,Color.parseColor("#c2c2c2"));
        //rmb固定
        holder.setTextColor(R.id.tvRmb,Color.parseColor("#c2c2c2"));

        // Status 1 shows the use button with the coupon background and red price text; statuses 2
        // and 3 each show their own state icon; any other value keeps the grey defaults set above.
        if (bean.getSub_status() == 1) {
            holder.setVisible(R.id.tvUse,true);
            holder.setBackgroundRes(R.id.tvCoupon, R.mipmap.bg_youhui);
            holder.setTextColor(R.id.tvMoney,Color.parseColor("#F7453F"));
            holder.setTextColor(R.id.tvRmb,Color.parseColor("#F7453F"));
        } else if (bean.getSub_status() == 2) {
            holder.setVisible(R.id.ivState,true);
                holder.setImageResource(R.id.ivState, R.mipmap.ic_coupon_ysy);
        } else if (bean.getSub_status() == 3) {
            holder.setVisible(R.id.ivState,true);
                holder.setImageResource(R.id.ivState, R.mipmap.ic_coupon_ysx);
        }

        // A new click handler is set on every bind, so a recycled view never keeps an older one.
        holder.getView(R.id.tvUse).setOnClickListener(view -> {
            mContext.startActivity(new Intent(mContext, TicketListActivity.class).putExtra("title", "购买门票"));
        });

    }
}
