/*
 * Finishes FailActivity; the detection page returns its stored result for anything but RESULT_OK.
 */
package com.torsatra.liveness;

import android.view.View;

/** 返回：检测页把结果交回调用方 */
final class ReturnClickListener implements View.OnClickListener {
    final FailActivity activity;

    ReturnClickListener(FailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
