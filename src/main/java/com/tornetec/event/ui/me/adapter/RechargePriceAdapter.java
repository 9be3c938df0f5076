/*
 * Shows recharge price tiles, each with an optional coupon count from its attributes JSON. The
 * price and gift amount are both divided by the user's coin rate, and the tile's outline follows
 * the bean's isCheck flag. Taps go to the listener set through setItemListener, with the row
 * position.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.libs.listener.OnItemClickListener;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.bean.ShopOrderDetailsBean;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;

import com.google.gson.Gson;

import java.util.List;

/**
 * 金币充值金额列表item
 */
public class RechargePriceAdapter extends CommonAdapter<RechargeBean> {

    // 点击事件的接口对象定义接口引用
    private OnItemClickListener itemListener;

    /**
     * 设置点击监听
     * @param itemListener
     */
    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public RechargePriceAdapter(Context context, List<RechargeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, final RechargeBean bean, final int position) {
        // tvBeans is cleared first in both branches, so a recycled tile without a coupon entry
        // keeps no old text.
        if(!TextUtils.isEmpty(bean.getAttributes())){
            holder.setText(R.id.tvBeans, "");
            ShopOrderDetailsBean attributes = new Gson().fromJson(bean.getAttributes(), ShopOrderDetailsBean.class);
            // Scans every attribute entry, and only the "coupon_num" key is shown; if it appears
            // more than once, the last one wins.
            for (ShopOrderDetailsBean.DataBean data : attributes.getData()) {
                if("coupon_num".equals(data.getKey())){
                    holder.setText(R.id.tvBeans, "兑换券 x "+data.getValue());
                }
            }
        }else{
            holder.setText(R.id.tvBeans, "");
        }
        // The price divided by the rate is tested as a double. A whole result takes the first
        // branch, which prints the quotient without the double cast. A price of 1050 with a rate
        // of 100 gives 10.5, and the second branch prints that value.
        if(NumberUtils.isIntegerForDouble((double) bean.getPrice()/UserManager.getInstance().getCoinRate())){
            holder.setText(R.id.tvPrice, bean.getPrice()/UserManager.getInstance().getCoinRate()+"");
        }else{
            holder.setText(R.id.tvPrice, (double) bean.getPrice()/UserManager.getInstance().getCoinRate()+"");
        }
        // The gift is divided by the same rate and shown with the coin name.
        holder.setText(R.id.tvCoin,"赠送："+bean.getGift()/UserManager.getInstance().getCoinRate()+ UserManager.getInstance().getCoinName());
        if(bean.isCheck()){
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.w110_h110_cff067ee7_r10_stroke1));
        }else{
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.w110_h110_cffe5e5e5_r10_stroke1));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Gives the bound position and a null view; the listener must be set before a tap.
                itemListener.onItemClick(position, null);
            }
        });

    }

}
