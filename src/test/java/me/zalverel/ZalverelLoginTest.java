/*
 * Robolectric tests for each login and sign-up route against a reset test backend. They cover the
 * tabbed login activity with its password and SMS-code tabs, registration through
 * ValidateActivity, and the stepwise code and password logins in VerifyLoginActivity. They also
 * cover password login followed by its points pop-up, and password reset by SMS. SMS codes are
 * read from the backend's zalverel codes object once it holds the phone. Each success is checked
 * through UserManager's token and login status, and screens that stack a fragment per step are
 * read through the last fragment.
 */
package me.zalverel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Backend;
import me.zalverel.module.pop.PopActivity;
import me.zalverel.module.user.loginRegister.LoginActivity;
import me.zalverel.module.user.loginRegister.ValidateActivity;
import me.zalverel.module.user.loginRegister.forgetPwd.ForgetPwdActivity;
import me.zalverel.module.user.loginRegister.pwdLogin.PwdLoginActivity;
import me.zalverel.module.user.loginRegister.verifyLogin.VerifyAuthFragment;
import me.zalverel.module.user.loginRegister.verifyLogin.VerifyLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelLoginTest {
    /**
     * Backend handle from reset, read for the codes it stored and the accounts it holds.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
    }

    private String code(String phone) throws InterruptedException {
        // The codes object is fetched once and then polled; the wait holds until the app's send
        // request has stored a code for this phone.
        JsonObject codes = backend.store().get("zalverel").getAsJsonObject("codes");
        TestBackend.idleUntil(() -> codes.has(phone));
        return codes.get(phone).getAsString();
    }

    /** The view of the fragment shown last (steps are stacked). */
    private static <T extends android.view.View> T top(FragmentActivity activity, int id) throws InterruptedException {
        // The wait keeps fragments.size() - 1 from being -1 before the first step fragment is
        // attached.
        TestBackend.idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView().findViewById(id);
    }

    private static void waitMessage(String msg) throws InterruptedException {
        // Polls until the latest alert dialog exists and shows exactly this message; an earlier
        // dialog with other text keeps the wait going.
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && msg.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    private static void assertLoggedIn(String token) {
        assertEquals(token, UserManager.getInstance().getToken());
        assertTrue(UserManager.getInstance().getLoginStatus());
    }

    @Test
    public void tabbedLoginByPasswordAndByCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both tab fragments must be attached before their views are looked up by index.
        TestBackend.idleUntil(() -> login.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> tabs = login.getSupportFragmentManager().getFragments();
        TextView tvLogin = login.findViewById(R.id.tvLogin);
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1);
        // Tab 1 is the password tab; its password field uses the etCode id.
        EditText phone = tabs.get(1).getView().findViewById(R.id.etPhone);
        EditText pwd = tabs.get(1).getView().findViewById(R.id.etCode);
        // empty phone: the button stays off
        pwd.setText("abc123");
        assertFalse(tvLogin.isEnabled());
        phone.setText("13800000001");
        pwd.setText("wrong");
        tvLogin.performClick();
        waitMessage("密码错误");
        // The wrong password produces the server's message in a dialog; the screen stays open and
        // no token is stored.
        assertFalse(login.isFinishing());
        assertEquals("", UserManager.getInstance().getToken());

        // code tab: the server keeps the code it "sent"
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(0);
        // View0 gathers the code tab's phone, code and send views from fragment 0.
        View0 tab = new View0(tabs.get(0));
        tab.phone.setText("13800000001");
        tab.send.performClick();
        tab.code.setText(code("13800000001"));
        // With phone and code both filled, the shared login button is enabled.
        assertTrue(tvLogin.isEnabled());
        tvLogin.performClick();
        TestBackend.idleUntil(login::isFinishing);
        // Success finishes the activity with RESULT_OK and stores tok-u1001 for this seeded phone.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertLoggedIn("tok-u1001");
    }

    /**
     * Holds the code tab's three views, looked up once from the fragment's view, which must
     * already exist when this is built.
     */
    private static class View0 {
        final EditText phone, code;
        final TextView send;

        View0(Fragment f) {
            phone = f.getView().findViewById(R.id.etPhone);
            code = f.getView().findViewById(R.id.etCode);
            send = f.getView().findViewById(R.id.tvSend);
        }
    }

    @Test
    public void registerWithValidatedCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        // Registration is started for a result, so its intent is kept and later answered back to
        // the login screen.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ValidateActivity.class.getName(), intent.getComponent().getClassName());
        ValidateActivity validate = Robolectric.buildActivity(ValidateActivity.class, intent).setup().get();
        assertEquals("注册验证", ((TextView) validate.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) validate.findViewById(R.id.etPhone)).setText("13900000009");
        ((EditText) validate.findViewById(R.id.etPwd)).setText("pw9");
        ((EditText) validate.findViewById(R.id.etCode)).setText("000000x");
        // The code 000000x matches no stored code, so submit is refused with a toast.
        validate.findViewById(R.id.tvSubmit).performClick();
        waitForToast("验证码错误");
        // The backend holds a code for this phone only after a send.
        validate.findViewById(R.id.tvSend).performClick();
        waitForToast("验证码已发送");
        ((EditText) validate.findViewById(R.id.etCode)).setText(code("13900000009"));
        validate.findViewById(R.id.tvSubmit).performClick();
        TestBackend.idleUntil(validate::isFinishing);
        // The new account is found by mobile; it must keep the entered password, and its token
        // must be the one now in UserManager.
        JsonObject user = accountsFind("13900000009");
        assertEquals("pw9", user.get("password").getAsString());
        assertLoggedIn(user.get("token").getAsString());
        // Answering the login screen with RESULT_OK is expected to finish it, just as when
        // registration returns.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /**
     * Linear search of the seeded and registered users by mobile; a missing phone fails the test
     * with an AssertionError.
     */
    private JsonObject accountsFind(String phone) {
        for (com.google.gson.JsonElement e : backend.store().get("accounts").getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("mobile").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + phone);
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast's text is compared, so waits rely on consecutive toasts having
        // different texts.
        TestBackend.idleUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stepwiseCodeLogin() throws Exception {
        VerifyLoginActivity verify = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        // top waits for the first step fragment before returning its phone field.
        EditText phone = top(verify, R.id.etPhone);
        phone.setText("13800000001");
        ((TextView) top(verify, R.id.tvNext)).performClick();
        String code = code("13800000001");
        // Once the second step fragment is attached, top returns its views from here on.
        TestBackend.idleUntil(() -> verify.getSupportFragmentManager().getFragments().size() == 2);
        ((EditText) top(verify, R.id.etCode)).setText(code);
        Thread.sleep(800); // the host ignores steps closer than 800 ms
        ((TextView) top(verify, R.id.tvNext)).performClick();
        TestBackend.idleUntil(verify::isFinishing);
        assertLoggedIn("tok-u1001");
    }

    @Test
    public void stepwisePasswordLoginForAnAccountThatSignsInByPassword() throws Exception {
        VerifyLoginActivity verify = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        ((EditText) top(verify, R.id.etPhone)).setText("13800000002");
        ((TextView) top(verify, R.id.tvNext)).performClick();
        TestBackend.idleUntil(() -> verify.getSupportFragmentManager().getFragments().size() == 2);
        // For 13800000002 the second step is a VerifyAuthFragment, and the password pwd789 is
        // typed into its etCode field.
        assertTrue(verify.getSupportFragmentManager().getFragments().get(1) instanceof VerifyAuthFragment);
        ((EditText) top(verify, R.id.etCode)).setText("pwd789");
        // Same 800 ms spacing as in the code login, so the second tap is not ignored.
        Thread.sleep(800);
        ((TextView) top(verify, R.id.tvNext)).performClick();
        TestBackend.idleUntil(verify::isFinishing);
        // This seeded account logs in with tok-u1002.
        assertLoggedIn("tok-u1002");
    }

    @Test
    public void passwordLoginThenPointsPopup() throws Exception {
        PwdLoginActivity pwdLogin = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        TextView tvLogin = pwdLogin.findViewById(R.id.tvLogin);
        ((EditText) pwdLogin.findViewById(R.id.etPwd)).setText("abc123");
        // A password without a phone keeps the button disabled.
        assertFalse(tvLogin.isEnabled());
        ((EditText) pwdLogin.findViewById(R.id.etPhone)).setText("13800000001");
        tvLogin.performClick();
        TestBackend.idleUntil(pwdLogin::isFinishing);
        // The result intent carries login set to true.
        assertTrue(shadowOf(pwdLogin).getResultIntent().getBooleanExtra("login", false));
        assertLoggedIn("tok-u1001");
        // profile then funds: the seed user's source is "0", so the points pop-up opens
        TestBackend.idleUntil(() -> shadowOf(pwdLogin).peekNextStartedActivity() != null);
        Intent pop = shadowOf(pwdLogin).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), pop.getComponent().getClassName());
        // The points arrive as the string 512.0, and the pop-up must show it unchanged.
        assertEquals("512.0", pop.getStringExtra("points"));
        PopActivity popActivity = Robolectric.buildActivity(PopActivity.class, pop).setup().get();
        // PopActivity shows its text inside a fragment, so the view is read through top.
        TextView points = top(popActivity, R.id.tvPoints);
        assertEquals("您当前拥有 512.0 积分", points.getText().toString());
    }

    @Test
    public void forgottenPasswordResetBySmsCode() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) top(forget, R.id.etPhone)).setText("13800000001");
        ((TextView) top(forget, R.id.tvNext)).performClick();
        String code = code("13800000001");
        TestBackend.idleUntil(() -> forget.getSupportFragmentManager().getFragments().size() == 2);
        ((EditText) top(forget, R.id.etCode)).setText("x" + code);
        ((TextView) top(forget, R.id.tvNext)).performClick();
        // A code with an x in front never matches, so the step is refused and the screen stays on
        // it.
        waitForToast("验证码错误");
        ((EditText) top(forget, R.id.etCode)).setText(code);
        ((TextView) top(forget, R.id.tvNext)).performClick();
        // The third fragment, the new-password step, appears only after the correct code; its
        // field also uses the etCode id.
        TestBackend.idleUntil(() -> forget.getSupportFragmentManager().getFragments().size() == 3);
        ((EditText) top(forget, R.id.etCode)).setText("new456");
        ((TextView) top(forget, R.id.tvNext)).performClick();
        TestBackend.idleUntil(forget::isFinishing);
        // The stored password changed, and the screen finished with login set to true and the
        // user's token saved.
        assertEquals("new456", accountsFind("13800000001").get("password").getAsString());
        assertTrue(shadowOf(forget).getResultIntent().getBooleanExtra("login", false));
        assertLoggedIn("tok-u1001");
    }
}
