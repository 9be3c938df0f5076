/*
 * The same panel under another name; it hands every argument unchanged to SharePopup's
 * constructor.
 */
package com.share;

import android.app.Activity;

/** The same share panel as SharePopup. */
public class SharePopupWindow extends SharePopup {
    public SharePopupWindow(Activity activity, int requestCode, ShareListener listener) {
        super(activity, requestCode, listener);
    }
}
