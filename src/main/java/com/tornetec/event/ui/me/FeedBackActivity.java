/*
 * Opens the parent feedback screen and replaces its tv_title text with the caller's "title" extra.
 */
package com.tornetec.event.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tornetec.events.R;

/** The main app's place for feedback: the zalverel form, titled as its caller asks ("title"). */
public class FeedBackActivity extends me.zalverel.module.user.feedback.FeedBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first so that tv_title exists before it is looked up.
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A null or empty title keeps the parent's own heading.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }
}
