/*
 * Binds exchange-voucher order records to list rows, showing an expiry date or a no-expiry text,
 * the goods name and a status-driven look. Each bind resets the use button, state icon and
 * background to the inactive look before the status branch applies. This way recycled rows start
 * clean. The use button opens the ticket centre screen with a fixed title.
 */
package com.tornetec.event.ticket.adapter;

import android.content.Context;
import android.content.Intent;

import com.app.libs.listener.OnItemClickListener;
import com.app.libs.utils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.TicketContentActivity;

import java.util.List;

public class ExchangeAdapter extends BaseRecyclerAdapter<ShopOrderBean> {

    private OnItemClickListener listener;

    public ExchangeAdapter(Context context, List<ShopOrderBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderBean bean, int position) {
        long time = bean.getExpire_time();
        // An expiry time of zero or below means the voucher does not expire, so the fixed text
        // "永久有效" is shown instead of a formatted date.
        if (time > 0) {
            holder.setText(R.id.tvTime, DateUtils.formatDate("" + bean.getExpire_time(), true));
        } else {
            holder.setText(R.id.tvTime, "永久有效");
        }
        holder.setText(R.id.tvTitle, bean.getGoods_name());
        //使用按钮
        holder.setVisible(R.id.tvUse, false);
        //状态图标
        holder.setVisible(R.id.ivState, false);
        //背景图
        holder.setBackgroundRes(R.id.ll, R.drawable.ic_duihuan_no);

        if (bean.getSub_status() == 1) {
            holder.setVisible(R.id.tvUse, true);
            //背景图
            holder.setBackgroundRes(R.id.ll, R.drawable.ic_duihuan);
        } else if (bean.getSub_status() == 2) {
            holder.setVisible(R.id.ivState, true);
            holder.setImageResource(R.id.ivState, R.mipmap.ic_coupon_ysy);
        } else if (bean.getSub_status() == 4 || bean.getSub_status() == 3) {
            holder.setVisible(R.id.ivState, true);
            holder.setImageResource(R.id.ivState, R.mipmap.ic_coupon_ysx);
        }

        holder.getView(R.id.tvUse).setOnClickListener(view -> {
            mContext.startActivity(new Intent(mContext, TicketContentActivity.class).putExtra("title", "票务中心"));
        });
    }
}
