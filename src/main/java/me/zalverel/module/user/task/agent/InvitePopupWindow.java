/*
 * Share panel for invitations that adds nothing of its own: activity, request code and listener go
 * straight to SharePopup.
 */
package me.zalverel.module.user.task.agent;

import android.app.Activity;

import com.share.ShareListener;
import com.share.SharePopup;

/** The share panel for inviting disciples. */
public class InvitePopupWindow extends SharePopup {
    public InvitePopupWindow(Activity activity, int requestCode, ShareListener listener) {
        super(activity, requestCode, listener);
    }
}
