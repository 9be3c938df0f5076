// Stands in for the native face detector com.detect.facedetect.FaceDetect (a JNI library not to be
// had). Like a device that sees nobody, it finds no face; a test sets what it "sees" in the static
// fields: the face rectangle, sharpness, head pose and landmarks.
package com.detect.facedetect;

import java.io.File;

public class FaceDetect {
    /** {count, x, y, width, height}. */
    public static int[] face = {0, 0, 0, 0, 0};
    public static float clarity = 2f;
    /** {-, pitch, yaw, roll}. */
    public static float[] headPos = new float[4];
    /** Mode 0: {count, 4 mouth points, pitch, yaw, roll}; mode 1: {count, 4 + 4 eye points, pitch, yaw, roll}. */
    public static float[] mouthMarks = new float[12];
    public static float[] eyeMarks = new float[20];

    /** 0 when the model directory exists. */
    public int init(String path) {
        return new File(path).isDirectory() ? 0 : 1;
    }

    public int initial_Global() {
        return 0;
    }

    public int[] detector_GetFaceRect(byte[] data, int height, int width) {
        return face.clone();
    }

    public float detector_GetClarity(byte[] data, int height, int width) {
        return clarity;
    }

    public float[] detector_GetHeadPos(byte[] data, int height, int width, int[] facePos) {
        return headPos.clone();
    }

    public float[] detector_GetLandmarks(byte[] data, int height, int width, int[] facePos, int mode) {
        return (mode == 0 ? mouthMarks : eyeMarks).clone();
    }
}
