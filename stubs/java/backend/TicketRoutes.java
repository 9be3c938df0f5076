// Backend replacement: ticket orders of the user (tickets.json "orders", newest first, paged by the order
// number last_id names) and the user's usable ticket vouchers (shop.json orders of category 27).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TicketRoutes {
    static void register(Backend backend) {
        backend.route("GET", "/api/ticket/orders", r -> {
            String user = Accounts.user(backend, r).get("_id").getAsString();
            JsonArray orders = backend.store().get("tickets").getAsJsonArray("orders");
            int size = Integer.parseInt(r.query("page_size"));
            boolean started = r.query("last_id") == null || r.query("last_id").isEmpty();
            JsonArray page = new JsonArray();
            for (int i = orders.size() - 1; i >= 0 && page.size() < size; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (!order.get("user_id").getAsString().equals(user)) continue;
                if (started) {
                    JsonObject view = order.deepCopy();
                    view.add("_id", order.get("order_number"));
                    page.add(view);
                } else {
                    started = order.get("order_number").getAsString().equals(r.query("last_id"));
                }
            }
            return page;
        });
        backend.route("GET", "/api/ticket/coupons", r -> {
            String user = Accounts.user(backend, r).get("_id").getAsString();
            JsonArray coupons = new JsonArray();
            for (JsonElement e : backend.store().get("shop").getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").getAsString().equals(user) && "27".equals(o.get("category_id").getAsString())
                        && o.get("sub_status").getAsInt() == 1) {
                    coupons.add(o);
                }
            }
            return coupons;
        });
    }
}
