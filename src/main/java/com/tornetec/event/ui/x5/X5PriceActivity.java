package com.tornetec.event.ui.x5;

import com.alibaba.android.arouter.facade.annotation.Route;

/** 奖金等网页 ("json" = {location, title}): 即 X5PopActivity */
@Route(path = "/main/X5Price")
public class X5PriceActivity extends X5PopActivity {
}
