/*
 * Loads a single image URL into the fragment's image view with Glide, and accepts the URL before
 * or after the view is built.
 */
package com.tornetec.event.ticket.module.fragment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ticket.R;

/** 对阵图 */
public class MatchFragment extends BaseFragment {
    private String matchImg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_image;
    }

    @Override
    protected void initData() {
        // A null URL leaves the image view as it is.
        if (matchImg != null) Glide.with(this).load(matchImg).into((ImageView) rootView.findViewById(R.id.ivImg));
    }

    public void setMatchImg(String matchImg) {
        this.matchImg = matchImg;
        // If the view already exists, the image loads at once; otherwise only the field is set.
        if (rootView != null) initData();
    }
}
