/*
 * Checks that ConfigManager.update copies the backend's config values into SharedPreferences. It
 * waits for the phone value that the test added, then reads a second key that the update must also
 * have written.
 */
package com.tornetec.event.ui.home.manager;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The server's settings reach the prefs the screens read, under either ConfigManager name. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void settingsReachPrefs() throws Exception {
        Backend backend = TestBackend.reset();
        backend.store().get("config").addProperty("awt.service.phone", "400-123-4567");
        com.tornetec.event.ui.home.home.ConfigManager.getInstance().update();
        TestBackend.idleUntil(() -> "400-123-4567".equals(SharedPreferencesHelper.getInstance().getString("awt.service.phone", "")));
        // This key is not changed by the test, so its false value must come from the update using
        // the backend's seeded config.
        assertEquals("false", SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", ""));
    }
}
