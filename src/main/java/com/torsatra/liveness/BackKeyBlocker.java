package com.torsatra.liveness;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 拦截对话框的搜索键/返回键事件 */
final class BackKeyBlocker implements DialogInterface.OnKeyListener {
    final LivenessMainActivity activity;
    BackKeyBlocker(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both keys, so neither dismisses the dialog.
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
