/*
 * Binds each order-detail entry to a list row by writing its title and value into two text views.
 * The caller supplies the list and the row layout, which are passed straight to CommonAdapter.
 */
package com.tornetec.event.module.adapter;

import android.content.Context;

import com.dalmenex.mvp.bean.ShopOrderDetailsBean;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.tornetec.event.R;

import java.util.List;

/** 订单详情的其他信息: 标题 + 内容 */
public class ShopOrderDetailsAdapter extends CommonAdapter<ShopOrderDetailsBean.DataBean> {

    public ShopOrderDetailsAdapter(Context context, List<ShopOrderDetailsBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderDetailsBean.DataBean bean, int position) {
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setText(R.id.tvValue, bean.getValue());
    }
}
