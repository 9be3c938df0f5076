/*
 * Draws a fixed circle guide over the camera preview and models voice prompts as timed states.
 * playSound sets the state to the prompt id; after VOICE_MS, on the main thread, it resets the
 * state to idle and fires the listeners. Callers poll getState() to learn whether a prompt is
 * still running, and stop() drops a pending end without firing anything.
 */
package com.torsatra.liveness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸框与语音提示
 * Draws the face frame over the preview and plays the prompts: 10 the guide voice, 11 "next
 * one". The tree holds no sound files, so a prompt is a timed state; getState() is 6 once it has
 * ended (idle).
 */
public class ActionOverlayView extends View {

    public interface GuideFinishCallback {
    }

    public interface GuideIdleCallback {
    }

    public interface GuideStepCallback {
        void onGuideStep();
    }

    public interface GuideVoiceListener {
        void onGuideVoiceDone();
    }

    /**
     * How long a prompt counts as playing before the state returns to 6.
     */
    static final long VOICE_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so the end-of-prompt code and its listeners run on the UI thread
     * whatever thread called playSound.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a read from another thread sees the latest value written by playSound, stop or
     * the delayed reset.
     */
    private volatile int state = 6;
    private GuideVoiceListener voiceListener;
    private GuideStepCallback stepCallback;
    private GuideFinishCallback finishCallback;
    private GuideIdleCallback idleCallback;

    public ActionOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF0492FF);
    }

    public int getState() {
        return state;
    }

    public void playSound(final int id) {
        state = id;
        // Cancels any earlier prompt's pending end, so a new prompt restarts the 1500 ms timer and
        // only its own listeners run.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = 6;
                // The voice listener hears only the end of prompt 10; the step callback hears the
                // end of every prompt.
                if (id == 10 && voiceListener != null) {
                    voiceListener.onGuideVoiceDone();
                }
                if (stepCallback != null) {
                    stepCallback.onGuideStep();
                }
            }
        }, VOICE_MS);
    }

    public void stop() {
        // Removes the pending end without calling any listener.
        handler.removeCallbacksAndMessages(null);
        state = 6;
    }

    public void setGuideVoiceListener(GuideVoiceListener listener) {
        voiceListener = listener;
    }

    public void setGuideStepCallback(GuideStepCallback callback) {
        stepCallback = callback;
    }

    public void setGuideFinishCallback(GuideFinishCallback callback) {
        finishCallback = callback;
    }

    public void setGuideIdleCallback(GuideIdleCallback callback) {
        idleCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 1080x1920 view the circle has radius 378 and its centre at (540, 864).
        float r = Math.min(getWidth(), getHeight()) * 0.35f;
        canvas.drawCircle(getWidth() / 2f, getHeight() * 0.45f, r, paint);
    }
}
