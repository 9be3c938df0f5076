/*
 * Shows each payment channel's name and icon, and passes taps on a row to the listener set through
 * setItemListener, giving only the row position.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.libs.listener.OnItemClickListener;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.tornetec.event.R;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/**
 * 金币充值支付渠道列表item
 */
public class PayChannelAdapter extends CommonAdapter<PayChannelBean> {

    // 点击事件的接口对象定义接口引用
    private OnItemClickListener itemListener;

    /**
     * 设置点击监听
     * @param itemListener
     */
    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public PayChannelAdapter(Context context, List<PayChannelBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, PayChannelBean bean, final int position) {
        holder.setText(R.id.tv_title, bean.getChannel_name());
        ImageLoader.getInstance().load(context, bean.getIcon(), (ImageView) holder.getView(R.id.imgs));
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, and the view argument
                // is always null. The listener must be set before any row is tapped.
                itemListener.onItemClick(position, null);
            }
        });

    }

}
