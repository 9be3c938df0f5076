/*
 * Drives the feedback screen end to end against the test backend. The title comes from the intent
 * extra, and the photo button must fit inside the window. Submitting is refused with no text, and
 * with a contact that is neither a phone number nor an email. A picked photo is added to the grid,
 * and a valid submit finishes the activity. The record is then read from the backend's zalverel
 * store and checked for content, email, uid, the photo bytes in base64, and the absence of a phone
 * field.
 */
package me.zalverel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmenex.utils.UserManager;
import com.google.gson.JsonObject;
import com.tornetec.event.TestBackend;
import com.tornetec.event.ui.me.FeedBackActivity;
import com.tornetec.events.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZalverelFeedbackTest {
    /**
     * Handle returned by TestBackend.reset, used afterwards to read what the app posted.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
    }

    @Test
    public void feedbackWithPhotoAndItsRefusals() throws Exception {
        // The session token is set before the screen opens; the stored record is later expected to
        // carry uid u1001.
        UserManager.getInstance().setToken("tok-u1001");
        // The permission is granted before the activity is built, so the photo step later in the
        // test runs with storage permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("title", "用户反馈")).setup().get();
        assertEquals("用户反馈", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View add = activity.findViewById(R.id.viewPhoto);
        int[] at = new int[2];
        add.getLocationInWindow(at);
        // The view must have a width, and its left position plus that width must not pass the
        // decor view's width, so the button is wholly on screen.
        assertTrue(add.getWidth() > 0 && at[0] + add.getWidth() <= activity.getWindow().getDecorView().getWidth());
        EditText text = activity.findViewById(R.id.editFeedBack);
        EditText contact = activity.findViewById(R.id.editContact);
        Button submit = activity.findViewById(R.id.viewSubmit);
        contact.setText("13800000001");
        // With a contact but no feedback text the submit button is disabled, so the empty-text
        // refusal is reached by calling submitFeedback directly.
        assertFalse(submit.isEnabled());
        activity.submitFeedback();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        text.setText("比分更新太慢");
        contact.setText("abc");
        // Text is present now, so the button can be clicked; the contact "abc" fails the
        // phone-or-email check.
        submit.performClick();
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());

        // pick a photo: the picker answers with its path
        File photo = File.createTempFile("photo", ".png");
        // These three bytes are expected back, base64-encoded, as the first entry of the stored
        // record's imgs array.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.viewPhoto).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's result carries the chosen paths under select_result; one path gives one
        // grid item.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(1, ((GridView) activity.findViewById(R.id.imgGrid)).getAdapter().getCount());

        contact.setText("fan@example.com");
        submit.performClick();
        // The upload completes asynchronously, so the test waits until the activity is finishing
        // before reading the toast and the store.
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.store().get("zalverel").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("比分更新太慢", sent.get("content").getAsString());
        assertEquals("fan@example.com", sent.get("email").getAsString());
        assertEquals("u1001", sent.get("uid").getAsString());
        assertEquals(Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}), sent.getAsJsonArray("imgs").get(0).getAsString());
        // Only an email was given as contact, so the record must have no phone key.
        assertTrue(!sent.has("phone"));
    }
}
