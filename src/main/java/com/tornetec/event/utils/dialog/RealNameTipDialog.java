package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** PLACEHOLDER (owner: issue 9). */
public class RealNameTipDialog extends Dialog {
    private final View verifyButton, cancelButton;

    public RealNameTipDialog(Context context) {
        super(context);
        verifyButton = new View(context);
        cancelButton = new View(context);
    }

    public View getVerifyButton() {
        return verifyButton;
    }

    public View getCancelButton() {
        return cancelButton;
    }
}
