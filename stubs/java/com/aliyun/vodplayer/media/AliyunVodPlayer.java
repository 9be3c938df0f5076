// Stand-in for the Aliyun VOD player: a player with no decoder. Preparing reports prepared on the
// main thread, start reports the first frame, and the position follows seeks; it draws nothing.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnRePlayListener rePlayListener;
    private OnStoppedListener stoppedListener;
    private long position;

    public AliyunVodPlayer(Context context) {
    }

    public void setReferer(String referer) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void prepareAsync(AliyunLocalSource source) {
        handler.post(() -> {
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    public void start() {
        handler.post(() -> {
            if (firstFrameListener != null) firstFrameListener.onFirstFrameStart();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void replay() {
        position = 0;
        handler.post(() -> {
            if (rePlayListener != null) rePlayListener.onReplaySuccess();
        });
    }

    public void stop() {
        if (stoppedListener != null) stoppedListener.onStopped();
    }

    public void reset() {
        position = 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int millis) {
        position = millis;
        handler.post(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
        });
    }

    public void setMuteMode(boolean mute) {
    }

    public Bitmap snapShot() {
        // A blank 1×1 bitmap, not a captured frame as the real player gives.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public int getBufferingPosition() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * Always 0, unlike the real player, which gives the loaded video's duration.
     */
    public long getDuration() {
        return 0;
    }

    /**
     * The listener is dropped, so no info, error, completion or loading callback ever arrives,
     * unlike the real player.
     */
    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        firstFrameListener = l;
    }

    public void setOnRePlayListener(OnRePlayListener l) {
        rePlayListener = l;
    }

    public void setOnLoadingListener(OnLoadingListener l) {
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        stoppedListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }
}
