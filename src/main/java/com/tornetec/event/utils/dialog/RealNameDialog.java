package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** PLACEHOLDER (owner: issue 9). */
public class RealNameDialog extends Dialog {
    private final View confirmView, cancelView;

    public RealNameDialog(Context context) {
        super(context);
        confirmView = new View(context);
        cancelView = new View(context);
    }

    public View getConfirmView() {
        return confirmView;
    }

    public View getCancelView() {
        return cancelView;
    }
}
