/*
 * Exercises the account screens of the me section against the test backend. It covers the bill
 * list, which loads in pages, and its detail; account settings with password change, phone change
 * and logout; the nickname and email editors; and the about page. Each test logs in through login,
 * which resets the backend and caches the store's first user as a UserBean. The recursive texts
 * and withText helpers search whole view trees where findViewById would stop at the first match.
 * The test object subscribes itself to EventBus only around taps that post events, and keeps what
 * arrives in events. The tall h1600dp screen lets more rows be laid out at once.
 */
package com.tornetec.event.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.libs.event.BusEvent;
import com.app.libs.event.WebPageEvent;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornetec.event.R;
import com.tornetec.event.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills, account and security, user info and the about page, against the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty. events.get(0) is the
     * first event posted while the instance is registered.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object makes EventBus deliver every posted event here, whatever its type.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * The first entry of the users array is the account that the tests log in as. Reading it after
     * a request shows what the server saved.
     */
    private static JsonObject user(Backend backend) {
        return backend.store().get("accounts").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Logged in as the first seed user, with the profile cached as the app keeps it. */
    private static Backend login() throws Exception {
        Backend backend = TestBackend.reset();
        UserManager.getInstance().setToken("tok-u1001");
        UserManager.getInstance().setLoginStatus(true);
        // Caches the profile by converting the same store JSON with Gson. Screens that read the
        // cached user then see the seed values without making a request.
        UserManager.getInstance().setUserInfo(new Gson().fromJson(user(backend), UserBean.class));
        return backend;
    }

    /**
     * Collects, depth first, the visible views with this id. isShown leaves out views under a
     * hidden ancestor, so the count matches the rows on screen. Every match is cast to TextView,
     * so the id must belong to text views.
     */
    private static List<TextView> texts(View root, int id) {
        List<TextView> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Returns the first TextView, depth first, whose text equals the string exactly, or null. A
     * partial match does not count.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a press at y=900, a move to y=300 after 50 ms and a release at 100 ms. This 600 px
     * drag upward is the pull that the bill list's refresh layout answers by loading the next
     * page.
     */
    private static void swipeUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void billsPageByCursorAndOpenTheDetail() throws Exception {
        Backend backend = login();
        JsonArray capital = backend.store().get("wallet").getAsJsonArray("capital");
        // Appends eight copies of the first seed record. Each copy gets its own order number from
        // C20001 to C20008, a time i days after the base, and a distinct title, so the records
        // fill more than one page.
        for (int i = 1; i <= 8; i++) {
            JsonObject record = capital.get(0).getAsJsonObject().deepCopy();
            record.addProperty("order_number", "C2000" + i);
            record.addProperty("create_time", 1765300000 + i * 86400);
            record.addProperty("trade_type_title", "充值" + i);
            capital.add(record);
        }
        // The FAQ category is set before any screen is built; the detail screen's question list is
        // expected to come from it.
        SharedPreferencesHelper.getInstance().putData("awt.faq.article.category", "faq");
        MyAccountActivity activity = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        View page = activity.findViewById(R.id.viewRefresh);
        // Ten visible names means the first page has loaded.
        TestBackend.idleUntil(() -> texts(page, R.id.textName).size() == 10);
        assertEquals("500.00", ((TextView) page.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("金币余额", ((TextView) page.findViewById(R.id.tvBalanceType)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tvFrozen)).getText().toString().startsWith("已冻结"));
        // A next page that fails ends its spinner; the next pull asks again.
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        // Stopping the backend makes the next page request fail. The restart is in finally, so the
        // backend comes back even if the wait fails.
        backend.stop();
        try {
            swipeUp(page);
            ViewGroup refresh = (ViewGroup) page;
            // The last child of the refresh layout is the loading footer. When it is GONE, the
            // failed request has ended the loading state.
            TestBackend.idleUntil(() -> refresh.getChildAt(refresh.getChildCount() - 1).getVisibility() == View.GONE);
        } finally {
            backend.start(port);
        }
        swipeUp(page);
        // With the backend back, the next pull loads again: 14 rows in all, the 10 from the first
        // page plus 4 more.
        TestBackend.idleUntil(() -> texts(page, R.id.textName).size() == 14);

        ((View) withText(page, "充值8").getParent().getParent().getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The tap started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        MyAccountDetailActivity details = Robolectric.buildActivity(MyAccountDetailActivity.class, detail).setup().get();
        // C20008 is the order number given to the eighth copy, which carries this title.
        assertEquals("C20008", text(details, R.id.textSnCode));
        assertEquals("金币明细详情", text(details, R.id.tvTitle));
        TestBackend.idleUntil(() -> details.findViewById(R.id.tvCJWT).getVisibility() == View.VISIBLE);
        assertTrue(withText(details.findViewById(R.id.recyclerView), "如何获取金币？") != null);
        details.findViewById(R.id.llComplain).performClick();
        // The complaint row opens a page and passes its title as an extra.
        assertEquals("用户投诉", shadowOf(details).getNextStartedActivity().getStringExtra("title"));

        // Switching to the points tab loads another list. The wait looks for a points record
        // anywhere in the window.
        withText(activity.findViewById(R.id.magicIndicator), "积分明细").performClick();
        TestBackend.idleUntil(() -> withText(activity.getWindow().getDecorView(), "活动奖励") != null);

        // Single-capital mode: one page of fund type 5, no tabs.
        SharedPreferencesHelper.getInstance().putData("awt.capital.mode.single", "true");
        MyAccountActivity single = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals(View.GONE, single.findViewById(R.id.magicIndicator).getVisibility());
        assertEquals(1, ((android.support.v4.view.ViewPager) single.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void accountAndSecurity() throws Exception {
        Backend backend = login();
        // Turns on the edit-mobile module, which the phone change steps below depend on.
        SharedPreferencesHelper.getInstance().putData("awt.module.edit_mobile.enabled", "true");
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // The nickname and the real-name status come from the cached seed user written by login.
        assertEquals("球迷小王", text(settings, R.id.etNickname));
        assertEquals("未实名", text(settings, R.id.is_real_name_tv));
        settings.findViewById(R.id.llRealName).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Password: a wrong old password is refused, the right one changes it and closes both screens.
        settings.findViewById(R.id.viewModifyPwd).performClick();
        Intent toPassword = shadowOf(settings).getNextStartedActivity();
        ModifyPasswordActivity password = Robolectric.buildActivity(ModifyPasswordActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.etOldPwd)).setText("wrong1");
        ((EditText) password.findViewById(R.id.etNewPwd)).setText("new456");
        password.findViewById(R.id.viewSubmit).performClick();
        TestBackend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());
        ((EditText) password.findViewById(R.id.etOldPwd)).setText("abc123");
        password.findViewById(R.id.viewSubmit).performClick();
        TestBackend.idleUntil(password::isFinishing);
        assertEquals("new456", user(backend).get("password").getAsString());
        // Delivers RESULT_OK to settings as if the password screen had returned, and settings
        // finishes in response.
        shadowOf(settings).receiveResult(toPassword, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());

        // Phone: code sent, countdown running, submit with the code the server kept.
        settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        settings.findViewById(R.id.viewModifyPhone).performClick();
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("当前手机号：13800000001", text(phone, R.id.tvPhone));
        ((EditText) phone.findViewById(R.id.etNewPhone)).setText("13900000009");
        phone.findViewById(R.id.tvCode).performClick();
        TestBackend.idleUntil(() -> text(phone, R.id.tvCode).equals("60秒后重新发送"));
        assertFalse(phone.findViewById(R.id.tvCode).isEnabled());
        ((EditText) phone.findViewById(R.id.etCode)).setText(backend.store().get("codes").get("13900000009:2").getAsString());
        phone.findViewById(R.id.viewSubmit).performClick();
        TestBackend.idleUntil(phone::isFinishing);
        assertEquals("13900000009", user(backend).get("mobile").getAsString());
        // The change reaches both the server store and the locally cached user.
        assertEquals("13900000009", UserManager.getInstance().getLastUserInfo().getMobile());

        // Logout clears the user and the balances.
        SharedPreferencesHelper.getInstance().putData("virtual_balance", 50000L);
        // Registered only around the logout tap, so events holds only what logout posts.
        // Unregistering in finally keeps a failing tap from leaving this instance on the bus.
        EventBus.getDefault().register(this);
        try {
            settings.findViewById(R.id.logout).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNull(UserManager.getInstance().getLastUserInfo());
        assertFalse(UserManager.getInstance().getLoginStatus());
        assertEquals(0L, (long) UserManager.getInstance().getVirtualBalance());
        assertEquals(4, ((BusEvent) events.get(0)).type);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void userInfoSavesNicknameAndEmail() throws Exception {
        Backend backend = login();
        // The controller is kept so the info screen can be paused and resumed later.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        assertEquals("13800000001", text(info, R.id.tvPhone));
        info.findViewById(R.id.llNickname).performClick();
        NickNameActivity nickname = Robolectric.buildActivity(NickNameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("球迷小王", text(nickname, R.id.etName));
        ((EditText) nickname.findViewById(R.id.etName)).setText("老球迷");
        nickname.findViewById(R.id.tvSave).performClick();
        TestBackend.idleUntil(nickname::isFinishing);
        assertEquals("老球迷", user(backend).get("nickname").getAsString());
        // Pausing and resuming makes the info screen read the user again and show the nickname
        // saved on the server.
        controller.pause().resume();
        TestBackend.idleUntil(() -> text(info, R.id.tvNickname).equals("老球迷"));

        info.findViewById(R.id.llEmail).performClick();
        Intent toEmail = shadowOf(info).getNextStartedActivity();
        EmailActivity email = Robolectric.buildActivity(EmailActivity.class, toEmail).setup().get();
        ((EditText) email.findViewById(R.id.etEmail)).setText("fan@");
        email.findViewById(R.id.tvSave).performClick();
        // The format check runs locally with no request, so the toast can be read without waiting.
        assertEquals("请输入邮箱或邮箱填写不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());
        ((EditText) email.findViewById(R.id.etEmail)).setText("fan@example.com");
        email.findViewById(R.id.tvSave).performClick();
        // A valid email finishes the screen at once, without waiting for the server.
        assertTrue(email.isFinishing());
        // Passes the email screen's result code and intent to the info screen by hand, as the
        // system would. The store is checked only after the label shows the new email.
        shadowOf(info).receiveResult(toEmail, shadowOf(email).getResultCode(), shadowOf(email).getResultIntent());
        TestBackend.idleUntil(() -> text(info, R.id.tvEmail).equals("fan@example.com"));
        assertEquals("fan@example.com", user(backend).get("email").getAsString());
    }

    /**
     * Builds a new about screen for each step, because a tap may start another activity or close
     * the current one.
     */
    private AboutUsActivity about() {
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    @Test
    public void aboutPage() throws Exception {
        login();
        SharedPreferencesHelper.getInstance().putData("awt.service.phone", "400-800-8000");
        AboutUsActivity activity = about();
        assertTrue(text(activity, R.id.textVersion).length() > 0);
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.viewPolicy).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The policy tap posts a WebPageEvent whose data holds a privacy page address, instead of
        // starting an activity itself.
        assertTrue(((WebPageEvent) events.get(0)).data.contains("/privacyagree"));

        activity = about();
        activity.findViewById(R.id.viewFeedback).performClick();
        assertEquals("用户反馈", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // A file in the cache directory gives the clear-cache tap something visible to delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        activity = about();
        activity.findViewById(R.id.viewCacheClear).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // The call asks for CALL_PHONE first; once granted it dials the service number.
        activity = about();
        activity.findViewById(R.id.viewContact).performClick();
        // Without the permission, the tap starts a permission request whose intent lists the
        // permissions it asks for.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra("permissions")[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity = about();
        // Once the permission is granted, a fresh screen dials straight away, with a tel: URI
        // built from the service phone preference set at the start of the test.
        activity.findViewById(R.id.viewContact).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-8000", call.getDataString());
    }
}
