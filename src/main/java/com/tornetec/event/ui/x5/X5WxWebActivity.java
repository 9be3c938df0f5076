package com.tornetec.event.ui.x5;

import com.tornetec.event.base.BaseActivity;

/** PLACEHOLDER (owner: issue 10). */
public class X5WxWebActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return com.tornetec.event.R.layout.activity_single_web;
    }

    @Override
    protected void onInitView() {
    }
}
