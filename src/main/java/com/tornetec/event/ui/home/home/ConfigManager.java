/*
 * Adds nothing to the parent, and its private constructor blocks instances, so callers go through
 * the parent's getInstance().
 */
package com.tornetec.event.ui.home.home;

/**
 * The same settings loader under the name some screens import; getInstance() is the one in
 * ui.home.manager.
 */
public class ConfigManager extends com.tornetec.event.ui.home.manager.ConfigManager {
    private ConfigManager() {
    }
}
