package com.tornetec.event.ui.me;

import com.tornetec.event.base.BaseActivity;

/** PLACEHOLDER (owner: issue 12). */
public class RealNameInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return com.tornetec.event.R.layout.activity_single_web;
    }

    @Override
    protected void onInitView() {
    }
}
