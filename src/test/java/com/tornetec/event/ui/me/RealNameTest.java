/*
 * Drives the real-name verification screens under Robolectric and checks both their views and the
 * JSON store of the backend that TestBackend.reset returns. setUp logs in as the first stored
 * account, and tests then change that same JsonObject to alter what the screens load. Each flow
 * clicks a view and polls with TestBackend.idleUntil until the asynchronous response lands. It
 * then reads the Intent the activity queued, often builds the next activity from it, and passes
 * that activity's result back with receiveResult.
 */
package com.tornetec.event.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.base.OkAndFallActivity;
import com.torsatra.liveness.FailActivity;
import com.torsatra.liveness.LivenessMainActivity;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Comes from TestBackend.reset in setUp; store() exposes live JSON, so assertions see what the
     * screens changed, and a test's writes change what later requests return.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is reset before the login state is written, because user() must read this
        // run's fresh store when the user info is built.
        backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setUserInfo(new Gson().fromJson(user(), UserBean.class));
    }

    /**
     * Returns the live first entry of accounts.users on every call, so changes made by the app are
     * visible and addProperty here changes the account the backend serves.
     */
    private JsonObject user() {
        return backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Casting to TextView also covers the EditText fields of the form.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for two things: the backend holding a code under the account number's key, and the
     * button label starting its countdown at 60. This keeps later countdown checks from racing the
     * response. Returns the stored code so the test can type exactly what the backend expects.
     */
    private String sendCode(RealNameActivity form) throws InterruptedException {
        form.findViewById(R.id.tvCode).performClick();
        JsonObject codes = backend.store().get("codes");
        TestBackend.idleUntil(() -> codes.has("13800000001:0") && text(form, R.id.tvCode).startsWith("60"));
        return codes.get("13800000001:0").getAsString();
    }

    @Test
    public void theFormSendsTheCodeChecksTheIdAndVerifiesAtTheBackend() throws Exception {
        // setup() runs create, start and resume, so the form is already filled from UserManager.
        RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // The stored number is shown with its middle four digits masked, and the field is locked;
        // compare the empty-number test below.
        assertEquals("138****0001", text(form, R.id.etPhone));
        assertFalse(form.findViewById(R.id.etPhone).isEnabled());
        String code = sendCode(form);
        // One second of looper time moves the countdown from 60 to 59, and the button stays
        // disabled while it counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", text(form, R.id.tvCode));
        assertFalse(form.findViewById(R.id.tvCode).isEnabled());

        type(form, R.id.etName, "张三丰");
        type(form, R.id.etIDCard, "11010519491231002");
        type(form, R.id.etCode, code);
        // With name and code filled, a 17-character ID leaves confirm disabled and 18 characters
        // enable it even with invalid letters, so the format check happens on click.
        assertFalse(form.findViewById(R.id.tvConfirm).isEnabled());
        type(form, R.id.etIDCard, "1101051949123100ZZ");
        assertTrue(form.findViewById(R.id.tvConfirm).isEnabled());
        form.findViewById(R.id.tvConfirm).performClick();
        // The invalid ID is rejected with a toast, and the account's is_verified stays 0.
        assertEquals("您输入的身份账号码不合法，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user().get("is_verified").getAsInt());

        // A trailing lowercase x passes the client check; the next test uses uppercase.
        type(form, R.id.etIDCard, "11010519491231002x");
        form.findViewById(R.id.tvConfirm).performClick();
        // Verification is asynchronous, so the test polls until an activity start is queued before
        // taking it.
        TestBackend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(OkAndFallActivity.class.getName(), result.getComponent().getClassName());
        // An ok extra of 0 goes with success here, and the failure case below gets 1; the default
        // of -1 would show that the extra was missing.
        assertEquals(0, result.getIntExtra("ok", -1));
        assertEquals("身份信息已认证", result.getStringExtra("result"));
        assertEquals(1, user().get("is_verified").getAsInt());
        assertEquals("张三丰", user().get("realname").getAsString());

        // The result page is built from the same Intent, so it reads the extras the form sent.
        OkAndFallActivity page = Robolectric.buildActivity(OkAndFallActivity.class, result).setup().get();
        assertEquals("身份信息已认证", text(page, R.id.tvResult));
        // Five seconds of looper time lets the result page finish on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page.isFinishing());
        // Passing the page's result code back to the form makes the form finish with RESULT_OK.
        shadowOf(form).receiveResult(result, shadowOf(page).getResultCode(), null);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void aWrongCodeFailsAndWithTheLifeCheckOnThePortraitCheckFollows() throws Exception {
        RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        String code = sendCode(form);
        type(form, R.id.etName, "张三丰");
        type(form, R.id.etIDCard, "11010519491231002X");
        // Prefixing an x makes the code wrong: the form still opens the result page, now with ok
        // 1, and the account stays unverified.
        type(form, R.id.etCode, "x" + code);
        form.findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent failed = shadowOf(form).getNextStartedActivity();
        assertEquals(1, failed.getIntExtra("ok", -1));
        assertEquals("身份信息认证失败", failed.getStringExtra("result"));
        assertEquals(0, user().get("is_verified").getAsInt());

        // With this preference true, the same form, now given the right code, opens the
        // portrait-check screen instead of the result page.
        SharedPreferencesHelper.getInstance().putData("awt.life_check.api", "true");
        type(form, R.id.etCode, code);
        form.findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(RealNameInfoTestActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVerifiedInfoScreenShowsMaskedDataAndTheLivenessRow() throws Exception {
        // The account is marked verified before the screen is built, so the screen's first fetch
        // returns these values.
        user().addProperty("is_verified", 1);
        user().addProperty("realname", "张三丰");
        user().addProperty("id_card", "11010519491231002X");
        SharedPreferencesHelper.getInstance().putData("awt.life_check.api", "true");
        ActivityController<RealNameInfoActivity> controller = Robolectric.buildActivity(RealNameInfoActivity.class).setup();
        RealNameInfoActivity info = controller.get();
        // The name keeps only its first and last characters; the card keeps its first six and last
        // four, with eight asterisks between them.
        TestBackend.idleUntil(() -> "张*丰".equals(text(info, R.id.tvName)));
        assertEquals("110105********002X", text(info, R.id.tvCard));
        // Without is_life_check, the hint shows the not-completed text and the liveness row starts
        // the check at once, with no request.
        assertEquals("未完善", text(info, R.id.tvHint));
        info.findViewById(R.id.llAuthentication).performClick();
        assertEquals(RealNameInfoTestActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.tvService).performClick();
        Intent feedback = shadowOf(info).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("用户反馈", feedback.getStringExtra("title"));

        // After is_life_check is set, pause().resume() makes the screen fetch again, and the row
        // is disabled.
        user().addProperty("is_life_check", 1);
        controller.pause().resume();
        TestBackend.idleUntil(() -> "已完善".equals(text(info, R.id.tvHint)));
        assertFalse(info.findViewById(R.id.llAuthentication).isEnabled());
    }

    @Test
    public void thePortraitCheckEndsInTheLicenceRefusalAndTheResultButtonsWork() throws Exception {
        // The camera permission is granted first, so the enter tap starts the liveness screen
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RealNameInfoTestActivity test = Robolectric.buildActivity(RealNameInfoTestActivity.class).setup().get();
        test.findViewById(R.id.tvEnter).performClick();
        Intent start = shadowOf(test).getNextStartedActivity();
        assertEquals(LivenessMainActivity.class.getName(), start.getComponent().getClassName());
        // The liveness options travel as a Bundle under "liveness"; only its actions string is
        // checked, as given.
        assertEquals("127", start.getBundleExtra("liveness").getString("actions"));

        // Built from the same Intent, the liveness activity runs its start-up and, here, ends by
        // opening the fail screen with a 403 reason.
        LivenessMainActivity liveness = Robolectric.buildActivity(LivenessMainActivity.class, start).setup().get();
        TestBackend.idleUntil(() -> shadowOf(liveness).peekNextStartedActivity() != null);
        Intent fail = shadowOf(liveness).getNextStartedActivity();
        assertEquals(FailActivity.class.getName(), fail.getComponent().getClassName());
        FailActivity failActivity = Robolectric.buildActivity(FailActivity.class, fail).setup().get();
        assertEquals("403,未获得活体检测授权", text(failActivity, R.id.rezion_tv));
        // The return button sets a result, and handing it back to the liveness activity makes it
        // finish.
        failActivity.findViewById(R.id.btn_return).performClick();
        shadowOf(liveness).receiveResult(fail, shadowOf(failActivity).getResultCode(), null);
        assertTrue(liveness.isFinishing());

        // The liveness result is returned against the original start Intent, and the info-test
        // screen reacts by opening the failure page.
        shadowOf(test).receiveResult(start, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        Intent failure = shadowOf(test).getNextStartedActivity();
        assertEquals(RealNameInfoFailureActivity.class.getName(), failure.getComponent().getClassName());
        RealNameInfoFailureActivity failurePage = Robolectric.buildActivity(RealNameInfoFailureActivity.class, failure).setup().get();
        // The failure page's enter button returns a result that makes the info-test screen start
        // liveness again.
        failurePage.findViewById(R.id.tvEnter).performClick();
        shadowOf(test).receiveResult(failure, shadowOf(failurePage).getResultCode(), null);
        assertEquals(LivenessMainActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());

        Bundle busy = new Bundle();
        busy.putString("code", "1017");
        busy.putString("msg", "活体检测初始化失败");
        // A RESULT_OK whose Bundle carries code 1017 makes the screen toast the msg instead of
        // moving on.
        shadowOf(test).receiveResult(start, Activity.RESULT_OK, new Intent().putExtra("result", busy));
        assertEquals("活体检测初始化失败", ShadowToast.getTextOfLatestToast());

        // The success page receives the image path through the "title" extra, and its enter button
        // sets result code 1.
        Intent success = new Intent(test, RealNameInfoSuccessActivity.class).putExtra("title", "/tmp/a.jpg");
        RealNameInfoSuccessActivity successPage = Robolectric.buildActivity(RealNameInfoSuccessActivity.class, success).setup().get();
        successPage.findViewById(R.id.tvEnter).performClick();
        assertEquals(1, shadowOf(successPage).getResultCode());
        // Request 1 answered with result code 1 makes the info-test screen finish with RESULT_OK.
        test.openActivityForResult(RealNameInfoSuccessActivity.class, 1);
        shadowOf(test).receiveResult(shadowOf(test).getNextStartedActivity(), 1, null);
        assertTrue(test.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
    }

    /** A user with no stored number gets the code at the number typed in. */
    @Test
    public void withoutAStoredNumberTheTypedOneGetsTheCode() throws Exception {
        // The empty mobile must reach both the store and UserManager before the form is built, so
        // the phone field starts editable.
        user().addProperty("mobile", "");
        UserManager.getInstance().setUserInfo(new Gson().fromJson(user(), UserBean.class));
        RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        assertTrue(form.findViewById(R.id.etPhone).isEnabled());
        type(form, R.id.etPhone, "13900000009");
        form.findViewById(R.id.tvCode).performClick();
        // The code key uses the typed number, which shows that the request sends what was typed.
        TestBackend.idleUntil(() -> backend.store().get("codes").has("13900000009:0"));
    }

    @Test
    public void aPhotoNotUploadedByTheUserFailsTheCheck() throws Exception {
        RealNameInfoTestActivity test = Robolectric.buildActivity(RealNameInfoTestActivity.class).setup().get();
        // A path outside this user's uploads leads to the failure screen.
        test.submitVerify("/img/authentication/1_other.jpg");
        TestBackend.idleUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        assertEquals(RealNameInfoFailureActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        // An absent is_life_check counts as 0, because the backend may never write the field.
        assertEquals(0, user().has("is_life_check") ? user().get("is_life_check").getAsInt() : 0);

        // An upload the server refuses (the session has ended): the failure screen, and no
        // spinner left over.
        UserManager.getInstance().setToken("");
        // A real temporary file is created so the upload path exists; the empty token makes the
        // server refuse it.
        test.uploadImage(java.io.File.createTempFile("face", ".jpg").getPath());
        TestBackend.idleUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        assertEquals(RealNameInfoFailureActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is the progress dialog shown for the upload, and it has to be
        // dismissed once the refusal arrives.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
