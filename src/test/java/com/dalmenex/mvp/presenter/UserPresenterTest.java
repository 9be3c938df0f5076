/*
 * Drives UserPresenter and CodePresenter against the in-process test backend and checks three
 * things after each call: the code handed to the view, what the backend store holds, and what
 * reached preferences or UserManager. Both presenters report to one FakeView, so its list holds
 * every code in arrival order, and await reads those codes one call at a time. SMS codes are read
 * straight out of the backend store. The retry test checks RetryWithDelay alone with RxJava,
 * without the backend.
 */
package com.dalmenex.mvp.presenter;

import com.dalmenex.mvp.contract.CodeContract;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.rxerrorhandler.handler.RetryWithDelay;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {
    /** Records the codes that reach the view: successes as is, failures negated. */
    static class FakeView implements UserContract.View, CodeContract.View {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onSuccess(int code) {
            codes.add(code);
        }

        @Override
        public void onFailure(int code) {
            // Negating lets one list hold both callbacks, so a refused update with code 1010 is
            // stored as -1010.
            codes.add(-code);
        }
    }

    private Backend backend;
    private FakeView view;
    private UserPresenter presenter;
    private CodePresenter codePresenter;

    @Before
    public void setUp() throws Exception {
        // Resetting before each test restores the seeded store, so password and mobile changes
        // made by one test never reach another.
        backend = TestBackend.reset();
        view = new FakeView();
        presenter = new UserPresenter(RuntimeEnvironment.getApplication(), view);
        // Both presenters share the one view, so their codes interleave in view.codes; sms relies
        // on that.
        codePresenter = new CodePresenter(RuntimeEnvironment.getApplication(), view);
    }

    private int await() throws InterruptedException {
        // Taking the size first makes await return the first code that arrives after the call, not
        // the newest, so each presenter call must be followed by exactly one await before the next
        // call.
        int n = view.codes.size();
        TestBackend.idleUntil(() -> view.codes.size() > n);
        return view.codes.get(n);
    }

    /** Sends an SMS code and returns the one the backend keeps. */
    private String sms(String mobile, int type) throws InterruptedException {
        codePresenter.smsSend(mobile, type);
        assertEquals(200, await());
        // The backend keys stored codes as mobile:type, e.g. 13900000002:2 for the code the mobile
        // change below checks.
        return backend.store().get("codes").get(mobile + ":" + type).getAsString();
    }

    private JsonObject user() {
        return backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void accountActionsSucceed() throws Exception {
        // profile uses whatever token UserManager holds; with the seeded user's token a successful
        // profile copies uid and Agent-ID into preferences.
        UserManager.getInstance().setToken("tok-u1001");
        presenter.profile();
        assertEquals(1001, await());
        assertEquals("u1001", SharedPreferencesHelper.getInstance().getString("uid", ""));
        assertEquals("a1", SharedPreferencesHelper.getInstance().getString("Agent-ID", ""));

        // sms runs first, as an argument, so its own 200 is consumed before idCardVerify's 1005 is
        // awaited.
        presenter.idCardVerify("王小明", sms("13800000001", 0), "110101199001011234");
        assertEquals(1005, await());
        assertEquals(1, user().get("is_verified").getAsInt());
        assertEquals("110101199001011234", user().get("id_card").getAsString());
        assertEquals(1, UserManager.getInstance().getLastUserInfo().getIs_verified());

        // Nulls leave fields as they were: only the nickname changes and the seeded birthday
        // survives.
        presenter.update("新昵称", null, null, null);
        assertEquals(1009, await());
        assertEquals("新昵称", user().get("nickname").getAsString());
        assertEquals("1990-01-01", user().get("birthday").getAsString());

        presenter.updateAvatar("http://127.0.0.1/img/a2.png");
        assertEquals(1011, await());
        assertEquals("http://127.0.0.1/img/a2.png", user().get("avatar").getAsString());

        // The old password must match the stored one; refusalsReachViewAsFailure covers a wrong
        // one.
        presenter.updatePassword("abc123", "xyz789");
        assertEquals(1007, await());
        assertEquals("xyz789", user().get("password").getAsString());

        // The steps depend on their order: the mobile changed here is the one resetPassword below
        // uses, and the password it replaces is the xyz789 set above.
        presenter.updateMobile("13900000002", sms("13900000002", 2));
        assertEquals(1012, await());
        assertEquals("13900000002", user().get("mobile").getAsString());

        // Clearing the token shows a reset needs only the mobile and its type 3 SMS code; the view
        // gets code 0.
        UserManager.getInstance().setToken("");
        presenter.resetPassword("13900000002", sms("13900000002", 3), "new456");
        assertEquals(0, await());
        assertEquals("new456", user().get("password").getAsString());
    }

    /** Non-200 envelopes (bad token, wrong code, wrong old password) reach the view as onFailure. */
    @Test
    public void refusalsReachViewAsFailure() throws Exception {
        // An unknown token is refused both for reading and for changing the profile, each with its
        // own code.
        UserManager.getInstance().setToken("tok-bad");
        presenter.profile();
        assertEquals(-1002, await());
        presenter.update("新昵称", null, null, null);
        assertEquals(-1010, await());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        UserManager.getInstance().setToken("tok-u1001");
        // A real code is sent first, so the refusal below comes from the mismatch rather than from
        // no code having been sent.
        sms("13800000001", 0);
        presenter.idCardVerify("王小明", "000000x", "110101199001011234");
        assertEquals(-1006, await());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused verification leaves the stored flag unchanged.
        assertEquals(0, user().get("is_verified").getAsInt());

        presenter.updatePassword("wrong", "xyz789");
        assertEquals(-1008, await());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", user().get("password").getAsString());
    }

    @Test
    public void failedRequestIsRetriedTwiceThenFails() {
        AtomicInteger attempts = new AtomicInteger();
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        long start = System.currentTimeMillis();
        // defer rebuilds the source on every subscription, so the counter counts the first try
        // plus each retry.
        Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(new IOException("refused"));
        }).retryWhen(new RetryWithDelay(2, 2)).subscribe(subscriber);
        // Blocks until the subscriber ends, however the delayed retries are scheduled.
        subscriber.awaitTerminalEvent();
        subscriber.assertError(IOException.class);
        assertEquals(3, attempts.get());
        // The two waits between the three attempts must add up to at least 4000 ms.
        assertTrue(System.currentTimeMillis() - start >= 4000);
    }
}
