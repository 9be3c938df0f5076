package com.tornetec.event.ui.me;

/** The main app's place for feedback: the zalverel form. */
public class FeedBackActivity extends me.zalverel.module.user.feedback.FeedBackActivity {
}
