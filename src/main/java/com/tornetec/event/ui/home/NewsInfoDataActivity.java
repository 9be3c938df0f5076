package com.tornetec.event.ui.home;

import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

/** PLACEHOLDER: the real screen is written by its owner. */
public class NewsInfoDataActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void onInitView() {
    }
}
