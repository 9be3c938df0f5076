/*
 * Red pack offer dialog from dialog_red_pack. The close icon dismisses it. The receive button gets
 * no listener here, so tapping it does nothing until the caller sets one through getReceiveButton,
 * and that handler must dismiss if needed.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tornetec.event.R;

/**
 * Red pack offer: title, description and a "receive" button whose click the caller sets.
 */
public class RedPackDialog extends Dialog {
    private final TextView titleView;
    private final TextView descView;
    private final TextView receiveButton;

    /**
     * Views are looked up once here after setContentView, so the getters return them without
     * further lookups.
     */
    public RedPackDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_pack);
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);
        receiveButton = findViewById(R.id.tvReceive);
        // The close icon is not exposed, so its dismiss behaviour can't be changed from outside.
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getReceiveButton() {
        return receiveButton;
    }
}
