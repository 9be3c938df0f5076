/*
 * Runs a face liveness check on camera preview frames through a native FaceDetect detector, one
 * processFrame call per frame. With currentAction 100 it checks that a single face is the right
 * size, placed inside margins and sharp; on the eighth good frame it encodes a full frame and a
 * face image, and from the ninth on it reports success. Action codes 1, 2, 7 and 9 track yaw,
 * pitch, mouth ratio or eye ratios across frames and fire the step listener once when their rule
 * is met. initDetector must succeed before frames arrive, reset restarts the whole session, and
 * resetForAction clears per-challenge counters and picks the next action.
 */
package com.torsatra.liveness.detect;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.detect.facedetect.FaceDetect;
import com.torsatra.liveness.camera.CameraManager;
import com.torsatra.liveness.camera.FrameEncoder;
import com.torsatra.liveness.camera.Logger;

import java.util.Date;

/**
 * All session state lives in instance fields, and getInstance hands out one shared object; only
 * getInstance and initDetector are synchronized, while processFrame and both reset methods write
 * the same fields unguarded.
 */
public final class LivenessDetector {
    private FaceDetect faceDetector;
    private MessageListener messageListener = null;
    private ProgressListener progressListener = null;
    private SuccessListener successListener = null;
    private StepListener stepListener = null;
    private LostFaceListener lostFaceListener = null;
    private MultiFaceListener multiFaceListener = null;
    private ShakeListener shakeListener = null;

    /**
     * 100 selects the face-position phase; 1, 2, 7 and 9 select the challenges dispatched in
     * processFrame; any other value runs only the multi-face, lost-face and clarity checks.
     */
    private int currentAction = 100;
    /**
     * Set once the position phase passes; while currentAction is 100 every later frame fires
     * success again, and in the challenge branch it enables lost-face reporting. Only reset clears
     * it.
     */
    private boolean finished = false;
    private boolean shakeDone = false;
    private boolean nodDone = false;
    private boolean mouthDone = false;
    private boolean blinkDone = false;
    private int previewWidth;
    private int previewHeight;

    private Handler resultHandler;

    static LivenessDetector instance;

    /**
     * Frames counted in the current phase: position frames that passed every check, or challenge
     * frames with exactly one face; every challenge needs at least 3 before it can pass.
     */
    private int validFrameCount;
    /**
     * The running minimums start at 100 and the maximum distances at 0, so the first smaller
     * sample replaces the minimum; both reset methods restore these starting values.
     */
    private float minYaw = 100;
    private float maxShakeDis = 0;
    private float minNod = 100;
    private float maxNodDis = 0;
    /**
     * Baseline for the mouth challenge: the smallest nonzero height/width mouth ratio seen since
     * the last reset, against which opening is measured.
     */
    private double minOpenRate = 100.0;
    private double maxOpenDis = 0;
    private int openCount = 0;
    private double lastOpenDis = 0.0;
    /**
     * Left-eye baseline, kept the same way as minOpenRate; minRightEyeRate does this for the other
     * eye.
     */
    private double minLeftEyeRate = 100.0;

    private double maxLeftEyeDiff = 0.0;
    private double minRightEyeRate = 100.0;
    private double maxRightEyeDiff = 0.0;
    private int leftBlinkCount = 0;
    private int rightBlinkCount = 0;
    /**
     * Consecutive no-face frames in the challenge branch; any frame with a face sets it back to 0.
     */
    private int noFaceCount;
    /**
     * Not consecutive: every multi-face challenge frame adds one and nothing but the reset methods
     * lowers it.
     */
    private int multiFaceCount;
    private String fullImage;
    private String faceImage;
    private String payloadA;
    private String payloadB;
    private String payloadC;
    private String payloadD;
    private int nodCount = 0;
    private double lastPitch = 0f;
    private int headShakeCount = 0;
    private double lastYawRef = 0f;
    private double lastLeftEyeRate = 0f;
    private double lastRightEyeRate = 0f;

    private void showMessage(String message) {
        if (messageListener != null) {
            messageListener.onMessage(message);
        }
    }

    /**
     * Detects a quick yaw swing, for the mouth and blink challenges to treat as a head shake. A
     * run of rising yaw values clears the falling run and vice versa; a frame with equal yaw
     * leaves both runs unchanged. Example after reset (lastYaw 0): yaws 5, 12, 21 give three
     * rising steps totalling 21 ≥ 20, so rightYawDone is set and true returned. Each direction can
     * return true once until a reset clears its done flag. It shares lastYaw, the runs and the
     * done flags with the shake challenge in processFrame.
     */
    private boolean checkHeadShake(float fHPitch, float fHYaw, float fHRoll) {
        float disMin = 0;
        // Only minYaw is kept up to date here; the distance computed next only feeds the log line.
        minYaw = (minYaw > fHYaw) ? fHYaw : minYaw;
        disMin = Math.abs(fHYaw - minYaw);
        Logger.logError("isShake headPos: P:" + fHPitch + " Y:" + fHYaw + " R:" + fHRoll + " minShake:" + minYaw + " disMin:" + disMin + " maxShakeDis:" + maxShakeDis);
        if (fHYaw > lastYaw) {
            toLeftCount = 0;
            leftYawDis = 0;

            if (!rightYawDone) {
                toRightCount++;
                rightYawDis += fHYaw - lastYaw;

                // 从左往右快速摇头
                if (toRightCount >= 3 && rightYawDis >= 20) {
                    rightYawDone = true;
                    // Returning here skips the lastYaw update at the end, so the next frame is
                    // compared with the yaw before this one.
                    return true;
                }
                Logger.logError("headPos toRightOK: toRightCnt:" + toRightCount + " yawRightDis:" + rightYawDis + " yaw:" + fHYaw + " beforeYaw:" + lastYaw);
            }
        }
        // Leftward distance is summed as negative steps, hence Math.abs in the threshold test.
        if (fHYaw < lastYaw) {
            toRightCount = 0;
            rightYawDis = 0;

            if (!leftYawDone) {
                toLeftCount++;
                leftYawDis += fHYaw - lastYaw;

                // 从右往左快速摇头
                if (toLeftCount >= 3 && Math.abs(leftYawDis) >= 20) {
                    leftYawDone = true;
                    return true;
                }

                Logger.logError("headPos toLeftOK: toLeftCnt:" + toLeftCount + " yawLeftDis:" + leftYawDis + " yaw:" + fHYaw + " beforeYaw:" + lastYaw);
            }
        }

        lastYaw = fHYaw;

        return false;
    }

    /**
     * Lazily creates the single shared detector; synchronized so concurrent first calls cannot
     * each build their own.
     */
    public static synchronized LivenessDetector getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new LivenessDetector();
        return instance;
    }

    private void notifySuccess() {
        if (successListener != null) {
            successListener.onSuccess();
        }
    }

    private void notifyStepPassed() {
        if (stepListener != null) {
            stepListener.onStepPassed();
        }
    }

    private void notifyShake() {
        if (shakeListener != null) {
            shakeListener.onShake();
        }
    }

    /**
     * The native detector is created and initialized only while the field is null. Returns 1 when
     * init reports non-zero (the detector is then dropped), otherwise 0. Every call replaces the
     * result handler.
     */
    public synchronized int initDetector(String filePath, Handler handler) {
        resultHandler = handler;
        if (faceDetector == null) {
            faceDetector = new FaceDetect();

            int ret = faceDetector.init(filePath);
            if (ret != 0) {
                // Dropped, so a retry initializes a new detector instead of using this one.
                faceDetector = null;
                return 1;
            }
        }
        return 0;
    }

    // 重置帧数和各个挑战结果
    public void reset() {
        // Restores every counter, threshold baseline, done flag, captured image and currentAction
        // 100, so the next frame starts the position phase again. It also calls the detector's
        // initial_Global when a detector exists.
        this.validFrameCount = 0;
        this.openCount = 0;
        this.minYaw = 100;
        this.maxShakeDis = 0;
        this.minNod = 100;
        this.maxNodDis = 0;
        this.minOpenRate = 100.0;
        this.lastOpenDis = 0;
        this.maxOpenDis = 0;
        this.minLeftEyeRate = 100.0;
        this.maxLeftEyeDiff = 0.0;
        this.minRightEyeRate = 100.0;
        this.maxRightEyeDiff = 0.0;
        this.currentAction = 100;
        this.finished = false;
        this.shakeDone = false;
        this.nodDone = false;
        this.mouthDone = false;
        this.blinkDone = false;
        this.lastOpenDis = 0.0;
        this.leftBlinkCount = 0;
        this.rightBlinkCount = 0;
        this.lastLeftEyeRate = 0f;
        this.lastRightEyeRate = 0f;
        this.multiFaceCount = 0;
        this.noFaceCount = 0;
        this.fullImage = null;
        this.faceImage = null;
        this.payloadA = null;
        this.payloadB = null;
        this.payloadC = null;
        this.payloadD = null;
        this.nodCount = 0;
        this.lastPitch = 0f;
        this.headShakeCount = 0;
        this.lastYawRef = 0f;

        if (faceDetector != null) {
            faceDetector.initial_Global();
        }
        this.toLeftCount = 0;
        this.toRightCount = 0;
        this.lastYaw = 0;
        this.rightYawDis = 0;
        this.rightYawDone = false;
        this.leftYawDone = false;
        this.leftYawDis = 0;
        noFaceTipCount = 0;
        positionErrorCount = 0;
    }

    // 重置各个挑战结果
    public void resetForAction(int action) {
        // Unlike reset, this keeps finished, the captured images and all four done flags, so a
        // challenge that already passed stays passed and will not be detected again. It also skips
        // initial_Global.
        this.validFrameCount = 0;
        this.openCount = 0;
        this.lastOpenDis = 0.0;
        this.leftBlinkCount = 0;
        this.rightBlinkCount = 0;
        this.lastLeftEyeRate = 0f;
        this.lastRightEyeRate = 0f;
        this.noFaceCount = 0;
        this.nodCount = 0;
        this.lastPitch = 0f;
        this.headShakeCount = 0;
        this.lastYawRef = 0f;

        this.minYaw = 100;
        this.maxShakeDis = 0;
        this.minNod = 100;
        this.maxNodDis = 0;
        this.minOpenRate = 100.0;
        this.maxOpenDis = 0;
        this.minLeftEyeRate = 100.0;
        this.maxLeftEyeDiff = 0.0;
        this.minRightEyeRate = 100.0;
        this.maxRightEyeDiff = 0.0;
        this.multiFaceCount = 0;
        this.toLeftCount = 0;
        this.toRightCount = 0;
        this.lastYaw = 0;
        this.rightYawDis = 0;
        this.rightYawDone = false;
        this.leftYawDone = false;
        this.leftYawDis = 0;
        noFaceTipCount = 0;
        positionErrorCount = 0;
        this.currentAction = action;
    }

    public void setLostFaceListener(LostFaceListener listener) {
        lostFaceListener = listener;
    }

    public void setShakeListener(ShakeListener listener) {
        shakeListener = listener;
    }

    public void setSuccessListener(SuccessListener listener) {
        successListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setMultiFaceListener(MultiFaceListener listener) {
        multiFaceListener = listener;
    }

    public void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public void setStepListener(StepListener listener) {
        stepListener = listener;
    }

    /**
     * 处理视频帧
     *
     * @param data        视频帧数据
     * @param surfaceView 预览控件
     * @param context     上下文
     */
    public void processFrame(byte[] data, SurfaceView surfaceView, Context context) {

        // Preview size is read from CameraManager's static fields on each frame; the detector
        // calls below all take previewHeight before previewWidth.
        previewWidth = CameraManager.previewWidth;
        previewHeight = CameraManager.previewHeight;

        // As read below: [0] is the face count, [1] to [4] the face rectangle's x, y, width and
        // height.
        int[] facePos = faceDetector.detector_GetFaceRect(data, previewHeight, previewWidth);
        Logger.logError("Face0:" + facePos[0] + " Face1:" + facePos[1] + " Face2:" + facePos[2] + " Face3:" + facePos[3] + " Face4:" + facePos[4]);
        Logger.logError("curAction: " + currentAction);

        int faceNum = facePos[0];
        // 获取图像清晰度
        float fClarity = faceDetector.detector_GetClarity(data, previewHeight, previewWidth);
        Logger.logError("clarity :" + fClarity);

        // 100: 无动作，检测人脸位置
        if (currentAction == 100) {
            if (finished) {
                // 完成
                notifySuccess();
            } else {
                Logger.logError("FACE_POSITION surfaceView: W:" + surfaceView.getWidth() + " H:" + surfaceView.getHeight());
                Logger.logError("FACE_POSITION preview: W:" + CameraManager.previewWidth + " H:" + CameraManager.previewHeight);

                int facex = facePos[1];
                int facey = facePos[2];
                int facew = facePos[3];
                int faceh = facePos[4];
                // 检测活体，人脸位置检测

                if (facePos[0] == 0) {
                    validFrameCount = 0;
                    // 检脸
                    noFaceTipCount++;
                    if (noFaceTipCount > 80) {
                        showMessage("请将脸部完全置于提示框中");
                        noFaceTipCount = 0;
                    }
                } else {
                    noFaceTipCount = 0;
                }

                // 对于前置镜头摄像头图片画面左右相反
                if (facePos[0] == 1) {
                    // 有人脸

                    if (positionErrorCount > 10){
                        showMessage("请将脸部完全置于提示框中");
                        positionErrorCount = 0;
                    }


                    // Face width over preview width must lie in [0.2, 0.6]. Example: previewWidth
                    // 640 and facew 256 give 0.4, accepted; facew 400 gives 0.625, too near.
                    double faceRatio = facew / (double) CameraManager.previewWidth;
                    Logger.logError("FACE_POSITION :" + faceRatio);
                    if (faceRatio > 0.6 ) {
                        Logger.logError("FACE_POSITION TOO NEAR!");
                        Logger.logError("FACE_POSITION fx:" + facex + " fy:" + facey + " fw:" + facew + " fh:" + faceh);
                        validFrameCount = 0;
                        positionErrorCount++;
                        return;
                    } else if (faceRatio < 0.2) {
                        Logger.logError("FACE_POSITION TOO FAR!");
                        Logger.logError("FACE_POSITION fx:" + facex + " fy:" + facey + " fw:" + facew + " fh:" + faceh);
                        validFrameCount = 0;
                        positionErrorCount++;
                        return;
                    } else {
                        float offsetx = facew / 2 + facex - CameraManager.previewWidth / 2;
                        // Horizontal margins use previewHeight and vertical ones previewWidth,
                        // matching the height-before-width order given to the detector. Example
                        // with 640 by 480: minRe is 76.8, so facex must be at least 76.8 and facex
                        // + facew at most 403.2; minTop is 160, so the face must lie between y 160
                        // and 480.
                        double minRe = CameraManager.previewHeight * 0.16;
                        Logger.logError("FACE_POSITION prvieww:" + CameraManager.previewWidth + " prviewH:" + CameraManager.previewHeight);
                        Logger.logError("FACE_POSITION fx:" + facex + " fy:" + facey + " fw:" + facew + " fh:" + faceh);
                        Logger.logError("FACE_POSITION headP: " + offsetx + " minRe:" + minRe);
                        Logger.logError("FACE_POSITION headP: " + (480 - facex - facew));
                        Logger.logError("FACE_POSITION headP2: " + (CameraManager.previewHeight - facex - facew));
                        if (CameraManager.previewHeight - facex - facew < (minRe)) {
                            Logger.logError("FACE_POSITION TOO LEFT!");
                            validFrameCount = 0;
                            positionErrorCount++;
                            return;
                        } else if (facex < (minRe)) {
                            Logger.logError("FACE_POSITION TOO RIGHT!");
                            validFrameCount = 0;
                            positionErrorCount++;
                            return;
                        }

                        double minTop = CameraManager.previewWidth * 0.25;
                        Logger.logError("FACE_POSITION minTop: " + minTop);
                        if (facey < minTop) {
                            Logger.logError("FACE_POSITION TOO TOP!");
                            validFrameCount = 0;
                            positionErrorCount++;
                            return;
                        }
                        Logger.logError("FACE_POSITION minTop2: " + (CameraManager.previewWidth - facey - faceh) + " y:" + minTop);
                        if (CameraManager.previewWidth - facey - faceh < minTop) {
                            Logger.logError("FACE_POSITION TOO BOTTOM!");
                            validFrameCount = 0;
                            positionErrorCount++;
                            return;
                        }
                        // A blurry frame restarts the good-frame count but leaves
                        // positionErrorCount as it is.
                        if (fClarity < 1.3) {
                            // 不清晰
                            validFrameCount = 0;
                            showMessage("");
                            return;
                        } else {
                            positionErrorCount = 0;
                            validFrameCount++;
                            if (progressListener != null) {
                                progressListener.onProgress();
                            }
                        }

                        // Exactly on the eighth good frame the full frame and face images are
                        // encoded, once per run of good frames; the count's reset on a bad frame
                        // allows a later re-capture.
                        if (validFrameCount == 8) {
                            // 取活体图片
                            fullImage = FrameEncoder.
                                    encodeFullImage(context,

                                            data,
                                            CameraManager.previewWidth,
                                            CameraManager.previewHeight,
                                            CameraManager.previewFormat,
                                            CameraManager.displayOrientation,
                                            "1");
                            faceImage = FrameEncoder.approxEncodeBase64Image(data, CameraManager.previewWidth,
                                    CameraManager.previewHeight,
                                    CameraManager.previewFormat,
                                    CameraManager.displayOrientation,
                                    facePos);
                        }
                        // The ninth good frame marks the phase finished; later frames take the
                        // finished branch above.
                        if (validFrameCount > 8) {
                            finished = true;

                            // 检测完成
                            notifySuccess();
                        }
                    }
                    return;
                }
            }
        } else {
            // Once five multi-face frames have been counted, every later challenge frame stops
            // here until a reset method clears the count.
            if (faceNum > 1) {
                multiFaceCount++;
            }
            if (multiFaceCount >= 5) {
                // 多人脸检测
                if (multiFaceListener != null) {
                    multiFaceListener.onMultiFace();
                }
                return;
            }

            // 人脸丢失检测
            if (faceNum == 0) {
                // 没人脸
                noFaceCount++;
            } else {
                noFaceCount = 0;
            }

            // Lost-face reporting needs the position phase to have finished; this branch already
            // excludes action 100.
            if (finished && currentAction != 100) {
                if (noFaceCount >= 10) {
                    // 丢失人脸回调
                    if (lostFaceListener != null) {
                        lostFaceListener.onLostFace();
                    }
                    return;
                }
            }

            // Blurry frames are dropped before any challenge counter changes.
            if (fClarity < 1.3) {
                // 不清晰
                Logger.logError("清晰度低");
                return;
            }

            if (currentAction == 1) {
                // 摇头检测
                if (faceNum == 1 && !shakeDone) {
                    Logger.logError("摇头检测");
                    float[] headPos = faceDetector.detector_GetHeadPos(data, previewHeight, previewWidth, facePos);

                    float fHYaw = headPos[2];

                    minYaw = (minYaw > fHYaw) ? fHYaw : minYaw;

                    validFrameCount++;

                    if (fHYaw != 0) {
                        if (fHYaw > lastYawRef) {
                            headShakeCount++;
                        } else {
                            headShakeCount = 0;
                        }
                    } else {
                        headShakeCount = 0;
                    }

                    if (fHYaw > lastYaw) {
                        toLeftCount = 0;
                        leftYawDis = 0;

                        if (!rightYawDone) {
                            toRightCount++;
                            rightYawDis += fHYaw - lastYaw;

                            // 从左往右快速摇头
                            if (toRightCount >= 3 && rightYawDis >= 12) {
                                rightYawDone = true;
                            }
                            Logger.logError("headPos toRightOK: toRightCnt:" + toRightCount + " yawRightDis:" + rightYawDis + " yaw:" + fHYaw + " beforeYaw:" + lastYaw);
                        }
                    }
                    if (fHYaw < lastYaw) {
                        toRightCount = 0;
                        rightYawDis = 0;

                        if (!leftYawDone) {
                            toLeftCount++;
                            leftYawDis += fHYaw - lastYaw;

                            // 从右往左快速摇头
                            if (toLeftCount >= 3 && Math.abs(leftYawDis) >= 12) {
                                leftYawDone = true;
                            }

                            Logger.logError("headPos toLeftOK: toLeftCnt:" + toLeftCount + " yawLeftDis:" + leftYawDis + " yaw:" + fHYaw + " beforeYaw:" + lastYaw);
                        }
                    }

                    lastYaw = fHYaw;

                    // Either direction is enough, and the step listener fires only on the first
                    // passing frame.
                    if (validFrameCount >= 3 && (leftYawDone || rightYawDone)) {
                        if (!shakeDone) {
                            shakeDone = true;
                            notifyStepPassed();
                        }
                    }
                }
            }
            if (currentAction == 2) {
                // 点头检测
                if (faceNum == 1 && !nodDone) {
                    Logger.logError("点头检测");
                    float[] headPos = faceDetector.detector_GetHeadPos(data, previewHeight, previewWidth, facePos);
                    float fHPitch = headPos[1];

                    float disMin = 0;
                    minNod = (minNod > fHPitch) ? fHPitch : minNod;
                    validFrameCount++;
                    if (fHPitch != 0) {
                        if (fHPitch > lastPitch) {
                            nodCount++;
                        } else {
                            nodCount = 0;
                        }
                    } else {
                        nodCount = 0;
                    }
                    lastPitch = fHPitch;

                    // Measured after minNod is updated, so a frame that sets a new minimum has
                    // distance 0.
                    disMin = Math.abs(fHPitch - minNod);
                    if (!(maxNodDis > disMin)) {
                        maxNodDis = disMin ;
                    }
                    Logger.logError("headPos: P:" + headPos[1] + " Y:" + headPos[2] + " R:" + headPos[3] + " minNod:" + minNod + " minNod:" + minNod + " maxDisNod:" + maxNodDis);
                    if (validFrameCount >= 3 && disMin >= 10 && nodCount >= 3) {
                        if (!nodDone) {
                            nodDone = true;
                            notifyStepPassed();
                        }
                    }
                }
            }

            if (currentAction == 7) {
                // 张嘴检测
                if (faceNum == 1 && !mouthDone) {
                    Logger.logError("张嘴检测");
                    float[] marks = faceDetector.detector_GetLandmarks(data, previewHeight, previewWidth, facePos, 0);
                    Logger.logError("mouth marks : " + marks.length);
                    Logger.logError("mouth landmarksnum: " + marks[0] + "x0: " + marks[1] + " y0: " + marks[2] + "x1: " + marks[3] + " y1: " + marks[4] + "x2: " + marks[5] + " y2: " + marks[6] + "x3: " + marks[7] + " y3: " + marks[8]);

                    float x0 = marks[1];
                    float y0 = marks[2];
                    float x1 = marks[3];
                    float y1 = marks[4];
                    float x2 = marks[5];
                    float y2 = marks[6];
                    float x3 = marks[7];
                    float y3 = marks[8];

                    float fHPitch = marks[9];
                    float fHYaw = marks[10];
                    float fHRoll = marks[11];

                    float xdisopen = x0 - x1;
                    float ydisopen = y0 - y1;
                    double wi = Math.sqrt((xdisopen * xdisopen + ydisopen * ydisopen + 0.000001));
                    xdisopen = x2 - x3;
                    ydisopen = y2 - y3;
                    double hi = Math.sqrt(xdisopen * xdisopen + ydisopen * ydisopen);

                    // Counted before the head-shake test, so frames spent shaking still count
                    // toward the 3-frame minimum.
                    validFrameCount++;

                    // A detected head swing makes this frame report a shake and skip the mouth
                    // test.
                    if (checkHeadShake(fHPitch, fHYaw, fHRoll)) {
                        if (!mouthDone) {
                            notifyShake();
                        }
                    } else {
                        // 检测张嘴
                        double rate = hi / wi;
                        if (rate != 0.0) {
                            if (minOpenRate > rate) {
                                minOpenRate = rate;
                            }
                        }
                        // Example: baseline 0.30, then rates 0.45 and 0.50 give disOpen 0.15 and
                        // 0.20; both exceed 0.12 and differ from the previous value, so openCount
                        // reaches 2 and, with 3 frames counted, the step passes.
                        double disOpen = rate - minOpenRate;
                        // openCount is not cleared by a closed frame, so it totals qualifying
                        // frames rather than a consecutive run.
                        if (disOpen > 0.12 && disOpen != lastOpenDis) {
                            openCount++;
                        }
                        lastOpenDis = disOpen;
                        if (maxOpenDis < disOpen) {
                            maxOpenDis = disOpen;
                        }
                        Logger.logError("mouth rate:" + rate + " wi:" + wi + " hi:" + hi + " minOpen:" + minOpenRate + " disOpen:" + disOpen + " openCnt:" + openCount + " faceCnt:" + validFrameCount);

                        if (validFrameCount >= 3 && disOpen > 0.12 && openCount >= 2) {
                            if (!mouthDone) {
                                mouthDone = true;
                                notifyStepPassed();
                            }
                        }
                    }

                }
            }
            if (currentAction == 9) {
                // 眨眼检测
                if (faceNum == 1) {
                    // Timestamp in milliseconds, only used to log how long this frame's blink work
                    // took.
                    long blinkTime = new Date().getTime();
                    if (!blinkDone) {
                        Logger.logError("眨眼检测");
                        // Landmark mode 1 returns two eyes' points at [1] to [16], four points per
                        // eye, and pitch, yaw and roll at [17] to [19]; each eye's width and
                        // height come from point pairs as in the mouth check.
                        float[] marks = faceDetector.detector_GetLandmarks(data, previewHeight, previewWidth, facePos, 1);

                        float x0 = marks[1];
                        float y0 = marks[2];
                        float x1 = marks[3];
                        float y1 = marks[4];
                        float x2 = marks[5];
                        float y2 = marks[6];
                        float x3 = marks[7];
                        float y3 = marks[8];
                        float x4 = marks[9];
                        float y4 = marks[10];
                        float x5 = marks[11];
                        float y5 = marks[12];
                        float x6 = marks[13];
                        float y6 = marks[14];
                        float x7 = marks[15];
                        float y7 = marks[16];

                        float fHPitch = marks[17];
                        float fHYaw = marks[18];
                        float fHRoll = marks[19];

                        float xdisleft = x0 - x1;
                        float ydisleft = y0 - y1;
                        double wi = Math.sqrt(xdisleft * xdisleft + ydisleft * ydisleft);
                        xdisleft = x2 - x3;
                        ydisleft = y2 - y3;
                        double hi = Math.sqrt(xdisleft * xdisleft + ydisleft * ydisleft);

                        float xdisright = x4 - x5;
                        float ydisright = y4 - y5;
                        double wiRight = Math.sqrt(xdisright * xdisright + ydisright * ydisright);
                        xdisright = x6 - x7;
                        ydisright = y6 - y7;
                        double hiRight = Math.sqrt(xdisright * xdisright + ydisright * ydisright);

                        if (checkHeadShake(fHPitch, fHYaw, fHRoll)) {
                            if (!blinkDone) {
                                notifyShake();
                            }
                        } else {
                            // 检测眨眼
                            // 左边眼睛
                            double rate = hi / wi;
                            if (rate != 0.0) {
                                if (minLeftEyeRate > rate) {
                                    minLeftEyeRate = rate;
                                }
                            }
                            double diffRate = Math.abs(rate - minLeftEyeRate);
                            if (maxLeftEyeDiff < diffRate) {
                                maxLeftEyeDiff = diffRate;
                            }

                            // Counted only on frames without a head swing, unlike the mouth
                            // challenge.
                            validFrameCount++;
                            if (rate != 0.0) {
                                // A rising ratio extends the run and any other value, including 0,
                                // ends it. Example: left rates 0.20, 0.28, 0.35 after reset give
                                // counts 1, 2, 3, since the first is compared with 0, and a
                                // distance of 0.15 from the 0.20 minimum on frame three.
                                if (rate > lastLeftEyeRate) {
                                    Logger.logError("INCR:" + rate + " :" + lastLeftEyeRate);
                                    leftBlinkCount++;
                                } else {
                                    leftBlinkCount = 0;
                                }
                            } else {
                                leftBlinkCount = 0;
                            }

                            lastLeftEyeRate = rate;
                            Logger.logError("EYE left:wi: " + wi + " hi:" + hi + " rate:" + rate + " left_min_rate:" + minLeftEyeRate + " diff:" + diffRate);

                            // 右边眼睛
                            double rateRight = hiRight / wiRight;
                            if (rateRight != 0.0) {
                                if (minRightEyeRate > rateRight) {
                                    minRightEyeRate = rateRight;
                                }
                            }
                            double diffRateRight = Math.abs(rateRight - minRightEyeRate);
                            if (maxRightEyeDiff < diffRateRight) {
                                maxRightEyeDiff = diffRateRight;
                            }
                            if (rateRight != 0.0) {
                                if (rateRight > lastRightEyeRate) {
                                    Logger.logError("INCR:" + rateRight + " :" + lastRightEyeRate);
                                    rightBlinkCount++;
                                } else {
                                    rightBlinkCount = 0;
                                }
                            } else {
                                rightBlinkCount = 0;
                            }

                            lastRightEyeRate = rateRight;
                            Logger.logError("EYE rigth:wi: " + wiRight + " hi:" + hiRight + " rate:" + rateRight + " right_min_rate:" + minRightEyeRate + " diff:" + diffRateRight);

                            // 任一只眼睛满足条件即通过
                            if (validFrameCount >= 3 && ((diffRate > 0.12 && leftBlinkCount >= 2) || (diffRateRight > 0.12 && rightBlinkCount >= 2))) {
                                if (!blinkDone) {
                                    blinkDone = true;
                                    notifyStepPassed();
                                }
                            }
                        }
                    }
                    Logger.logError("onPreviewFrame blinktime:" + (new Date().getTime() - blinkTime));
                }
            }
        }
    }

    /**
     * Yaw-run state read and written by both checkHeadShake and the shake challenge; float
     * counters are compared with whole-number thresholds.
     */
    private float toLeftCount = 0;
    private float toRightCount = 0;
    private float lastYaw = 0;
    private float rightYawDis = 0;
    private boolean rightYawDone = false;
    private boolean leftYawDone = false;
    private float leftYawDis = 0;
    /**
     * Used only by the position phase, to space out the placement hints.
     */
    private int noFaceTipCount = 0;
    private int positionErrorCount = 0;

    /**
     * Null until the eighth good position frame and again after reset; resetForAction keeps it.
     */
    public String getFullImage() {
        return fullImage;
    }

    public String getFaceImage() {
        return faceImage;
    }

    /**
     * Each listener is optional and skipped while null; all are called synchronously from
     * processFrame on the thread that calls it.
     */
    public interface SuccessListener {
        void onSuccess();
    }

    public interface ProgressListener {
        void onProgress();
    }

    public interface LostFaceListener {
        void onLostFace();
    }

    public interface MultiFaceListener {
        void onMultiFace();
    }

    public interface MessageListener {
        void onMessage(String message);
    }

    public interface StepListener {
        void onStepPassed();
    }

    /**
     * Fired when checkHeadShake finds a yaw swing during the mouth or blink challenge.
     */
    public interface ShakeListener {
        void onShake();
    }
}
