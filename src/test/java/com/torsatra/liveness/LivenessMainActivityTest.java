/*
 * Robolectric tests of the liveness screen, run as if its licence check had been granted. setUp
 * grants the camera permission, registers one front camera, and resets the static preview size and
 * the FaceDetect outputs that the screen reads for each frame. Tests then set those FaceDetect
 * fields, push preview frames through the shadow camera, and advance the main looper so that timed
 * steps run. startBehindLicence must come before frames, because frames reads the static camera
 * that the screen opens, and passGuide must come before any action. Each session ends on a started
 * FailActivity or SuccessActivity whose result bundle carries a code.
 */
package com.torsatra.liveness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.UserManager;
import com.detect.facedetect.FaceDetect;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.me.RealNameInfoSuccessActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.torsatra.liveness.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detection steps, from behind the licence check (the backend's check always refuses). */
@RunWith(RobolectricTestRunner.class)
public class LivenessMainActivityTest {
    /**
     * Face values the guide accepts as a well placed face; a fresh int[5] is used for no face.
     */
    static final int[] GOOD_FACE = {1, 140, 200, 200, 200};
    /**
     * 640 * 480 * 3 / 2 = 460800 bytes, the size of one 4:2:0 YUV frame at the preview size set in
     * setUp. Its contents stay zero because the tests steer detection through the FaceDetect
     * fields.
     */
    private final byte[] frame = new byte[640 * 480 * 3 / 2];
    private ActivityController<LivenessMainActivity> controller;
    LivenessMainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A single front camera with orientation 270 is registered as id 0, after clearing any
        // camera info left by earlier tests.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        // Static fields outlive a test, so the preview size and detector outputs are reset here
        // before every test.
        CameraManager.previewWidth = 640;
        CameraManager.previewHeight = 480;
        FaceDetect.face = new int[5];
        FaceDetect.clarity = 2f;
        FaceDetect.headPos = new float[4];
        FaceDetect.mouthMarks = new float[12];
    }

    @After
    public void tearDown() {
        // controller is null when a test never started the screen. The faults test also calls this
        // between its sessions, and the last session is torn down here.
        if (controller != null) controller.pause().stop().destroy();
    }

    static Intent intent() {
        Bundle bundle = new Bundle();
        // actions and actionsNum are passed as strings inside a bundle stored under the liveness
        // extra.
        bundle.putString("actions", "127");
        bundle.putString("actionsNum", "3");
        return new Intent(RuntimeEnvironment.getApplication(), LivenessMainActivity.class).putExtra("liveness", bundle);
    }

    /** Opens the screen and goes on as after a granted licence check. */
    void startBehindLicence() {
        startBehindLicence(intent());
    }

    void startBehindLicence(Intent intent) {
        controller = Robolectric.buildActivity(LivenessMainActivity.class, intent).create();
        activity = controller.get();
        // Messages posted during create are removed before start, dropping the pending licence
        // check that the backend would refuse. onPermissionGranted then carries on as a granted
        // check would.
        activity.handler.removeCallbacksAndMessages(null);
        controller.start().resume().visible();
        activity.onPermissionGranted();
    }

    void frames(int count) throws Exception {
        // camera is a private static field of CameraManager, so it is read with get(null). Each
        // invokePreviewCallback delivers the same buffer as one preview frame.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        for (int i = 0; i < count; i++) {
            shadowOf((Camera) field.get(null)).invokePreviewCallback(frame);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Guide voice done and a well placed face for 9 frames: the first action starts. */
    void passGuide() throws Exception {
        // The first 2 s idle lets the guide voice finish, the nine good-face frames pass the
        // guide, and the second idle lets the first action start.
        idle(2000);
        FaceDetect.face = GOOD_FACE;
        frames(9);
        idle(2000);
    }

    String tip() {
        return ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
    }

    Intent failScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void guideWaitsForAFaceInTheFrame() throws Exception {
        startBehindLicence();
        assertEquals("请将脸部置于框内", tip());
        assertTrue(activity.loadingAnimation.isRunning());
        // Twenty frames without a face keep the loading animation running. One good frame stops
        // it, and 81 frames without a face start it again with the guide tip shown.
        frames(20);
        FaceDetect.face = GOOD_FACE;
        frames(1);
        assertFalse(activity.loadingAnimation.isRunning());
        FaceDetect.face = new int[5];
        frames(81);
        assertTrue(activity.loadingAnimation.isRunning());
        assertEquals("请将脸部置于框内", tip());
    }

    @Test
    public void threeActionsPassAndTheImageIsUploadedAndChecked() throws Exception {
        Backend backend = TestBackend.reset();
        JsonObject user = backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setUserInfo(new Gson().fromJson(user, UserBean.class));
        // Starting from the real-name caller uses the intent its tvEnter button builds, so the
        // session runs with the caller's extras and its result can be fed back to it.
        RealNameInfoTestActivity caller = Robolectric.buildActivity(RealNameInfoTestActivity.class).setup().get();
        caller.findViewById(R.id.tvEnter).performClick();
        Intent start = shadowOf(caller).getNextStartedActivity();
        startBehindLicence(start);
        passGuide();
        assertEquals("请缓慢摇头", tip());
        // One frame per value, each larger than the last, gives a rising head turn for the first
        // action; the pitch and mouth loops do the same for the next two actions.
        for (float yaw : new float[]{5, 10, 15}) {
            FaceDetect.headPos = new float[]{0, 0, yaw, 0};
            frames(1);
        }
        idle(2000);
        assertEquals("请缓慢点头", tip());
        for (float pitch : new float[]{2, 5, 9, 13}) {
            FaceDetect.headPos = new float[]{0, pitch, 0, 0};
            frames(1);
        }
        idle(2000);
        assertEquals("请张张嘴", tip());
        for (float height : new float[]{30, 45, 50}) {
            FaceDetect.mouthMarks = new float[]{4, 0, 0, 100, 0, 50, 0, 50, height, 0, 0, 0};
            frames(1);
        }
        // After the third action, one second of looper time lets the screen finish with RESULT_OK
        // and start the success screen.
        idle(1000);
        assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getBundleExtra("result");
        assertEquals("0", result.getString("code"));
        assertTrue(new File(result.getString("passImgPath")).length() > 0);
        assertNotNull(result.getString("passFace"));

        // Feeding the result back makes the caller send the pass image. user is the store's own
        // JsonObject, so is_life_check read after the wait shows the backend's change.
        shadowOf(caller).receiveResult(start, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        TestBackend.idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
        assertEquals(RealNameInfoSuccessActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, user.get("is_life_check").getAsInt());
    }

    @Test
    public void anActionNotDoneInTimeEndsWith1006AndTheFailScreenOffersAgainAndReturn() throws Exception {
        startBehindLicence();
        // actionDuration is lowered to 1 before the guide passes, so the first action cannot be
        // completed in time.
        activity.actionDuration = 1;
        passGuide();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent fail = failScreen();
        assertEquals("1006", fail.getBundleExtra("result").getString("code"));
        ActivityController<FailActivity> failController = Robolectric.buildActivity(FailActivity.class, fail).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.htjc_fail_remind_timeout),
                ((TextView) failController.get().findViewById(R.id.rezion_tv)).getText().toString());
        // 再试一次: the session starts again with the licence check, which the backend refuses.
        failController.get().findViewById(R.id.btn_again).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(failController.get()).getResultCode());
        // btn_again left RESULT_OK on the fail screen. Passing it back restarts the session, whose
        // licence check is now refused, ending with 1015.
        shadowOf(activity).receiveResult(fail, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent refused = failScreen();
        assertEquals("1015", refused.getBundleExtra("result").getString("code"));
        // 返回: the result goes to the caller.
        shadowOf(activity).receiveResult(refused, Activity.RESULT_CANCELED, null);
        // A cancelled fail screen makes the liveness screen finish and pass on the last code as
        // its own result.
        assertTrue(activity.isFinishing());
        assertEquals("1015", shadowOf(activity).getResultIntent().getBundleExtra("result").getString("code"));
    }

    @Test
    public void faultsAndTheGuideTimeoutEndTheSession() throws Exception {
        startBehindLicence();
        passGuide();
        // This test runs three sessions, each torn down before the next: the face array
        // {2,0,0,0,0} for five frames ends with 1003, ten frames without a face end with 1010, and
        // the guide running out ends with 14.
        FaceDetect.face = new int[]{2, 0, 0, 0, 0};
        frames(5);
        idle(100);
        assertEquals("1003", failScreen().getBundleExtra("result").getString("code"));
        tearDown();

        startBehindLicence();
        passGuide();
        FaceDetect.face = new int[5];
        frames(10);
        idle(100);
        assertEquals("1010", failScreen().getBundleExtra("result").getString("code"));
        tearDown();

        // No face in the frame before the guide's countdown runs out.
        startBehindLicence();
        // Setting remainingSeconds to 1 makes the guide countdown run out on its next tick, with
        // no frame ever sent.
        activity.guideTicker.remainingSeconds = 1;
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("14", failScreen().getBundleExtra("result").getString("code"));
    }

    @Test
    public void cancellingTheCameraPermissionEndsWith1016WithoutAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(LivenessMainActivity.class, intent()).setup();
        activity = controller.get();
        idle(100);
        // button2 is the negative button of the permission dialog, and cancelling ends the session
        // with 1016 on a fail screen that hides btn_again.
        activity.permissionDialog.findViewById(android.R.id.button2).performClick();
        idle(100);
        Intent fail = failScreen();
        assertEquals("1016", fail.getBundleExtra("result").getString("code"));
        FailActivity failActivity = Robolectric.buildActivity(FailActivity.class, fail).setup().get();
        assertFalse(failActivity.findViewById(R.id.btn_again).isShown());
    }

    @Test
    public void thePreviewSizeStaysWhenThePictureSizeDiffers() throws Exception {
        startBehindLicence();
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(null);
        Camera.Parameters params = camera.getParameters();
        // The camera lists 640x480 and 320x240 previews but only larger pictures. After
        // startPreview runs again, the preview must stay 640x480 while the picture size is 1280
        // wide.
        params.set("preview-size-values", "640x480,320x240");
        params.set("picture-size-values", "1280x960,2592x1944");
        camera.setParameters(params);
        CameraManager.startPreview(activity, activity, activity.handler);
        assertEquals(640, CameraManager.previewWidth);
        assertEquals(480, CameraManager.previewHeight);
        assertEquals(1280, camera.getParameters().getPictureSize().width);
    }
}
