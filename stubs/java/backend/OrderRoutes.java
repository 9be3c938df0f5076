// Backend replacement: the user's order lists: shop orders (shop.json) and guess orders
// (events.json guess_orders, made by /api/guess/pre), newest first, without card passwords.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class OrderRoutes {

    static void register(Backend backend) {
        backend.route("GET", "/api/shop/orders", r -> mine(backend, r, "shop", "orders"));
        backend.route("GET", "/api/guess/orders", r -> mine(backend, r, "events", "guess_orders"));
    }

    private static JsonArray mine(Backend backend, Request r, String file, String list) throws Backend.Fail {
        String user = Accounts.user(backend, r).get("_id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.store().get(file).getAsJsonArray(list)) {
            JsonObject order = e.getAsJsonObject();
            if (user.equals(order.get("user_id").getAsString())) {
                JsonObject row = order.deepCopy();
                row.remove("card_pass");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
