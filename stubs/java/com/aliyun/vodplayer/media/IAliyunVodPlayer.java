// Stand-in for the Aliyun VOD player's interface: its scaling mode and the listeners callers set.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        /**
         * Only the fit mode; the real enum also has a fit-with-cropping mode.
         */
        VIDEO_SCALING_MODE_SCALE_TO_FIT
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadProgress(int percent);

        void onLoadEnd();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnPreparedListener {
        void onPrepared();
    }
}
