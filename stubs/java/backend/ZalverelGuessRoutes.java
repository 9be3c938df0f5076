// Backend replacement: the zalverel guess area (navigation, leaderboards, prize goods and orders,
// points exchange, matches, the user's guess orders). Envelope {status, msg, data}; seed zalverel_guess.json.
// Amounts are in hundredths (rate 100), as the fund info gives them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.ZalverelRoutes.reply;
import static backend.ZalverelRoutes.user;

class ZalverelGuessRoutes {

    static void register(Backend backend) {
        backend.route("POST", "/hci/customer/nav", r -> {
            JsonObject navs = state(backend).getAsJsonObject("navs");
            String key = r.body("nav_key");
            if (key == null || !navs.has(key)) return reply("0", "没有该导航", null);
            JsonObject nav = navs.getAsJsonObject(key).deepCopy();
            for (JsonElement e : nav.getAsJsonArray("nav_list")) {
                for (String field : new String[]{"icon", "url"}) {
                    if (e.getAsJsonObject().has(field)) e.getAsJsonObject().addProperty(field, absolute(r, e.getAsJsonObject().get(field).getAsString()));
                }
            }
            return reply("200", "ok", nav);
        });
        backend.route("POST", "/hci/member/rank", r -> {
            String type = r.body("rank_type");
            JsonArray board = new JsonArray();
            if ("4".equals(type)) {
                // wealth: the users' coin balances
                for (JsonElement e : backend.store().get("accounts").getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject(), row = new JsonObject();
                    row.add("uid", u.get("_id"));
                    row.add("nickname", u.get("nickname"));
                    row.addProperty("value", u.get("virtual_balance").getAsString());
                    board.add(row);
                }
            } else if (type != null && state(backend).getAsJsonObject("ranks").has(type)) {
                board = state(backend).getAsJsonObject("ranks").getAsJsonArray(type).deepCopy();
            }
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement e : board) rows.add(e.getAsJsonObject());
            rows.sort((a, b) -> Double.compare(number(b.get("value").getAsString()), number(a.get("value").getAsString())));
            JsonArray ranked = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rank", String.valueOf(i + 1));
                ranked.add(rows.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("member_rank", ranked);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/goods/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : state(backend).getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("tpl").getAsString().equals(r.body("type"))) list.add(goods(r, e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("goods_list", list);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/goods/info", r -> {
            JsonObject goods = find(state(backend).getAsJsonArray("goods"), "g_id", r.body("goods_id"));
            return goods == null ? reply("0", "商品不存在", null) : reply("200", "ok", goods(r, goods));
        });
        backend.route("POST", "/hci/goods/order", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject goods = find(state(backend).getAsJsonArray("goods"), "g_id", r.body("goods_id"));
            if (goods == null) return reply("0", "商品不存在", null);
            int stock = goods.get("stock").getAsInt();
            long price = goods.get("price").getAsLong();
            if (stock <= 0) return reply("0", "商品已兑完", null);
            if (user.get("bounty_balance").getAsLong() < price) return reply("0", "积分不足", null);
            user.addProperty("bounty_balance", user.get("bounty_balance").getAsLong() - price);
            goods.addProperty("stock", String.valueOf(stock - 1));
            JsonObject order = new JsonObject();
            order.add("uid", user.get("_id"));
            order.add("g_id", goods.get("g_id"));
            order.addProperty("spec_id", r.body("spec_id"));
            order.addProperty("price", price);
            state(backend).getAsJsonArray("prize_orders").add(order);
            return reply("200", "兑换成功", null);
        });
        backend.route("POST", "/hci/fund/exchange", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            long amount = r.body("amount") == null || !r.body("amount").matches("\\d+") ? 0 : Long.parseLong(r.body("amount"));
            long points = user.get("bounty_balance").getAsLong();
            if (amount <= 0) return reply("0", "请输入兑换数量", null);
            if (amount > points) return reply("0", "积分不足", null);
            user.addProperty("bounty_balance", points - amount);
            user.addProperty("virtual_balance", user.get("virtual_balance").getAsLong() + amount);
            return reply("200", "兑换成功", null);
        });
        backend.route("POST", "/hci/match/list", r -> {
            JsonArray list = new JsonArray();
            String status = r.body("page") == null ? "0" : r.body("page");
            for (JsonElement e : state(backend).getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if ((r.body("type") == null || m.get("sport_fid").getAsString().equals(r.body("type")))
                        && m.get("status").getAsString().equals(status)) list.add(m);
            }
            JsonObject data = new JsonObject();
            data.add("match_list", list);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/guess/list", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonArray list = new JsonArray();
            for (JsonElement e : state(backend).getAsJsonArray("guesses")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("uid").equals(user.get("_id")) && g.get("type").getAsString().equals(r.body("type"))) list.add(g);
            }
            JsonObject data = new JsonObject();
            data.add("order_list", list);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/guess/info", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject g = find(state(backend).getAsJsonArray("guesses"), "order_sn", r.body("order_sn"));
            if (g == null || !g.get("uid").equals(user.get("_id"))) return reply("0", "订单不存在", null);
            JsonObject data = new JsonObject();
            data.add("main", g);
            return reply("200", "ok", data);
        });
    }

    static JsonObject state(Backend backend) {
        return backend.store().get("zalverel_guess");
    }

    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Goods as the app shows them: the price (hundredths) in points. */
    static JsonObject goods(Request r, JsonObject goods) {
        JsonObject shown = goods.deepCopy();
        shown.addProperty("picture", absolute(r, goods.get("picture").getAsString()));
        shown.addProperty("price_str", new java.math.BigDecimal(goods.get("price").getAsString()).movePointLeft(2).stripTrailingZeros().toPlainString());
        return shown;
    }

    /** A path of this server as a full URL. */
    static String absolute(Request r, String path) {
        return "http://" + r.header("Host") + (path.startsWith("/") ? "" : "/") + path;
    }

    static double number(String value) {
        return Double.parseDouble(value.replace("%", ""));
    }
}
