package com.tornetec.event.ui.x5;

import com.alibaba.android.arouter.facade.annotation.Route;

/** 网页 ("title", "url"): 即赛事介绍页面 X5WebEventActivity */
@Route(path = "/main/X5Web")
public class X5WebActivity extends X5WebEventActivity {
}
