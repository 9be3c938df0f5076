/*
 * Logistics detail dialog. setOrder fills the goods image, the status text and the order number
 * from a ShopOrderBean. setLogisticsList turns each LogisticsBean into an inflated row in llList,
 * showing the last element of the list first. Each method may be called on its own and more than
 * once, before or after show.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.hokas.myutils.DateUtils;
import com.tornetec.event.R;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/** 物流详情: 订单的商品、状态、单号, 轨迹由新到旧 */
public class LogisticsDialog extends Dialog {
    /**
     * Container for the track rows; it is rebuilt from scratch on every setLogisticsList call.
     */
    private final LinearLayout listLayout;

    public LogisticsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logistics);
        listLayout = findViewById(R.id.llList);
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }

    public void setOrder(ShopOrderBean order) {
        // A null order leaves whatever the views showed before, layout defaults included.
        if (order == null) return;
        ImageLoader.getInstance().load(getContext(), order.getGoods_cover(), (ImageView) findViewById(R.id.ivIcon));
        ((TextView) findViewById(R.id.tvState)).setText(order.getSub_status_str());
        ((TextView) findViewById(R.id.tvOrderNo)).setText("订单编号：" + order.getOrder_number());
    }

    public void setLogisticsList(List<LogisticsBean> list) {
        // Clearing first keeps repeated calls from stacking duplicate rows. The list must not be
        // null.
        listLayout.removeAllViews();
        // Walks backwards, so the last element is shown on top: a list [a, b, c] is shown as c, b,
        // a.
        for (int i = list.size() - 1; i >= 0; i--) {
            // Inflating with the parent but attachToRoot false applies llList's layout params; the
            // row is then added explicitly below.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_logistics, listLayout, false);
            ((TextView) item.findViewById(R.id.tvContent)).setText(list.get(i).getContent());
            ((TextView) item.findViewById(R.id.tvTime)).setText(DateUtils.formatTime(list.get(i).getTime()));
            listLayout.addView(item);
        }
    }
}
