/*
 * Dialog with a title, a message, a confirm button and a hidden life-check line, all from
 * dialog_alert_tip. The constructor finds the views once and makes confirm close the dialog.
 * Callers change texts, visibility and click handling through the getters before calling show.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tornetec.event.R;

/**
 * Tip dialog with a title, a message and one confirm button. Its default texts are the
 * real-name prompt; the life-check line stays hidden until the caller shows it.
 */
public class AlertTipDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmButton;
    private final View lifeCheckView;

    public AlertTipDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView, or Android throws; it
        // removes the system title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_tip);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        confirmButton = findViewById(R.id.tvConfirm);
        lifeCheckView = findViewById(R.id.tvLifeCheck);
        // This is the confirm button's only default. A caller that sets its own click listener
        // through getConfirmButton replaces it, and then has to call dismiss itself.
        confirmButton.setOnClickListener(v -> dismiss());
    }

    /**
     * The getters return the same view objects each time, so changes made through them stay for
     * the life of this dialog.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public View getLifeCheckView() {
        return lifeCheckView;
    }
}
