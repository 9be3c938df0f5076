/*
 * Handles the retry button on the liveness failure page: it sets RESULT_OK and closes
 * FailActivity, so the activity that started it can start detection again.
 */
package com.torsatra.liveness;

import android.app.Activity;
import android.view.View;

/** 再试一次：告知检测页重新开始 */
final class AgainClickListener implements View.OnClickListener {
    final FailActivity activity;

    AgainClickListener(FailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so it is delivered when the page closes; only an
        // activity started for a result receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
