/*
 * Checks both login gates, LoginUtils.needLogin and LoginChecker.checkLogin, on a bare activity.
 * After a backend reset with no session, each gate reports that login is needed and starts
 * LoginActivity. Once UserManager holds a token and a logged-in status, neither gate starts
 * anything.
 */
package me.zalverel;

import android.app.Activity;
import android.content.Intent;

import com.app.libs.utils.LoginUtils;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.zalverel.module.user.loginRegister.LoginActivity;
import me.zalverel.utils.LoginChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginGatesTest {

    @Test
    public void gatesOpenTheLoginOnlyWhenLoggedOut() throws Exception {
        TestBackend.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LoginUtils.needLogin(activity));
        // getNextStartedActivity removes the intent from the queue, so the next read sees only the
        // activity that checkLogin started.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(LoginChecker.checkLogin(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Giving only the token is not enough: the login status is also set before the gates are
        // asked again.
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        assertFalse(LoginUtils.needLogin(activity));
        assertTrue(LoginChecker.checkLogin(activity));
        // The two reads above drained the queue, so null here proves that neither gate started an
        // activity while logged in.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
