// Backend replacement: the expert tab's lists: schemes by category and sort, the user's bought
// schemes, the experts the user follows. Purchases and follows are the "user:id" keys of experts.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.stream.Collectors;

class ExpertRoutes {
    static void register(Backend backend) {
        // sort: create_time newest, price dearest, red / rate the expert's streak / hit rate, is_free free only.
        backend.route("GET", "/api/scheme/list", r -> {
            String user = EventRoutes.userId(backend, r), sort = String.valueOf(r.query("sort"));
            Comparator<JsonObject> order;
            switch (sort) {
                case "price":
                    order = Comparator.comparingLong(s -> -EventRoutes.num(s, "price"));
                    break;
                case "red":
                    order = Comparator.comparingLong(s -> -EventRoutes.num(s.getAsJsonObject("expert"), "lately_red"));
                    break;
                case "rate":
                    order = Comparator.comparingDouble(s -> -s.getAsJsonObject("expert").get("hit_rate").getAsDouble());
                    break;
                default:
                    order = Comparator.comparingLong(s -> -EventRoutes.num(s, "create_time"));
            }
            return EventRoutes.page(EventRoutes.list(backend, "experts", "schemes").stream()
                    .filter(s -> !"is_free".equals(sort) || EventRoutes.num(s, "price") == 0)
                    .map(s -> EventRoutes.scheme(backend, s, user))
                    .filter(s -> EventRoutes.matches(s, "event_assort", r.query("event_assort")))
                    .sorted(order).collect(Collectors.toList()), r.query("page"), r.query("page_size"));
        });
        backend.route("GET", "/api/scheme/mine", r -> {
            String user = Accounts.user(backend, r).get("_id").getAsString();
            return EventRoutes.page(EventRoutes.list(backend, "experts", "schemes").stream()
                    .filter(s -> has(backend, "purchases", user, s))
                    .sorted(Comparator.comparingLong(s -> -EventRoutes.num(s, "create_time")))
                    .map(s -> EventRoutes.scheme(backend, s, user)).collect(Collectors.toList()), r.query("page"), r.query("page_size"));
        });
        backend.route("GET", "/api/expert/follows", r -> {
            String user = Accounts.user(backend, r).get("_id").getAsString();
            return EventRoutes.list(backend, "experts", "experts").stream().filter(x -> has(backend, "follows", user, x))
                    .map(x -> EventRoutes.expert(backend, x, user)).collect(Collectors.toList());
        });
    }

    private static boolean has(Backend backend, String key, String user, JsonObject row) {
        return backend.store().get("experts").getAsJsonArray(key).contains(new JsonPrimitive(user + ":" + row.get("_id").getAsString()));
    }
}
