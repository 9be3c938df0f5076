/*
 * Drives the splash screen, WelcomeActivity, against the backend. It covers which activity the
 * launcher resolves, the status request the app sends, the two-page guide on first run, the
 * open-screen advert countdown on later runs, the skip tap, the fallbacks to the main screen, and
 * how the install channel is stored. Preferences set before launch choose the path: with
 * "kaipingye" set to "1" the countdown path runs, and without it the guide shows. Each test reads
 * the backend store to see what the app sent, or edits it to change what the app will receive.
 */
package com.tornetec.event;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hokas.myutils.DeviceUtils;
import com.joker.pager.BannerPager;
import com.tornetec.events.EventsApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Backend backend;
    private SharedPreferencesHelper prefs;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.reset();
        prefs = SharedPreferencesHelper.getInstance();
    }

    /**
     * setup() runs create, start and resume, so the activity's requests go out at once and its
     * replies arrive while the test holds it.
     */
    private WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock and runs the delayed posts that fall due, such as countdown
     * ticks; unlike idleUntil it does not wait on real-time replies.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call returns null unless
     * another start happened in between.
     */
    private static String opened(WelcomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private JsonArray statusRequests() {
        JsonObject system = backend.store().get("system");
        // Gives an empty array until a request has reached the backend, so callers can poll its
        // size without a null check.
        return system.has("status_requests") ? system.getAsJsonArray("status_requests") : new JsonArray();
    }

    @Test
    public void startRunsTheApplicationAndTheLauncherIsTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EventsApplication);
        assertEquals("official", XApplication.channelname);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(WelcomeActivity.class.getName(), launcher.activityInfo.name);
    }

    @Test
    public void statusIsAskedWithChannelAndDeviceThenAdvertsLoad() throws Exception {
        // Channel-Id is stored beforehand, so the request carries "c9" as channel_id rather than
        // the install channel used in the last test.
        prefs.putData("Channel-Id", "c9");
        prefs.putData("kaipingye", "1");
        WelcomeActivity activity = launch();
        // The test treats the visible banner as the sign that the status reply and the adverts
        // have both been handled, so the recorded request can be read.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.bannerPager).getVisibility() == View.VISIBLE);
        JsonObject request = statusRequests().get(0).getAsJsonObject();
        assertEquals("official", request.get("channel").getAsString());
        assertEquals(DeviceUtils.getDeviceInfo(activity), request.get("device").getAsString());
        assertEquals("c9", request.get("channel_id").getAsString());
        // 101 is the value the status reply supplies, stored under tornetec_app_statue.
        assertEquals(101, (int) prefs.getInteger("tornetec_app_statue"));
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensMain() throws Exception {
        prefs.putData("Channel-Id", "c9");
        WelcomeActivity activity = launch();
        BannerPager<?> banner = activity.findViewById(R.id.bannerPager);
        TestBackend.idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        // On the guide path the countdown row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_time).getVisibility());
        ViewPager pager = banner.getViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        // Five seconds of looper time with nothing started shows that no timer runs on this path.
        idleFor(5000);
        assertNull("the guide has no countdown", opened(activity));

        // Jumps to the last page without animation, then idles so the pager lays that page out.
        pager.setCurrentItem(1, false);
        idleFor(100);
        // The pager's last child is taken as the page just added, and its mask must be visible
        // there to be clickable.
        View mask = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.view);
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        assertEquals(MainActivity.class.getName(), opened(activity));
        // Leaving the guide stores "1", so the next launch takes the countdown path.
        assertEquals("1", prefs.getString("kaipingye", "0"));
    }

    @Test
    public void laterRunsCountDownTheOpenScreenAdvertThenOpenMain() throws Exception {
        prefs.putData("Channel-Id", "c9");
        prefs.putData("kaipingye", "1");
        WelcomeActivity activity = launch();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.bannerPager).getVisibility() == View.VISIBLE);
        TextView time = activity.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_time).getVisibility());
        // rotation_time 4000 ms shows 4, then one less each second; at 1 the main screen opens.
        assertEquals("3", time.getText().toString());
        idleFor(1000);
        assertEquals("2", time.getText().toString());
        assertNull(opened(activity));
        // Two separate one-second steps, so each tick runs at its own time; after them
        // MainActivity has been started and the splash is finishing.
        idleFor(1000);
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheCountdownSkipsOnceToMain() throws Exception {
        prefs.putData("Channel-Id", "c9");
        prefs.putData("kaipingye", "1");
        WelcomeActivity activity = launch();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.bannerPager).getVisibility() == View.VISIBLE);
        View skip = activity.findViewById(R.id.ll_time);
        // Two taps back to back: the first starts MainActivity and the second falls within the 1 s
        // guard; the first intent is consumed by opened, so the following null proves the second
        // tap started nothing.
        skip.performClick();
        skip.performClick();
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertNull("a second tap within 1 s does nothing", opened(activity));
    }

    @Test
    public void noAdvertsOrAFailedRequestGoStraightToMain() throws Exception {
        prefs.putData("Channel-Id", "c9");
        prefs.putData("kaipingye", "1");
        // The store objects are live, so editing this one changes the next advert reply without a
        // restart.
        JsonObject adverts = backend.store().get("system").getAsJsonObject("adverts");
        adverts.add("awt.adverts.open.screen", new JsonArray());
        WelcomeActivity empty = launch();
        // With no adverts nothing becomes visible, so the test waits on finishing instead of on
        // the banner.
        TestBackend.idleUntil(empty::isFinishing);
        assertEquals(MainActivity.class.getName(), opened(empty));

        // With the key gone, this launch takes the path the test calls a failed request, and it
        // must still end on the main screen.
        adverts.remove("awt.adverts.open.screen");
        WelcomeActivity failed = launch();
        TestBackend.idleUntil(failed::isFinishing);
        assertEquals(MainActivity.class.getName(), opened(failed));
    }

    @Test
    public void withNoStoredChannelTheInstallChannelIsStoredAndSent() throws Exception {
        WelcomeActivity activity = launch();
        // Advances two seconds of looper time before polling, so any delayed start of the status
        // request has already run.
        idleFor(2000);
        TestBackend.idleUntil(() -> statusRequests().size() > 0);
        // With nothing stored, the install channel "tornetec" must be written to preferences, to
        // the shared header map and into the request body.
        assertEquals("tornetec", prefs.getString("Channel-Id", ""));
        assertEquals("tornetec", XApplication.getHeaderMap().get("Channel-Id"));
        assertEquals("tornetec", statusRequests().get(0).getAsJsonObject().get("channel_id").getAsString());
    }
}
