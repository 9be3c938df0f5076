/*
 * Reuses the order detail screen for a just-placed order. It then replaces the status and quantity
 * text and makes the tier and total views visible, using the extras that BuyDialog.confirm packs.
 */
package com.tornetec.event.ticket.ui.acitivity;

import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.TicketFileBean;
import com.tornetec.event.ticket.R;

/**
 * 下单成功: the new (unpaid) order, its tier, quantity, unit price and total.
 */
public class TicketBuyOrderActivity extends TicketOrderInfoActivity {
    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected void onInitView() {
        // super runs first, so the values below overwrite what the base screen filled in from the
        // order bean.
        super.onInitView();
        TicketFileBean file = (TicketFileBean) getIntent().getSerializableExtra("ticketFileBean");
        int num = getIntent().getIntExtra("num", 0);
        ((TextView) findViewById(R.id.tvStatus)).setText("下单成功，待支付");
        ((TextView) findViewById(R.id.tvNum)).setText("数量：" + num + "张");
        TextView fileView = findViewById(R.id.tvFile);
        fileView.setVisibility(View.VISIBLE);
        // money is the unit price in yuan, which the dialog makes by dividing the price in cents
        // by 100. For example, 12800 becomes 128.0; the default is 0.
        fileView.setText("票档：" + file.getGear_name() + "  单价：" + getIntent().getDoubleExtra("money", 0) + "元");
        TextView totalView = findViewById(R.id.tvTotal);
        totalView.setVisibility(View.VISIBLE);
        // total arrives already formatted by the dialog, either as an amount in 元 or as a coupon
        // count.
        totalView.setText("合计：" + getIntent().getStringExtra("total"));
    }
}
