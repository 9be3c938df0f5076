/*
 * Shows the desc text of the TicketBean that was passed to the host activity under the intent
 * extra "bean".
 */
package com.tornetec.event.ticket.module.fragment;

import android.widget.TextView;

import com.dalmenex.mvp.bean.TicketBean;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ticket.R;

/** 购票须知: the ticket's notes (desc) */
public class NoticeFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_text;
    }

    @Override
    protected void initData() {
        // This reads the host activity's intent, so the fragment must be attached. A missing extra
        // shows an empty string.
        TicketBean ticket = (TicketBean) getActivity().getIntent().getSerializableExtra("bean");
        ((TextView) rootView.findViewById(R.id.tvContent)).setText(ticket == null ? "" : ticket.getDesc());
    }
}
