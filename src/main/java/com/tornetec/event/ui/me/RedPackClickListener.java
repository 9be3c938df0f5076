/*
 * Handles a tap in the red-pack dialog: it asks the user fragment's red-pack presenter to receive
 * the fragment's current red pack by its id, then dismisses the dialog.
 */
package com.tornetec.event.ui.me;

import android.view.View;

import com.tornetec.event.utils.dialog.RedPackDialog;

class RedPackClickListener implements View.OnClickListener {

    final UserFragment fragment;
    final RedPackDialog dialog;

    RedPackClickListener(UserFragment userfragment, RedPackDialog redpackdialog) {
        this.fragment = userfragment;
        this.dialog = redpackdialog;
    }

    @Override
    public void onClick(View view) {
        fragment.redPackPresenter.receiveRedPack(fragment.redPack.get_id());
        dialog.dismiss();
    }
}
