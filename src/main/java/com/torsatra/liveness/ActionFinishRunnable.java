/*
 * Runnable that ActionGuideDoneHandler posts to the activity handler. When it runs, it calls the
 * activity's static resetStaticState, after the guide has finished.
 */
package com.torsatra.liveness;

//引导完成后重置静态状态
final class ActionFinishRunnable implements Runnable {
    final ActionGuideDoneHandler parent;

    ActionFinishRunnable(ActionGuideDoneHandler handler) {
        this.parent = handler;
    }

    @Override
    public void run() {
        LivenessMainActivity.resetStaticState();
    }
}
