/*
 * Gives all the Robolectric tests one shared Backend. It is started lazily on the port taken from
 * the app's api_base_url resource and put back to its seed data before every test. The same call
 * also wipes app-side state that would otherwise carry over between tests: stored preferences,
 * request headers, the source string and the APP_CHECK_CACHE flag. idleUntil is the polling step
 * the tests use to wait for replies delivered on the main looper, and loadSettings builds on it.
 */
package com.tornetec.event;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;

import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend replacement in this JVM, started once, reset for each test. */
public class TestBackend {
    /**
     * Static so one server and its port outlive each test class in the JVM; only the synchronized
     * reset writes it.
     */
    private static Backend backend;

    /** Starts the backend once, puts it back to its seed data, and clears the app's stored state. */
    public static synchronized Backend reset() throws Exception {
        if (backend == null) {
            // The port of the app's api_base_url setting.
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
            // Seed data is read from stubs/data relative to the working directory, and start runs
            // only once, so no second Backend competes for the same port.
            backend = new Backend(new File("stubs/data")).start(port);
        }
        // Runs on every call, the first included, so each test begins from seed data even after an
        // earlier test edited the store.
        backend.reset();
        // The installer grants the manifest's normal permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SharedPreferencesHelper.getInstance().removeData();
        // Static app fields survive between tests in the same class loader, so headers, source and
        // the cache flag are put back by hand here.
        XApplication.getHeaderMap().clear();
        XApplication.source = "";
        XApplication.APP_CHECK_CACHE = false;
        return backend;
    }

    /** The app's settings load (ConfigManager), until the older module's rates are stored too. */
    public static void loadSettings() throws InterruptedException {
        com.tornetec.event.ui.home.manager.ConfigManager.getInstance().refresh();
        // refresh only starts the load; the wait ends once carps_coin_rate holds a non-empty
        // string, or fails after 10 s if it never does.
        idleUntil(() -> !SharedPreferencesHelper.getInstance().getString("carps_coin_rate", "").isEmpty());
    }

    /** Runs the main looper until the condition holds (replies arrive there); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time rather than the looper's clock, because replies come
        // from real threads that looper time does not drive.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round runs the tasks already posted to the main looper and then sleeps 10 ms so
            // the network thread can post more; a condition already true on entry returns without
            // idling at all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
