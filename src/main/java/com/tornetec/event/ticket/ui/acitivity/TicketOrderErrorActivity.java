/*
 * An order detail screen that differs from its parent only in its toolbar title.
 */
package com.tornetec.event.ticket.ui.acitivity;

/**
 * 异常订单 (status 4-7).
 */
public class TicketOrderErrorActivity extends TicketOrderInfoActivity {
    @Override
    protected String getTitleText() {
        return "订单异常";
    }
}
