package com.tornetec.event.ui.home;

import com.tornetec.event.base.BaseActivity;

/** PLACEHOLDER (owner: issue 8). */
public class NewsInfoDataActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return com.tornetec.event.R.layout.activity_single_web;
    }

    @Override
    protected void onInitView() {
    }
}
