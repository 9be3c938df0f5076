/*
 * Shows the success layout and wires the close button to SuccessCloseListener; nothing else
 * happens here.
 */
package com.torsatra.liveness;

import android.app.Activity;
import android.os.Bundle;

/**
 * 成功页面
 */
public class SuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htjc_activity_success);
        findViewById(R.id.btn_close).setOnClickListener(new SuccessCloseListener(this));
    }
}
