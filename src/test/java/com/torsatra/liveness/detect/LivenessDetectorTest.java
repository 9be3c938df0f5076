/*
 * Checks that LivenessDetector's shared instance tries again after a failed load. The private
 * faceDetector field is cleared by reflection so nothing from earlier runs counts. initDetector
 * must then return 1 twice for a path with no model, and 0 for the app's files directory.
 */
package com.torsatra.liveness.detect;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LivenessDetectorTest {

    /** A detector whose model can't be loaded isn't taken as ready on the next try. */
    @Test
    public void failedInitIsTriedAgain() throws Exception {
        LivenessDetector detector = LivenessDetector.getInstance();
        Field native_ = LivenessDetector.class.getDeclaredField("faceDetector");
        native_.setAccessible(true);
        native_.set(detector, null);
        Handler handler = new Handler(Looper.getMainLooper());
        String missing = RuntimeEnvironment.getApplication().getFilesDir() + "/no-model";
        assertEquals(1, detector.initDetector(missing, handler));
        // The second 1 shows the failed call cached nothing that a later call would treat as
        // ready.
        assertEquals(1, detector.initDetector(missing, handler));
        assertEquals(0, detector.initDetector(RuntimeEnvironment.getApplication().getFilesDir().getPath(), handler));
    }
}
