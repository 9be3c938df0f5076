package com.tornetec.event.utils.guide.listener;

import android.view.View;

/**
 * Callbacks from GuideView: the target frame was tapped, the layer was attached, and the layer was
 * removed.
 */
public interface GuideListener {
    void onTargetClick(View view);

    void onDismiss();

    void onShow();
}
