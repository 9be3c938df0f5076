/*
 * Adds getVerifyButton and getCancelButton, which return exactly the views from getConfirmView and
 * getCancelView.
 */
package com.tornetec.event.utils.dialog;

import android.content.Context;
import android.view.View;

/**
 * The 实名认证 prompt under the button names RechargeCoinActivity uses.
 */
public class RealNameTipDialog extends RealNameDialog {

    public RealNameTipDialog(Context context) {
        super(context);
    }

    public View getVerifyButton() {
        return getConfirmView();
    }

    public View getCancelButton() {
        return getCancelView();
    }
}
