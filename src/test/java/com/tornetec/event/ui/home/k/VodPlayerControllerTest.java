/*
 * Checks that the singleton VodPlayerController can stop a row that it was asked to play on a
 * NOTWIFI network, before any player exists. The row is a dynamic proxy of MatchPlaybackView. It
 * logs every method name called on it and reports position 3, so the test can see the index the
 * controller keeps and the release callback it makes.
 */
package com.tornetec.event.ui.home.k;

import android.app.Activity;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerControllerTest {

    /** A row kept for later on mobile data (no player made yet) can be stopped. */
    @Test
    public void rowWaitingForMobileDataStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> states = new ArrayList<>();
        // Every call is recorded in states. getPosition answers 3; every other method answers
        // null, which also serves the void methods.
        MatchPlaybackView row = (MatchPlaybackView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MatchPlaybackView.class}, (proxy, method, args) -> {
                    states.add(method.getName());
                    return "getPosition".equals(method.getName()) ? 3 : null;
                });
        VodPlayerController controller = VodPlayerController.getInstance();
        controller.setActivity(activity);
        controller.play(row, activity, () -> { }, new AliyunLocalSource(), "NOTWIFI", new FrameLayout(activity));
        // Even without a player, play records the row's position as the current index.
        assertEquals(3, controller.getCurrentIndex());
        controller.stop();
        // After stop, the current index falls back to -1, and the row is told through
        // onPlayerReleased.
        assertEquals(-1, controller.getCurrentIndex());
        assertTrue(states.contains("onPlayerReleased"));
    }
}
