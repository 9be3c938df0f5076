/*
 * Walks the two-screen password reset against the test backend. ForgetPwdActivity shows the phone
 * from its mobile extra, sends a code and runs a countdown; its confirm tap starts
 * ForgetPwdIIActivity for a result, and the new password is submitted there. The second helper
 * builds that screen from the intent the first screen started, so it must only run after the
 * confirm tap. Codes and the seeded password are read straight from the backend store to drive the
 * flow and to check its outcome.
 */
package com.tornetec.event.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetec.event.R;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.login.modifyForgetPwd.ForgetPwdActivity;
import com.tornetec.event.ui.login.modifyForgetPwd.ForgetPwdIIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import me.zalverel.module.user.loginRegister.pwdLogin.PwdLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
    private static final String PHONE = "13800000001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Every test starts with a freshly reset backend, so codes and passwords changed by one
        // test do not leak into the next.
        backend = TestBackend.reset();
    }

    private ForgetPwdActivity open(String mobile) {
        // The phone arrives only through the mobile extra; passing null takes the path for a bad
        // phone number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra("mobile", mobile);
        return Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
    }

    private ForgetPwdIIActivity second(ForgetPwdActivity first) {
        // Takes the launch that the confirm tap recorded. If the tap started nothing, this is null
        // and the test fails here.
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ForgetPwdIIActivity.class, next).setup().get();
    }

    @Test
    public void codeCountdownNewPasswordAndLogin() throws Exception {
        ForgetPwdActivity first = open(PHONE);
        assertEquals(PHONE, ((TextView) first.findViewById(R.id.tvPhone)).getText().toString());
        TextView send = first.findViewById(R.id.tvCode);
        send.performClick();
        // Once the send is accepted, the button is disabled and the countdown begins at 60.
        TestBackend.idleUntil(() -> !send.isEnabled());
        assertEquals("60秒后重新发送", send.getText().toString());
        // One second of looper time moves the countdown by one, from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", send.getText().toString());
        // Another 61 seconds runs past zero, so the button is enabled again and shows the retry
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("重新获取验证码", send.getText().toString());
        send.performClick(); // resend: a new code
        TestBackend.idleUntil(() -> !send.isEnabled());

        // The store keeps codes under the phone plus a :3 suffix. Reading the entry after the
        // resend gives the code that the screen is now waiting for.
        String code = backend.store().get("codes").get(PHONE + ":3").getAsString();
        ((EditText) first.findViewById(R.id.etCode)).setText(code);
        first.findViewById(R.id.tvConfirm).performClick();
        ForgetPwdIIActivity reset = second(first);
        TextView confirm = reset.findViewById(R.id.tvConfirm);
        ((EditText) reset.findViewById(R.id.etPwd)).setText("new12");
        assertFalse(confirm.isEnabled()); // fewer than 6
        ((EditText) reset.findViewById(R.id.etPwd)).setText(" new123 ");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The reset screen finishes only after the server accepts the new password, so the wait
        // ends on success.
        TestBackend.idleUntil(reset::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // the new password logs in
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.tornetec.events.R.id.etPhone)).setText(PHONE);
        ((EditText) login.findViewById(com.tornetec.events.R.id.etPwd)).setText("new123");
        login.findViewById(com.tornetec.events.R.id.tvLogin).performClick();
        TestBackend.idleUntil(login::isFinishing);
        // A successful login finishes the screen with a result intent whose login extra is true.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login", false));
    }

    @Test
    public void badPhoneAndWrongCodeAreRefused() throws Exception {
        ForgetPwdActivity first = open(null);
        first.findViewById(R.id.tvCode).performClick();
        TestBackend.idleUntil(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        // The phone check fails before any countdown starts, so the button stays enabled.
        assertTrue(first.findViewById(R.id.tvCode).isEnabled());

        ForgetPwdActivity other = open(PHONE);
        ((EditText) other.findViewById(R.id.etCode)).setText("000000");
        other.findViewById(R.id.tvConfirm).performClick();
        ForgetPwdIIActivity reset = second(other);
        ((EditText) reset.findViewById(R.id.etPwd)).setText("new123");
        reset.findViewById(R.id.tvConfirm).performClick();
        // The screen is expected to stay open, so there is no condition to wait for. The test
        // idles 10 s of looper time, sleeps so that work on other threads can deliver its result,
        // and then drains the looper again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reset.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The seeded password is still in the store, so the refused request changed nothing.
        assertEquals("abc123", backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
    }
}
