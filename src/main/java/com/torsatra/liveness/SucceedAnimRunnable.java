/*
 * Delayed step posted by ActionPassHandler. It resets action state, plays overlay sound 11 and
 * shows the success animation, in that order.
 */
package com.torsatra.liveness;

//单动作成功动画（延迟执行）
final class SucceedAnimRunnable implements Runnable {
    final ActionPassHandler parent;

    SucceedAnimRunnable(ActionPassHandler handler) {
        this.parent = handler;
    }

    @Override
    public void run() {
        parent.activity.resetActionState();
        parent.activity.actionOverlay.playSound(11);
        parent.activity.showSucceedAnimation();
    }
}
