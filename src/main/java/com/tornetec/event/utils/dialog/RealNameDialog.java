/*
 * Two-button prompt from dialog_real_name. No click listener is set here, so both buttons do
 * nothing until the caller wires them through the getters, and neither closes the dialog by
 * itself.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.tornetec.event.R;

/**
 * 实名认证 prompt before a recharge; the caller wires both buttons.
 */
public class RealNameDialog extends Dialog {

    public RealNameDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_real_name);
    }

    /**
     * Each call runs findViewById again; the view is the same as long as the content view isn't
     * replaced.
     */
    public View getConfirmView() {
        return findViewById(R.id.tvConfirm);
    }

    public View getCancelView() {
        return findViewById(R.id.tvCancel);
    }
}
