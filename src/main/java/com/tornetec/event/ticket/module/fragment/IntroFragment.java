package com.tornetec.event.ticket.module.fragment;

import android.widget.TextView;

import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ticket.R;

/** 门票简介 */
public class IntroFragment extends BaseFragment {
    /**
     * Held so that initData can apply it whenever it runs; it is null until setIntroduction is
     * called, and a null value sets empty text.
     */
    private String introduction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_text;
    }

    @Override
    protected void initData() {
        ((TextView) rootView.findViewById(R.id.tvContent)).setText(introduction);
    }

    /** Kept until the view exists. */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        // The rootView check keeps the call from touching views that do not exist yet.
        if (rootView != null) initData();
    }
}
