/*
 * Owns one static Camera and its settings. openCamera chooses a camera, opens it, attaches the
 * surface and sets the display rotation. startPreview then picks sizes near 640 wide, queues a
 * frame buffer, starts frames and schedules autofocus. stopPreview and releaseCamera stop or tear
 * down the session. The static camera and preview fields are shared state: openCamera must succeed
 * before startPreview, because with no camera startPreview only logs.
 */
package com.torsatra.liveness.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;

public final class CameraManager {


    /**
     * Width and height of one size entry that is exactly 640 wide, collected by chooseSize.
     */
    public static final class PreviewSize {
        int width;
        int height;
    }


    /**
     * The single open camera; it is null when none is open or after releaseCamera. AutoFocusTask
     * reads it directly.
     */
    static Camera camera = null;

    /**
     * The preview size chosen by chooseSize, which the detector reads as the frame size.
     */
    public static int previewHeight = 0;

    public static int previewWidth = 0;

    /**
     * The format the device reports after the parameters are applied, so it is whatever format the
     * driver chose.
     */
    public static int previewFormat = 0;

    /**
     * Degrees passed to setDisplayOrientation by the last successful openCamera.
     */
    public static int displayOrientation = 0;

    /**
     * Read by AutoFocusTask to skip an autofocus request; clearFocusing resets it to false.
     */
    private static boolean focusing = false;

    public static void stopPreview() {
        if (CameraManager.camera == null) {
            return;
        }

        CameraManager.camera.stopPreview();
    }


    public static void startPreview(Camera.PreviewCallback callback, Camera.AutoFocusCallback focusCallback, Handler videoHandler) {

        String msg = "";

        if (camera == null) {
            msg = "开始预览mCamera=null";
        } else {

            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                String previewSizeValue = params.get("preview-size-values");


                if (CommonUtils.isNotEmpty(previewSizeValue)) {
                    chooseSize(previewSizeValue);
                }

                // If the device lists no preview sizes, the values left from an earlier call are
                // used, which are 0x0 on the first call.
                params.setPreviewSize(previewWidth, previewHeight);
                // The picture size is chosen the same way; the preview size is kept, since the
                // detector reads it as the frame size.
                int chosenWidth = previewWidth;
                int chosenHeight = previewHeight;
                String pictureSizeValue = params.get("picture-size-values");
                if (CommonUtils.isNotEmpty(pictureSizeValue)) {
                    chooseSize(pictureSizeValue);
                }

                params.setPictureSize(previewWidth, previewHeight);
                previewWidth = chosenWidth;
                previewHeight = chosenHeight;

                camera.setParameters(params);
            }

            previewFormat = camera.getParameters().getPreviewFormat();
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            // Sized for 12 bits per pixel, as in the default NV21 format. For example, 640x480
            // gives 640*480*3/2 = 460800 bytes. It uses the size read back from the device, not
            // previewWidth.
            int bufferSize = previewSize.height * previewSize.width * 3 / 2;

            byte[] videoBuffer = new byte[bufferSize];
            camera.addCallbackBuffer(videoBuffer);
            // Only one buffer is queued, so further frames arrive only when the callback hands a
            // buffer back through addCallbackBuffer.
            camera.setPreviewCallbackWithBuffer(callback);
            camera.startPreview();

            // Autofocus starts 3000 ms later. AutoFocusTask checks again at run time that the
            // camera is still open.
            videoHandler.postDelayed(new AutoFocusTask(focusCallback), 3000);
            msg = "开始预览设置完毕";
        }

        Logger.logError(msg);

    }


    /**
     * Parses a "WxH,WxH" list and keeps the first entry with the smallest width distance from 640.
     * Among exactly-640-wide entries, a height of 480 wins if present. For
     * "640x360,1280x720,640x480", 640x360 is picked first, and the 640-wide scan then sets the
     * height to 480. A malformed entry throws NumberFormatException out to startPreview.
     */
    private static void chooseSize(String availableSizes) {

        String[] sizeArr = availableSizes.split(",");

        int len = sizeArr.length;
        int closestWidth = 0;
        int closestHeight = 0;
        // Widths 1000 or more away from 640 are never chosen; if all are, the size becomes 0x0.
        int closestDiffWidth = 1000;
        ArrayList<PreviewSize> list = new ArrayList<>();


        for (int i = 0; i < len; ++i) {


            String[] sizeItem = sizeArr[i].split("x");


            int width = Integer.parseInt(sizeItem[0]);

            int diffWidth = Math.abs(width - 640);

            if (closestDiffWidth > diffWidth) {
                closestWidth = Integer.parseInt(sizeItem[0]);
                closestHeight = Integer.parseInt(sizeItem[1]);
                closestDiffWidth = diffWidth;
            }

            if (diffWidth == 0) {

                PreviewSize previewSize = new PreviewSize();

                previewSize.width = Integer.parseInt(sizeItem[0]);
                previewSize.height = Integer.parseInt(sizeItem[1]);

                list.add(previewSize);

            }


        }


        CameraManager.previewWidth = closestWidth;
        previewHeight = closestHeight;

        int count = list.size();
        if (count > 0) {

            for (int j = 0; j < count; ++j) {
                int height = list.get(j).height;

                if (480 == height) {

                    previewHeight = height;

                }
            }
        }


    }


    /**
     * Before Gingerbread, the camera-info API used below does not exist, so the result is false.
     */
    private static boolean hasCameraFacing(int facing) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        } else {
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            for (int i = 0; i < cameraCount; ++i) {
                Camera.getCameraInfo(i, cameraInfo);

                if (facing == cameraInfo.facing) {
                    return true;
                }
            }

            return false;
        }
    }


    /**
     * Static, so a prefix set on one call stays set for later calls.
     */
    private static String cameraModelPrefix = null;


    private static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);

    }

    /**
     * Opens the first front-facing camera found, or the back camera when no front camera exists or
     * the device model matches a fixed exclusion list. It then attaches the surface and sets the
     * orientation. The context must be an Activity because of the cast below.
     */
    public static boolean openCamera(Context context, SurfaceHolder surfaceHolder) {

        boolean opened = false;

        Logger.logError("打开摄像头");
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        int cameraCount = Camera.getNumberOfCameras();


        for (int n = 0; n < cameraCount; ++n) {
            Camera.getCameraInfo(n, cameraInfo);


            // A front-facing camera takes the else branch and is opened at once.
            if (Camera.CameraInfo.CAMERA_FACING_FRONT != cameraInfo.facing) {

                if (Build.MODEL.length() > 3 && Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                    cameraModelPrefix = Build.MODEL.substring(0, 3);
                }


                boolean isMIX = false;
                String buildString = Build.MODEL.replaceAll(" ", "");

                boolean isOppoN1 = false;
                String modelOppoN1 = Build.MODEL.replaceAll(" ", "");
                if (modelOppoN1.length() >= 6 && Build.MANUFACTURER.equalsIgnoreCase("oppo") && modelOppoN1.equalsIgnoreCase("oppon1")) {
                    isOppoN1 = true;
                }

                if (buildString.equalsIgnoreCase("MIX") || buildString.equalsIgnoreCase("MIX2")) {
                    isMIX = true;
                }

                // On a device not in the listed models that has a front camera, back cameras are
                // skipped so the loop can reach the front one.
                if (!(isMIX) && (hasFrontCamera()) && !(isOppoN1)
                        && !buildString.equalsIgnoreCase("OPPON3")
                        && !buildString.equalsIgnoreCase("OPPON5207")
                        && !buildString.equalsIgnoreCase("OPPON5209")
                        && !buildString.equalsIgnoreCase("OPPON5117")
                        && !Build.MODEL.equals("ATH-TL00")
                        && !Build.MODEL.equals("ATH-UL00")
                        && !Build.MODEL.equals("ATH-AL00")
                        && !Build.MODEL.equals("ATH AL00")
                        && !"ATH".equals(cameraModelPrefix)
                        && !Build.MODEL.equals("N1T")
                        && !Build.MODEL.equals("20151129Q")
                        && (hasFrontCamera() || !hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK))) {
                    continue;
                }

                Logger.logError("设置后置摄像头");

                if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                    continue;
                }

                try {

                    // For these two model strings, camera id 1 is opened instead of the loop
                    // index.
                    if (buildString.equalsIgnoreCase("MIX") || buildString.equalsIgnoreCase("MIX2")) {
                        Logger.logError("打开摄像头后1");
                        CameraManager.camera = Camera.open(1);

                    } else {
                        Logger.logError("打开摄像头后," + n);
                        CameraManager.camera = Camera.open(n);
                    }

                    if (camera == null) {
                        Logger.logError("打开摄像头mCamera=null");
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError("打开摄像头异常2," + e.getMessage());
                    break;
                }

            } else {

                try {


                    Logger.logError("打开摄像头," + n);
                    CameraManager.camera = Camera.open(n);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError("打开摄像头异常1," + e.getMessage());
                    break;
                }


            }

        }


        // With a null holder, a camera that opened stays open but false is returned.
        if (camera != null &&surfaceHolder != null) {

            try {


                camera.setPreviewDisplay(surfaceHolder);
                int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();

                int degree = 0;
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degree = 0;
                        break;
                    case Surface.ROTATION_90:
                        degree = 90;
                        break;
                    case Surface.ROTATION_180:
                        degree = 180;
                        break;
                    case Surface.ROTATION_270:
                        degree = 270;
                        break;
                }

                // Turns the sensor mounting angle and screen rotation into display degrees. A
                // front camera at 270 with rotation 0 gives 270, then (360-270)%360 = 90. A back
                // camera at 90 with rotation 90 gives (90-90+360)%360 = 0.
                int result;
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (cameraInfo.orientation + degree) % 360;
                    result = (360 - result) % 360; // compensate the mirror
                } else { // back-facing
                    result = (cameraInfo.orientation - degree + 360) % 360;
                }

                camera.setDisplayOrientation(result);

                displayOrientation = result;
                opened = true;

            } catch (IOException e) {
                e.printStackTrace();

                Logger.logError("打开摄像头异常3," + e.getMessage());
                releaseCamera();

            }
        }


        return opened;

    }


    /**
     * Callbacks are cleared before release. If any step throws, the error is only logged and the
     * camera field keeps its old value.
     */
    public static void releaseCamera() {
        if (CameraManager.camera == null) {
            return;
        }


        try {
            CameraManager.camera.stopPreview();
            CameraManager.camera.setPreviewCallbackWithBuffer(null);
            CameraManager.camera.setErrorCallback(null);
            CameraManager.camera.setPreviewCallback(null);
            CameraManager.camera.release();
            CameraManager.camera = null;

        } catch (Exception e) {


            Logger.logError("停止摄像头异常," + e.getMessage());

        }
    }


    public static boolean isFocusing() {

        return CameraManager.focusing;
    }


    public static void clearFocusing() {

        CameraManager.focusing = false;
    }


}
