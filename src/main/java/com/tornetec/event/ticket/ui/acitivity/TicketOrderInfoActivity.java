/*
 * Fills an order detail screen from the TicketBean passed as extra "bean": cover image, name,
 * time, place, status, order number and quantity. Subclasses change the toolbar title by
 * overriding getTitleText, and they can add to onInitView after calling super.
 */
package com.tornetec.event.ticket.ui.acitivity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.TicketBean;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.base.BaseTicketActivity;

/**
 * 订单详情: the order in extra "bean" (its _id is the order number).
 */
public class TicketOrderInfoActivity extends BaseTicketActivity {
    /**
     * Protected so that subclasses can read the loaded order after super.onInitView returns.
     */
    protected TicketBean order;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ticket_order;
    }

    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle(getTitleText());
        // The caller must always pass this extra, because the following lines use it without a
        // null check.
        order = (TicketBean) getIntent().getSerializableExtra("bean");
        Glide.with(this).load(order.getCover_img()).placeholder(R.mipmap.ic_default).into((ImageView) findViewById(R.id.ivIcon));
        setTextOrEmpty(findViewById(R.id.tvTicketTitle), order.getTicket_name());
        setTextOrEmpty(findViewById(R.id.tvTime), order.getStart_time());
        // City and location are joined with " | ", so a city A and a location B show as "A | B".
        setTextOrEmpty(findViewById(R.id.tvAddress), order.getCity() + " | " + order.getLocation());
        setTextOrEmpty(findViewById(R.id.tvStatus), order.getStatus_str());
        ((TextView) findViewById(R.id.tvOrderNumber)).setText("订单号：" + order.get_id());
        ((TextView) findViewById(R.id.tvNum)).setText("数量：" + order.getNumber() + "张");
    }
}
