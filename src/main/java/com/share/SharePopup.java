/*
 * Builds the panel in code as a full-width, content-high popup holding one horizontal row of equal
 * text cells, one cell per entry of CHANNELS.
 */
package com.share;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The share panel: one row per channel. No social SDK is served here, so a channel "shares" at
 * once: the listener hears prepare, start and complete; the panel closes.
 */
public class SharePopup extends PopupWindow {
    /**
     * Array position is the type passed to sharePrepare: 0 for the first label through 3 for the
     * last.
     */
    static final String[] CHANNELS = {"微信好友", "朋友圈", "QQ", "复制链接"};

    public SharePopup(Activity activity, int requestCode, final ShareListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout panel = new LinearLayout(activity);
        panel.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < CHANNELS.length; i++) {
            // A final copy of the loop index, so each click lambda captures its own channel
            // number.
            final int type = i;
            TextView channel = new TextView(activity);
            channel.setText(CHANNELS[i]);
            channel.setGravity(Gravity.CENTER);
            // These padding values are pixels, not dp.
            channel.setPadding(0, 40, 0, 40);
            channel.setOnClickListener(v -> {
                listener.sharePrepare(type);
                listener.shareStarted();
                // The response handed to onComplete is the content's url.
                listener.onComplete(listener.getContent().getUrl());
                dismiss();
            });
            // Zero width with weight 1 splits the row into equal cells.
            panel.addView(channel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(panel);
        // Focusable, so the popup takes key and touch focus instead of the activity beneath it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
