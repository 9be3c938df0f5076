/*
 * Guide-finish callback for the overlay view. It keeps an activity reference and declares no
 * method bodies here.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.view.ActionOverlayView;

final class GuideFinishListener implements ActionOverlayView.GuideFinishCallback {
    final LivenessMainActivity activity;
    GuideFinishListener(LivenessMainActivity activity) {
        this.activity = activity;
    }
}
