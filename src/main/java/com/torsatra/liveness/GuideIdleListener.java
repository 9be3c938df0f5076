/*
 * Guide-idle callback for the overlay view. It keeps an activity reference and declares no method
 * bodies here.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.view.ActionOverlayView;

final class GuideIdleListener implements ActionOverlayView.GuideIdleCallback {
    final LivenessMainActivity activity;
    GuideIdleListener(LivenessMainActivity activity) {
        this.activity = activity;
    }
}
