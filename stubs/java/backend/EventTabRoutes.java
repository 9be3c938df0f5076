// Backend replacement: endpoints of the event tab: one article with its text (texts in
// news.json), one live room (events.json).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class EventTabRoutes {
    static void register(Backend backend) {
        backend.route("GET", "/api/media/info", r -> {
            JsonObject article = find(backend.store().get("events").getAsJsonArray("articles"), "_id", r.query("id"));
            if (article == null) throw new Backend.Fail(404, "没有该文章");
            JsonObject view = article.deepCopy();
            view.add("content", backend.store().get("news").getAsJsonObject("contents").get(r.query("id")));
            return view;
        });
        backend.route("GET", "/api/live/room", r -> {
            JsonObject room = find(backend.store().get("events").getAsJsonArray("live_rooms"), "room_id", r.query("room_id"));
            if (room == null) throw new Backend.Fail(404, "没有该直播间");
            return room;
        });
    }

    private static JsonObject find(Iterable<JsonElement> rows, String field, String value) {
        for (JsonElement row : rows) {
            JsonObject object = row.getAsJsonObject();
            if (value != null && object.has(field) && value.equals(object.get(field).getAsString())) return object;
        }
        return null;
    }
}
