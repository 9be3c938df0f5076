package com.tornetec.event.ui.x5;

/** 用户反馈网页 ("title", "webUrl"): 即 SingleWebActivity */
public class SingleFeedBackActivity extends SingleWebActivity {
}
