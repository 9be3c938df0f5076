/*
 * Red pack result dialog from dialog_red_pack_result. The constructor finds the title,
 * description, amount and expiry views and makes confirm dismiss. Callers fill the four views
 * through the getters, and their texts are set only by the caller.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tornetec.event.R;

/**
 * Red pack claimed: title, description, amount and expiry; the button closes it.
 */
public class RedPackResultDialog extends Dialog {
    private final TextView titleView;
    private final TextView descView;
    private final TextView amountView;
    private final TextView expireView;

    public RedPackResultDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_pack_result);
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);
        amountView = findViewById(R.id.tvAmount);
        expireView = findViewById(R.id.tvExpire);
        // Confirm is not exposed, so dismissing is the only thing it does.
        findViewById(R.id.tvConfirm).setOnClickListener(v -> dismiss());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * Amount and expiry are plain TextViews, so the caller formats numbers and dates before
     * setting them.
     */
    public TextView getAmountView() {
        return amountView;
    }

    public TextView getExpireView() {
        return expireView;
    }
}
