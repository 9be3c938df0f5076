/*
 * An order detail screen whose only difference from its parent is its toolbar title.
 */
package com.tornetec.event.ticket.ui.acitivity;

/**
 * 待支付订单 (extras "bean", "type").
 */
public class TicketUnpaidActivity extends TicketOrderInfoActivity {
    @Override
    protected String getTitleText() {
        return "待支付订单";
    }
}
