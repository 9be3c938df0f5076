/*
 * Keeps one shared Aliyun VOD player that plays the video of a single list row at a time. The
 * video is drawn into a TextureView placed at index 0 of that row's container. State changes are
 * mirrored onto the row's MatchPlaybackView and, while a home callback is set, onto a
 * BaseHomeFragment. play records the row, source and container, then calls startPlayback unless
 * mobile data is blocked; startPlayback builds a fresh player, prepares the source asynchronously
 * and starts it once it is prepared. currentIndex is -1 while nothing is active, and release,
 * stop, pause, resume and replay each check it first. setActivity must be called before playback,
 * because the keep-screen-on flag is set on that activity's window.
 */
package com.tornetec.event.ui.home.k;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dalmenex.utils.T;
import com.tornetec.event.ui.home.BaseHomeFragment;

/**
 * 播放器控制器，管理播放资源和控制流程
 */
public class VodPlayerController {

    /**
     * Null before the first start and after release; the position and duration getters return 0 in
     * that case.
     */
    private AliyunVodPlayer vodPlayer;
    private MatchPlaybackView matchView;
    private TextureView textureView;
    /**
     * Made on the TextureView's SurfaceTexture once it is available, and released when that
     * texture is destroyed.
     */
    private Surface surface;
    /**
     * The container handed to play, kept so that startPlayback can run later, for example after
     * mobile data has been allowed.
     */
    private ViewGroup pendingContainer;
    /**
     * The container that currently holds textureView, so the next attach can take the old view
     * out.
     */
    private ViewGroup container;
    private AliyunLocalSource localSource;
    /**
     * Position of the row being played; -1 means no row is active.
     */
    private int currentIndex = -1;
    private BaseHomeFragment homeView;
    private Activity activity;

    /**
     * True from seekToProgress until the seek completes or the first frame shows; stays false when
     * a seek is made after completion.
     */
    private boolean seeking = false;
    private boolean completed = false;
    private boolean ended = false; //暂停或播放结束
    private boolean muted = false;  //静音
    /**
     * Gates every homeView update; true from setHomeCallback until dismissHomeCallback.
     */
    private boolean hasCallback = false;
    private boolean stopped = false;
    /**
     * Read and written only through its getter and setter.
     */
    private boolean pendingStart = false;
    /**
     * When false, play on "NOTWIFI" stores the row without starting it, and pauseForNetworkChange
     * pauses playback.
     */
    private boolean allowMobileData = false;
    private boolean replayed = false;
    private boolean started = false;

    private PlaybackListener stateListener;

    private Context context;
    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static VodPlayerController instance;

    private VodPlayerController() {
    }

    public static VodPlayerController getInstance() {
        if (instance == null) {
            instance = new VodPlayerController();
        }
        return instance;
    }

    // Interface for managing playback state callbacks
    public interface PlaybackListener {
        /**
         * Called from dismissHomeCallback on the listener that the last play stored.
         */
        void onHomeCallbackDismissed();
    }

    /**
     * Removes the first child only when it is a TextureView, which is where attachTextureView
     * inserts its view.
     */
    private void removeTextureView(ViewGroup container) {
        View firstChild = container.getChildAt(0);
        if (firstChild instanceof TextureView) {
            container.removeView(firstChild);
        }
    }

    /**
     * Drops the pending tick, which ends the once-a-second progress loop.
     */
    public void cancelProgressUpdate() {
        progressHandler.removeMessages(0);
    }

    public void dismissHomeCallback() {
        hasCallback = false;
        stateListener.onHomeCallbackDismissed();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new player and attaches the listeners that drive all the view updates.
     */
    public void initPlayer(Context context) {
        // A player that stop() kept is released before a new one replaces it.
        if (vodPlayer != null) {
            vodPlayer.release();
        }
        vodPlayer = new AliyunVodPlayer(context);
        vodPlayer.setReferer("http://player.example");
        // Scales the video to fit inside the view.
        vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        setupListeners();
    }

    /**
     * A new TextureView is made on each call. The player only gets its surface once the texture
     * becomes available after the view is laid out.
     */
    public void attachTextureView(ViewGroup newContainer) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The texture can become available after release has already cleared the player.
                if (vodPlayer == null) {
                    return;
                }
                surface = new Surface(surfaceTexture);
                vodPlayer.setSurface(surface);
                // Tells the player that its output surface has changed.
                vodPlayer.surfaceChanged();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The Surface made on it is released here. Returning true lets the TextureView
                // release the SurfaceTexture itself.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // Old texture views are removed from both the new container and the previous one, so only
        // one exists at a time.
        removeTextureView(newContainer);
        if (container != null) {
            removeTextureView(container);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added at index 0, so it is drawn beneath the container's other children.
        newContainer.addView(textureView, 0, params);
        container = newContainer;
    }

    /**
     * The bar's progress is passed directly as the seek position, so its max must use the same
     * units as getDuration.
     */
    public void seekToProgress(SeekBar seekBar) {
        if (vodPlayer != null) {
            vodPlayer.seekTo(seekBar.getProgress());
            seeking = !completed;
        }
    }

    public void scheduleProgressUpdate() {
        // Any queued tick is removed before posting, so at most one tick waits, 1000 ms ahead.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    public void setHomeCallback(BaseHomeFragment callback) {
        hasCallback = true;
        homeView = callback;
    }

    /**
     * If row 3 is playing and play is called for row 3 on Wi-Fi, nothing happens. On "NOTWIFI" the
     * row is released and then either held or restarted, depending on allowMobileData.
     */
    public void play(MatchPlaybackView playbackView, Context context, PlaybackListener playbackListener, AliyunLocalSource source, String networkType, ViewGroup targetContainer) {
        if (playbackView.getPosition() == currentIndex && !"NOTWIFI".equals(networkType)) {
            return;
        }
        // release() returns at once while currentIndex is -1, so it must run before currentIndex
        // is set from playbackView below.
        release();
        matchView = playbackView;
        stateListener = playbackListener;
        currentIndex = playbackView.getPosition();
        localSource = source;
        pendingContainer = targetContainer;
        this.context = context;
        started = true;
        // On mobile data without permission, the row is stored and started is true but no player
        // is built; a later startPlayback begins it from the stored fields.
        if ("NOTWIFI".equals(networkType) && !allowMobileData) {
            return;
        }
        startPlayback();
    }

    /**
     * Needs context, localSource and pendingContainer from play and the activity from setActivity.
     * Playback itself begins in onPrepared.
     */
    public void startPlayback() {
        stopped = false;
        ended = false;
        replayed = false;
        initPlayer(context);
        setupListeners();
        vodPlayer.prepareAsync(localSource);
        // The screen stays on during playback; pause, completion and release clear the flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Attached after prepareAsync; the surface reaches the player whenever the texture becomes
        // available.
        attachTextureView(pendingContainer);
        if (matchView != null) {
            matchView.showPreparing();
            matchView.showPlayingState();
        }
        if (hasCallback && homeView != null) {
            homeView.showPlayingState();
        }
    }

    // 设置播放器的各个回调监听器
    public void setupListeners() {
        vodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        });
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {
                // Shows the player's message as a toast, then tears everything down.
                T.ToastShowContent(msg);
                release();
            }
        });
        vodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                seeking = false;
            }
        });
        vodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Sets both flags; replay clears both, while resume clears only ended.
                completed = true;
                ended = true;
                if (matchView != null) {
                    matchView.showPausedState();
                    matchView.hideLoading();
                    matchView.onPlaybackInterrupted();
                }
                if (hasCallback && homeView != null) {
                    homeView.showPausedState();
                    homeView.hideLoading();
                    homeView.onPlaybackInterrupted();
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                if (matchView != null) {
                    matchView.hideLoading();
                    matchView.updateProgress();
                }
                if (hasCallback && homeView != null) {
                    homeView.hideLoading();
                    homeView.updateProgress();
                }
                seeking = false;
                // The first frame starts the once-a-second progress loop.
                scheduleProgressUpdate();
            }
        });
        vodPlayer.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {
                if (matchView != null) {
                    matchView.hideLoading();
                    matchView.updateProgress();
                }
                if (hasCallback && homeView != null) {
                    homeView.hideLoading();
                    homeView.updateProgress();
                }
                seeking = false;
                scheduleProgressUpdate();
            }
        });
        vodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                if (matchView != null) {
                    matchView.onPlaybackInterrupted();
                    matchView.showLoading();
                }
                if (hasCallback && homeView != null) {
                    homeView.onPlaybackInterrupted();
                    homeView.showLoading();
                }
            }

            @Override
            public void onLoadProgress(int i) {
            }

            @Override
            public void onLoadEnd() {
                // Skipped once stopped is set, so a stopped or released row keeps its views as
                // they are.
                if (!stopped) {
                    if (matchView != null) {
                        matchView.hideLoading();
                    }
                    if (hasCallback && homeView != null) {
                        homeView.hideLoading();
                    }
                }
            }
        });
        vodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                // Re-entry from release's own stop call returns at once, because release has
                // already set currentIndex to -1.
                release();
            }
        });
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Starts playback as soon as the asynchronous prepare finishes.
                vodPlayer.start();
            }
        });
    }

    public void mute() {
        // Does nothing without a player; release resets muted to false.
        if (vodPlayer == null) return;
        vodPlayer.setMuteMode(true);
        muted = true;
        if (matchView != null) {
            matchView.showMutedState();
        }
        if (hasCallback && homeView != null) {
            homeView.showMutedState();
        }
    }

    public void unmute() {
        if (vodPlayer == null) return;
        vodPlayer.setMuteMode(false);
        muted = false;
        if (matchView != null) {
            matchView.showUnmutedState();
        }
        if (hasCallback && homeView != null) {
            homeView.showUnmutedState();
        }
    }

    /**
     * Continues from the paused position and clears ended and replayed.
     */
    public void resume() {
        if (currentIndex < 0 || vodPlayer == null) return;
        vodPlayer.resume();
        ended = false;
        replayed = false;
        if (matchView != null) {
            matchView.showPlayingState();
            matchView.hideLoading();
        }
        if (hasCallback && homeView != null) {
            homeView.showPlayingState();
            homeView.hideLoading();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    public void replay() {
        // Restarts the current source through the player; onReplaySuccess then hides loading and
        // restarts the progress loop.
        if (currentIndex < 0 || vodPlayer == null) return;
        vodPlayer.replay();
        ended = false;
        completed = false;
        if (matchView != null) {
            matchView.hideLoading();
            matchView.showPlayingState();
        }
        if (hasCallback && homeView != null) {
            homeView.hideLoading();
            homeView.showPlayingState();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void pause() {
        if (currentIndex < 0 || vodPlayer == null) return;
        vodPlayer.pause();
        // ended is set here as well, so isEnded is true both after a pause and after completion.
        ended = true;
        if (matchView != null) {
            matchView.showPausedState();
            matchView.hideLoading();
            matchView.onPlaybackInterrupted();
        }
        if (hasCallback && homeView != null) {
            homeView.showPausedState();
            homeView.hideLoading();
            homeView.onPlaybackInterrupted();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 视频暂停（用于流量控制）
     */
    public void pauseForNetworkChange() {
        // Returns without pausing when mobile data is allowed. Otherwise it pauses and then shows
        // the network-paused state on top of the paused state.
        if (allowMobileData) return;
        pause();
        if (matchView != null) {
            matchView.showNetworkPausedState();
        }
        if (hasCallback && homeView != null) {
            homeView.showNetworkPausedState();
        }
    }

    /**
     * Draws the player's snapshot bitmap, scaled over the whole TextureView surface. Any
     * exception, including one from a null surface or player, is caught and only printed.
     */
    public void drawSnapshot() {
        try {
            // 创建一个与TextureView大小相同的RectF对象
            RectF targetRect = new RectF(0, 0, textureView.getWidth(), textureView.getHeight());
            // 调用surface的lockCanvas方法获取一个Canvas对象，并指定目标区域
            Canvas canvas = surface.lockCanvas(new Rect(0, 0, textureView.getWidth(), textureView.getHeight()));
            // 如果成功获取到了Canvas对象，进行绘制操作
            if (canvas != null) {
                // 在Canvas上，将bitmap绘制到RectF对象表示的目标区域
                canvas.drawBitmap(vodPlayer.snapShot(), null, targetRect, null);
                // 释放Canvas对象，并将绘制的内容更新到画面上
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            // 捕获异常并打印异常信息
            e.printStackTrace();
        }
    }


    /**
     * Keeps the player object and only stops it; because currentIndex is now -1, the next
     * initPlayer releases it.
     */
    public void stop() {
        if (currentIndex < 0) {
            return;
        }
        currentIndex = -1;
        // No player exists yet when play() only stored the row (mobile data not allowed).
        if (vodPlayer != null) {
            vodPlayer.stop();
        }
        stopped = true;
        if (matchView != null) {
            matchView.onPlayerReleased();
        }
    }


    // 释放播放器资源
    public void release() {
        if (currentIndex < 0) {
            return;
        }
        currentIndex = -1;
        if (vodPlayer != null) {
            // The player is stopped, reset and released, then set to null so the getters return 0.
            vodPlayer.stop();
            vodPlayer.reset();
            vodPlayer.release();
            vodPlayer = null;
        }
        stopped = true;
        // Clears the per-playback flags; completed, replayed and allowMobileData are left as they
        // are.
        seeking = false;
        muted = false;
        ended = false;
        started = false;
        if (matchView != null) {
            matchView.onPlayerReleased();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Runs on the looper of the thread that created the controller. Each message refreshes both
     * views and queues the next one, so the loop continues until cancelProgressUpdate is called.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (matchView != null) {
                matchView.updateProgress();
            }
            if (hasCallback && homeView != null) {
                homeView.updateProgress();
            }
            scheduleProgressUpdate();
        }
    };

    // Getter methods
    public boolean isCompleted() {
        return completed;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isPendingStart() {
        return pendingStart;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isStopped() {
        return stopped;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isAllowMobileData() {
        return allowMobileData;
    }

    public int getBufferedPosition() {
        // Returns 0 when there is no player.
        if (vodPlayer == null) return 0;
        return vodPlayer.getBufferingPosition();
    }

    public long getCurrentPosition() {
        if (vodPlayer == null) return 0;
        return vodPlayer.getCurrentPosition();
    }

    public long getDuration() {
        if (vodPlayer == null) return 0;
        return vodPlayer.getDuration();
    }

    public boolean isReplayed() {
        return replayed;
    }

    public boolean hasCallback() {
        return hasCallback;
    }

    // Setter method
    public void setAllowMobileData(boolean allow) {
        allowMobileData = allow;
    }

    /**
     * The setters only write flags; they do not touch the player or any view.
     */
    public void setCompleted(boolean complete) {
        completed = complete;
    }

    public void setSeeking(boolean seek) {
        seeking = seek;
    }

    public void setMuted(boolean mute) {
        muted = mute;
    }

    public void setEnded(boolean end) {
        ended = end;
    }

    public void setStarted(boolean start) {
        started = start;
    }

    public void setStopped(boolean stop) {
        stopped = stop;
    }

    public void setPendingStart(boolean pending) {
        pendingStart = pending;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setReplayed(boolean replay) {
        replayed = replay;
    }

    public void setHasCallback(boolean hasCb) {
        hasCallback = hasCb;
    }

}
