// Backend replacement: the app's settings, the awt.* keys the screens read from prefs (seed config.json).
package backend;

class ConfigRoutes {
    static void register(Backend backend) {
        backend.route("GET", "/api/system/config", request -> backend.store().get("config"));
    }
}
