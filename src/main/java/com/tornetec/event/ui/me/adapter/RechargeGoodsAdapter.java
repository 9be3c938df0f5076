/*
 * Shows recharge goods as tiles with the amount plus the coin name and the goods name. The tile's
 * outline follows each bean's isCheck flag, and taps go to the listener with the row position.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.view.View;

import com.app.libs.listener.OnItemClickListener;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;

import java.util.List;

/**
 * 商品充值列表item
 */
public class RechargeGoodsAdapter extends CommonAdapter<RechargeBean> {

    // 点击事件的接口对象定义接口引用
    private OnItemClickListener itemListener;

    /**
     * 设置点击监听
     * @param itemListener
     */
    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public RechargeGoodsAdapter(Context context, List<RechargeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, final RechargeBean bean, final int position) {
        holder.setText(R.id.tvBeans, bean.getAmount()+ UserManager.getInstance().getCoinName());
        holder.setText(R.id.tvPrice, bean.getGoods_name());
        // The adapter never changes isCheck, so the highlight moves only when the beans are
        // updated and the rows are bound again.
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
