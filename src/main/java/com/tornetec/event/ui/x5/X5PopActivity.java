package com.tornetec.event.ui.x5;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The main app's place for an H5 page ("json" = {location, title}): the zalverel page host. */
@Route(path = "/main/X5Pop")
public class X5PopActivity extends me.zalverel.module.x5.X5PopActivity {
}
