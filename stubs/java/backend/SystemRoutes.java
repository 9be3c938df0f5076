// Backend replacement: app status, adverts and navigation lists by key (seed system.json).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SystemRoutes {
    static void register(Backend backend) {
        // The status of the channel that asks (review mode = 0); the default one otherwise.
        backend.route("GET", "/api/system/status", request -> {
            JsonObject system = backend.store().get("system");
            JsonObject statuses = system.getAsJsonObject("status");
            String channel = request.query("channel");
            JsonElement status = channel != null && statuses.has(channel) ? statuses.get(channel) : statuses.get("default");
            // Each request is logged with the device and the headers that identify the install.
            JsonObject log = new JsonObject();
            log.addProperty("channel", channel);
            log.addProperty("device", request.query("device"));
            log.addProperty("channel_id", request.header("Channel-Id"));
            if (!system.has("status_requests")) system.add("status_requests", new com.google.gson.JsonArray());
            system.getAsJsonArray("status_requests").add(log);
            JsonObject data = new JsonObject();
            data.add("status", status);
            return data;
        });
        backend.route("GET", "/api/system/adverts", request -> {
            JsonObject adverts = backend.store().get("system").getAsJsonObject("adverts");
            String key = request.query("key");
            // An unknown slot has no list; a known one answers what it holds, empty or not.
            if (key == null || !adverts.has(key)) return null;
            return adverts.get(key);
        });
        backend.route("GET", "/api/system/navigation", request -> {
            JsonObject navigation = backend.store().get("system").getAsJsonObject("navigation");
            String key = request.query("key");
            if (key == null || !navigation.has(key)) throw new Backend.Fail(404, "没有该导航");
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.add("rows", navigation.get(key));
            return data;
        });
    }
}
