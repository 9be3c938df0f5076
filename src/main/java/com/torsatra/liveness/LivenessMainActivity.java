/*
 * Runs one liveness session. onCreate turns the intent's digits into actionList, and
 * checkEnvironment gets camera permission and then asks the server for a licence.
 * onPermissionGranted opens the detector and camera and starts the guide voice, replay timer and
 * countdown. After that, preview frames feed the detector, whose callbacks flip each action card;
 * the card's listener calls startAction, and showSucceedAnimation moves actionIndex on to the next
 * card. The volatile flags are shared between the main thread, timer threads, the countdown thread
 * and the detector callbacks. finishWithError and onDestroy both set resultUploaded, which makes
 * every later callback a no-op.
 */
package com.torsatra.liveness;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsatra.liveness.animation.FlipAnimation;
import com.torsatra.liveness.camera.AppPaths;
import com.torsatra.liveness.camera.AssetCopier;
import com.torsatra.liveness.camera.CameraManager;
import com.torsatra.liveness.camera.FormPostClient;
import com.torsatra.liveness.camera.HttpRequestLauncher;
import com.torsatra.liveness.camera.ToastHelper;
import com.torsatra.liveness.detect.LivenessDetector;
import com.torsatra.liveness.view.ActionOverlayView;
import com.torsatra.liveness.view.CameraDialog;

import java.util.Timer;

/**
 * 活体检测
 * Intent extra "liveness": {"actions": action digits (1 shake, 2 nod, 7 mouth, 9 blink),
 * "actionsNum"}. Steps: camera permission, licence check with the server, guide (face in the
 * frame), the actions, then the result: RESULT_OK with extra "result" {code, msg, passImgPath,
 * passFace}; code "0" is success, any other goes through FailActivity first.
 */
public class LivenessMainActivity extends Activity implements Camera.PreviewCallback, Camera.AutoFocusCallback {
    /**
     * Request code for FailActivity; onActivityResult ignores every other code.
     */
    static final int REQUEST_FAIL = 1;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    static final int REQUEST_PERMISSION = 100;
    /**
     * Starting count for CountdownTicker, which ticks every 1000 ms, so the guide gets about 30
     * seconds.
     */
    static final int GUIDE_SECONDS = 30;

    /**
     * Bound to the main looper, so runnables posted from timer, countdown or detector threads run
     * on the UI thread. onDestroy removes everything still queued here.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable succeedCheckRunnable = new ActionSucceedCheckRunnable(this);
    /** Checks again for the end of the voice a moment later. */
    final Runnable succeedRecheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts succeedCheckRunnable again 50 ms later instead of running it now.
            handler.postDelayed(succeedCheckRunnable, 50);
        }
    };
    final Runnable guideSoundRunnable = new PlayGuideVoiceRunnable(this);

    /**
     * Written from worker threads and read on the main thread, hence volatile.
     */
    volatile boolean guideVoiceDone;
    /**
     * Set by finishWithError and onDestroy, and cleared only by a retry in onActivityResult. It
     * guards onPermissionGranted, onPreviewFrame and the delayed next-card runnable.
     */
    volatile boolean resultUploaded;
    volatile boolean detectionFinished;
    volatile boolean faceInFrame;
    /**
     * Starts true, and a retry sets it back to true.
     */
    volatile boolean faceAbsent = true;
    volatile boolean actionPending;
    volatile boolean progressRunning;
    volatile boolean waitingForServer;
    /**
     * startAction sets it back to 0 at the start of each action.
     */
    volatile int actionElapsed;
    /** ms per progress tick; 1001 ticks make one action's time. */
    int actionDuration = 10;
    /**
     * startAction replaces this reference with a new thread each time; stopActionThread only
     * clears progressRunning and drops the reference, without interrupting the thread.
     */
    volatile Thread countdownThread;

    /**
     * Action codes in the order they are run, indexed by actionIndex. showActionCard and
     * startAction index it without checking, so it must be non-empty once actions begin.
     */
    int[] actionList;
    int actionIndex;

    SurfaceView surfaceView;
    ProgressBar progressBar;
    ActionOverlayView actionOverlay;
    AnimationDrawable loadingAnimation;
    CountdownTicker guideTicker;
    CameraDialog permissionDialog;
    ProgressDialog loadingDialog;
    Timer guideTimer;
    TextView tipText;
    ImageView succeedView;
    /** Action cards; the detector has no gaze, left or right step, so those stay null. */
    View blinkLayout, shakeLayout, openMouthLayout, nodLayout, gazeLayout, gazeText, leftLayout, rightLayout;
    /** The result waiting while FailActivity shows. */
    Bundle result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htjc_activity_main);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        actionOverlay = (ActionOverlayView) findViewById(R.id.action_overlay);
        tipText = (TextView) findViewById(R.id.tv_tip);
        succeedView = (ImageView) findViewById(R.id.iv_succeed);
        loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading)).getDrawable();
        shakeLayout = findViewById(R.id.layout_shake);
        nodLayout = findViewById(R.id.layout_nod);
        openMouthLayout = findViewById(R.id.layout_mouth);
        blinkLayout = findViewById(R.id.layout_blink);
        actionOverlay.setGuideVoiceListener(new GuideVoiceDoneHandler(this));
        actionOverlay.setGuideStepCallback(new GuideStepHandler(this));
        actionOverlay.setGuideFinishCallback(new GuideFinishListener(this));
        actionOverlay.setGuideIdleCallback(new GuideIdleListener(this));

        Bundle bundle = getIntent().getBundleExtra("liveness");
        // When there is no bundle or no "actions" string, the default "127" runs shake, nod and
        // open mouth.
        String actions = bundle != null && bundle.getString("actions") != null ? bundle.getString("actions") : "127";
        int count = actions.length();
        if (bundle != null && bundle.getString("actionsNum") != null) {
            // actionsNum can only shorten the list: actions "1279" with actionsNum "2" gives [1,
            // 2], while a larger number keeps all four. A non-numeric value throws
            // NumberFormatException here.
            count = Math.min(count, Integer.parseInt(bundle.getString("actionsNum")));
        }
        actionList = new int[count];
        for (int i = 0; i < count; i++) {
            // Subtracting '0' turns the digit '7' into 7. Any other character gives a value
            // outside 1, 2 and 7, which showActionCard and actionTip treat as blink.
            actionList[i] = actions.charAt(i) - '0';
        }
        // Posted, so detector setup runs only after onCreate has returned and the main looper
        // reaches it.
        handler.post(new InitDetectRunnable(this));
    }

    /** Camera permission, then the licence check. */
    void checkEnvironment() {
        // Without camera permission, a dialog is shown and the method returns. The licence check
        // then waits until onRequestPermissionsResult calls checkEnvironment again.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionDialog = new CameraDialog(this, new CameraPermissionCancelHandler(this), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                }
            });
            permissionDialog.show();
            return;
        }
        // Stays true until dismissLoadingDialog clears it.
        waitingForServer = true;
        // The request id is a 25-character timestamp plus random digits from FormPostClient.
        String body = "appId=" + getPackageName() + "&requestId=" + FormPostClient.generateRequestId();
        HttpRequestLauncher.send(body, getString(R.string.api_base_url) + "liveness/auth/check", new AuthCheckHandler(this));
        // ResumeDetectRunnable is queued 300 ms after the licence request goes out.
        handler.postDelayed(new ResumeDetectRunnable(this), 300);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // ends the session with 1016.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkEnvironment();
        } else {
            finishWithError("1016", "相机、读写授权取消");
        }
    }

    /** After a granted licence check: detector, camera and the guide. */
    void onPermissionGranted() {
        // Returns if the session ended while the licence check was pending.
        if (resultUploaded) {
            return;
        }
        // AppPaths must be initialised before getDataDir is used for the asset copy and the
        // detector.
        AppPaths.init(this);
        AssetCopier.copyAssets(this, AppPaths.getDataDir());
        // Any non-zero return from initDetector is treated as failure.
        if (LivenessDetector.getInstance().initDetector(AppPaths.getDataDir(), handler) != 0) {
            finishWithError("1017", "活体检测初始化失败");
            return;
        }
        if (!CameraManager.openCamera(this, surfaceView.getHolder())) {
            finishWithError("1017", "相机打开失败");
            return;
        }
        LivenessDetector detector = LivenessDetector.getInstance();
        // All listeners are set before reset and startPreview, so the first frames already have
        // somewhere to report to. onDestroy clears each of them again.
        detector.setSuccessListener(new ActionGuideDoneHandler(this));
        detector.setStepListener(new ActionPassHandler(this));
        detector.setShakeListener(new ActionIncompleteHandler(this));
        detector.setProgressListener(new FaceFoundHandler(this));
        detector.setMessageListener(new NoFaceHandler(this));
        detector.setMultiFaceListener(new LightErrorHandler(this));
        detector.setLostFaceListener(new LostFaceHandler(this));
        detector.reset();
        CameraManager.startPreview(this, this, handler);
        tipText.setText("请将脸部置于框内");
        loadingAnimation.start();
        // Sound 10 plays once now. GuideReplayTimerTask then runs on the Timer's own thread, first
        // after 8 seconds and again every 8 seconds.
        actionOverlay.playSound(10);
        guideTimer = new Timer();
        guideTimer.schedule(new GuideReplayTimerTask(this), 8000, 8000);
        // The countdown starts here, at the same moment as the guide.
        guideTicker = new CountdownTicker(this, GUIDE_SECONDS);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // After the session ends, frames are no longer analysed, but their buffers are still
        // handed back.
        if (!resultUploaded && !detectionFinished) {
            LivenessDetector.getInstance().processFrame(data, surfaceView, this);
        }
        // The buffer goes back to the camera. With callback buffers, preview frames stop arriving
        // if buffers are not returned.
        camera.addCallbackBuffer(data);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The focusing state is cleared whether or not focus succeeded.
        CameraManager.clearFocusing();
    }

    static void resetStaticState() {
        ToastHelper.cancelToast();
        CameraManager.clearFocusing();
    }

    /**
     * Stops only the replay timer and loading animation; guideTicker keeps running here.
     */
    static void finishGuide(LivenessMainActivity activity) {
        activity.stopGuideTimer();
        activity.loadingAnimation.stop();
    }

    static void startActionDetection(LivenessMainActivity activity) {
        // Sets the index to 0 before the first card, so a retry after onActivityResult starts
        // again from the first action.
        activity.actionIndex = 0;
        activity.showActionCard();
    }

    /** The current action's card flips away; its listener then starts the action. */
    void showActionCard() {
        View card;
        Animation.AnimationListener listener;
        // Codes 1, 2 and 7 get their own card and listener; every other code uses the blink card.
        switch (actionList[actionIndex]) {
            case 1:
                card = shakeLayout;
                listener = new HideShakeCardListener(this);
                break;
            case 2:
                card = nodLayout;
                listener = new HideNodCardListener(this);
                break;
            case 7:
                card = openMouthLayout;
                listener = new HideMouthCardListener(this);
                break;
            default:
                card = blinkLayout;
                listener = new HideBlinkCardListener(this);
                break;
        }
        // The card must be visible before its animation can play.
        card.setVisibility(View.VISIBLE);
        // The pivot is the card's centre; a card that has not been laid out yet gives width and
        // height 0, so the pivot is 0, 0.
        FlipAnimation flip = new FlipAnimation(card.getWidth() / 2f, card.getHeight() / 2f);
        flip.setDuration(800);
        // When the 800 ms flip ends, the listener hides the card and calls startAction with
        // actionIndex.
        flip.setAnimationListener(listener);
        card.startAnimation(flip);
    }

    void startAction(int index) {
        // The detector is switched to this action before the progress and countdown restart.
        LivenessDetector.getInstance().resetForAction(actionList[index]);
        tipText.setText(actionTip(actionList[index]));
        actionElapsed = 0;
        progressBar.setProgress(0);
        // Set before the thread starts, so the thread sees the action as running from its first
        // tick.
        progressRunning = true;
        countdownThread = new ActionTimeoutThread(this);
        countdownThread.start();
    }

    /**
     * Uses the same code mapping as showActionCard, so the tip always matches the card shown.
     */
    static String actionTip(int action) {
        switch (action) {
            case 1:
                return "请缓慢摇头";
            case 2:
                return "请缓慢点头";
            case 7:
                return "请张张嘴";
            default:
                return "请眨眨眼";
        }
    }

    void clearViews() {
        tipText.setText("");
    }

    void endDetection() {
        // Stops the countdown first. detectionFinished then makes onPreviewFrame skip frames
        // before succeedCheckRunnable runs.
        stopActionThread();
        detectionFinished = true;
        handler.post(succeedCheckRunnable);
    }

    /**
     * Leaves actionIndex alone; only showSucceedAnimation moves it forward.
     */
    void resetActionState() {
        stopActionThread();
        progressBar.setProgress(0);
    }

    /** The tick shows; with actions left, the next card follows it. */
    void showSucceedAnimation() {
        succeedView.setVisibility(View.VISIBLE);
        // With three actions, index 0 becomes 1 and index 1 becomes 2; at index 2 nothing more is
        // queued and the tick stays visible. Because the index moves here, the card listener's
        // startAction picks up the next action.
        if (actionIndex < actionList.length - 1) {
            actionIndex++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The session may have ended during the 600 ms wait; in that case no next card
                    // is shown.
                    if (!resultUploaded) {
                        succeedView.setVisibility(View.GONE);
                        showActionCard();
                    }
                }
            }, 600);
        }
    }

    void hideSucceedAnimation() {
        // Posted, so it can be called from a non-main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                succeedView.setVisibility(View.GONE);
            }
        });
    }

    void stopActionThread() {
        progressRunning = false;
        countdownThread = null;
    }

    void stopGuideTimer() {
        // The field is copied so it is read only once. Timer.cancel can be repeated, and the field
        // stays set until onPermissionGranted replaces it.
        Timer timer = guideTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Ends the session once, from any thread; the result is handed on on the main thread. */
    synchronized void finishWithError(String code, String msg) {
        // Together with synchronized, this makes only the first call count: a 1010 arriving after
        // a 1016 is dropped.
        if (resultUploaded) {
            return;
        }
        resultUploaded = true;
        detectionFinished = true;
        stopActionThread();
        stopGuideTimer();
        if (guideTicker != null) {
            guideTicker.stop();
        }
        handler.post(new ErrorCodeRunnable(this, code, msg));
    }

    void onDetectSuccess() {
        // Only opens SuccessActivity; no result is set and the activity is not finished here.
        startActivity(new Intent(this, SuccessActivity.class));
    }

    /** Reports the result to the server and hands it to the caller (through FailActivity on a failure). */
    void uploadDetectResult(String code, String msg) {
        dismissLoadingDialog();
        // The camera and overlay are stopped before the report is sent. A retry therefore has to
        // reopen the camera.
        CameraManager.releaseCamera();
        actionOverlay.stop();
        HttpRequestLauncher.send("code=" + code + "&requestId=" + FormPostClient.generateRequestId(),
                getString(R.string.api_base_url) + "liveness/report", new EmptyAuthResultHandler(this));
        // The result handed to the caller does not depend on the report's reply, which goes to
        // EmptyAuthResultHandler.
        result = new Bundle();
        result.putString("code", code);
        result.putString("msg", msg);
        result.putString("passImgPath", LivenessDetector.getInstance().getFullImage());
        result.putString("passFace", LivenessDetector.getInstance().getFaceImage());
        // Only the exact string "0" counts as success; a null code also goes to FailActivity.
        if ("0".equals(code)) {
            returnResult();
        } else {
            startActivityForResult(new Intent(this, FailActivity.class).putExtra("result", result), REQUEST_FAIL);
        }
    }

    void returnResult() {
        // Always RESULT_OK, even after a failure; the caller tells them apart by the "code" in the
        // result bundle.
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FAIL) {
            return;
        }
        // RESULT_OK from FailActivity means try again. Any other result, including a close through
        // ReturnClickListener, returns the stored result.
        if (resultCode == RESULT_OK) {
            // 再试一次
            resultUploaded = false;
            detectionFinished = false;
            faceInFrame = false;
            faceAbsent = true;
            actionPending = false;
            succeedView.setVisibility(View.GONE);
            // The session restarts from the permission and licence steps.
            checkEnvironment();
        } else {
            returnResult();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.post(new RestartDetectRunnable(this));
    }

    void showLoadingDialog() {
        // The dialog is created once and then reused. It cannot be cancelled, and BackKeyBlocker
        // handles key events while it shows.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在检查授权…");
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(new BackKeyBlocker(this));
        }
        // It is not shown while the activity is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    void dismissLoadingDialog() {
        // Cleared even if the dialog was never created.
        waitingForServer = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so any callback that still arrives does nothing.
        resultUploaded = true;
        stopActionThread();
        stopGuideTimer();
        if (guideTicker != null) {
            guideTicker.stop();
        }
        // Drops every runnable still queued on the handler, including the delayed next-card one.
        handler.removeCallbacksAndMessages(null);
        actionOverlay.stop();
        dismissLoadingDialog();
        CameraManager.releaseCamera();
        // LivenessDetector is a shared instance from getInstance, so its listeners are cleared to
        // let go of this activity.
        LivenessDetector detector = LivenessDetector.getInstance();
        detector.setSuccessListener(null);
        detector.setStepListener(null);
        detector.setShakeListener(null);
        detector.setProgressListener(null);
        detector.setMessageListener(null);
        detector.setMultiFaceListener(null);
        detector.setLostFaceListener(null);
        super.onDestroy();
    }

    /** 引导倒计时：到零时以14结束 */
    static final class CountdownTicker {
        /**
         * remainingSeconds is volatile because CountdownTimerTask changes it on this ticker's own
         * Timer thread. The first tick comes one period after construction.
         */
        final LivenessMainActivity activity;
        final long periodMs = 1000;
        volatile int remainingSeconds;
        private final Timer timer = new Timer();

        CountdownTicker(LivenessMainActivity activity, int seconds) {
            this.activity = activity;
            this.remainingSeconds = seconds;
            timer.schedule(new CountdownTimerTask(this), periodMs, periodMs);
        }

        void stop() {
            // A cancelled Timer cannot be scheduled again, so each onPermissionGranted builds a
            // new ticker.
            timer.cancel();
        }
    }
}
