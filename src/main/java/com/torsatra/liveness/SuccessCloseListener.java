/*
 * Click listener for the success screen that calls finish on SuccessActivity, closing it when the
 * view is tapped.
 */
package com.torsatra.liveness;

import android.view.View;

/** 点击后关闭成功页面 */
final class SuccessCloseListener implements View.OnClickListener {
    final SuccessActivity activity;
    SuccessCloseListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
