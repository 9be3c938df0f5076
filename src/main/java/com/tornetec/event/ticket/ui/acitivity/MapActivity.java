/*
 * Sets up the toolbar, then fills the venue name and address views from the TicketBean in the
 * intent.
 */
package com.tornetec.event.ticket.ui.acitivity;

import com.dalmenex.mvp.bean.TicketBean;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.base.BaseTicketActivity;

/**
 * 场馆位置: the venue and address of the ticket in extra "bean".
 */
public class MapActivity extends BaseTicketActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ticket_map;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("场馆位置");
        // The caller must always pass this extra, because the next lines use it without a null
        // check.
        TicketBean ticket = (TicketBean) getIntent().getSerializableExtra("bean");
        // The ticket's location goes into the name view and its address into the address view.
        setTextOrEmpty(findViewById(R.id.tvAddressName), ticket.getLocation());
        setTextOrEmpty(findViewById(R.id.tvAddress), ticket.getAddress());
    }
}
