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
        // 84 is KEYCODE_SEARCH and 4 is KEYCODE_BACK. Returning true consumes both, so neither key
        // dismisses the dialog.
        return keyCode == 84 || keyCode == 4;
    }
}
