package com.tornetec.event.ui.me;

import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

/** PLACEHOLDER: the real screen is written by its owner. */
public class RealNameInfoTestActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_title_bar;
    }

    @Override
    protected void onInitView() {
    }
}
