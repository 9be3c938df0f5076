// Backend replacement: the zalverel expert schemes (detail, buying, the user's bought ones), betting on
// a scheme's pick, following experts, coin goods with their (never paid) orders and the prop shop.
// Envelope {status, msg, data}; seed zalverel_scheme.json. Coins are in hundredths (virtual_balance).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.ZalverelGuessRoutes.absolute;
import static backend.ZalverelGuessRoutes.find;
import static backend.ZalverelRoutes.reply;
import static backend.ZalverelRoutes.user;

class ZalverelSchemeRoutes {

    static void register(Backend backend) {
        backend.route("POST", "/hci/scheme/detail", r -> {
            JsonObject scheme = find(state(backend).getAsJsonArray("schemes"), "article_id", r.body("article_id"));
            if (scheme == null) return reply("0", "方案不存在", null);
            JsonObject user = user(backend, r);
            JsonObject event = state(backend).getAsJsonObject("events").getAsJsonObject(scheme.get("event").getAsString());
            JsonObject expert = find(state(backend).getAsJsonArray("experts"), "expert_id", scheme.get("expert_id").getAsString());
            boolean bought = user != null && bought(backend, user, scheme);
            JsonObject data = new JsonObject();
            for (String field : new String[]{"title", "update_time", "is_over", "is_hit", "price"}) data.add(field, scheme.get(field));
            data.addProperty("is_buy", bought ? "1" : "0");
            data.addProperty("is_privilege", "0");
            data.add("event_info", event);
            JsonObject expertInfo = expert.deepCopy();
            expertInfo.addProperty("expert_avatar", absolute(r, expert.get("expert_avatar").getAsString()));
            expertInfo.addProperty("is_follow", user != null && follows(backend, user).contains(expert.get("expert_id")) ? "1" : "0");
            data.add("expert_info", expertInfo);
            // the pick and the reasoning only for an open scheme
            if (bought || "1".equals(scheme.get("is_over").getAsString()) || "0".equals(scheme.get("price").getAsString())) {
                JsonObject sp = event.getAsJsonArray("sp_list").get(0).getAsJsonObject();
                JsonObject follow = new JsonObject();
                follow.add("name", sp.get("name"));
                JsonArray ops = new JsonArray();
                ops.add(find(sp.getAsJsonArray("op_list"), "oid", scheme.get("pick").getAsString()));
                follow.add("op_list", ops);
                data.add("follow_sp", follow);
                data.add("recom_reason", scheme.get("recom_reason"));
            }
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/scheme/buy", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject scheme = find(state(backend).getAsJsonArray("schemes"), "article_id", r.body("article_id"));
            if (scheme == null) return reply("0", "方案不存在", null);
            if (bought(backend, user, scheme)) return reply("0", "您已购买该方案", null);
            if (!pay(user, scheme.get("price").getAsLong() * 100)) return reply("0", "金币不足", null);
            JsonObject purchase = new JsonObject();
            purchase.add("uid", user.get("_id"));
            purchase.add("article_id", scheme.get("article_id"));
            purchase.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            state(backend).getAsJsonArray("purchases").add(purchase);
            return reply("200", "购买成功", null);
        });
        backend.route("POST", "/hci/scheme/list", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonElement e : state(backend).getAsJsonArray("purchases")) {
                if (e.getAsJsonObject().get("uid").equals(user.get("_id"))) mine.add(e.getAsJsonObject());
            }
            mine.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            int page = Integer.parseInt(r.body("page")), size = Integer.parseInt(r.body("page_size"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject scheme = find(state(backend).getAsJsonArray("schemes"), "article_id", mine.get(i).get("article_id").getAsString());
                JsonObject item = new JsonObject();
                for (String field : new String[]{"article_id", "title", "price", "is_over", "is_hit"}) item.add(field, scheme.get(field));
                item.add("expert_name", find(state(backend).getAsJsonArray("experts"), "expert_id", scheme.get("expert_id").getAsString()).get("expert_name"));
                item.add("buy_time", mine.get(i).get("time"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("scheme_list", list);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/bet/place", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject option = r.body().getAsJsonArray("op_list").get(0).getAsJsonObject();
            JsonObject event = state(backend).getAsJsonObject("events").getAsJsonObject(option.get("event_id").getAsString());
            if (event == null || !"0".equals(event.get("event_status").getAsString())) return reply("0", "该赛事已停止竞猜", null);
            JsonObject sp = event.getAsJsonArray("sp_list").get(0).getAsJsonObject();
            JsonObject op = find(sp.getAsJsonArray("op_list"), "oid", option.get("op_id").getAsString());
            long amount = option.get("amount").getAsLong();
            if (op == null || amount <= 0) return reply("0", "投注选项无效", null);
            if (!pay(user, amount)) return reply("0", "余额不足", null);
            JsonArray guesses = ZalverelGuessRoutes.state(backend).getAsJsonArray("guesses");
            JsonObject guess = new JsonObject();
            guess.addProperty("id", guesses.size() + 1);
            guess.add("uid", user.get("_id"));
            guess.addProperty("type", "1");
            guess.addProperty("order_sn", "G" + System.currentTimeMillis() + guesses.size());
            guess.addProperty("oid", String.valueOf(guesses.size() + 1));
            for (String field : new String[]{"event_id", "league_name", "home_team", "home_id", "away_team", "away_id", "home_score",
                    "away_score", "event_start_time", "sport_id", "sport_fid", "dimension"}) guess.add(field, event.get(field));
            guess.addProperty("event_name", "");
            guess.addProperty("home_icon", "");
            guess.addProperty("away_icon", "");
            guess.add("sp_name", sp.get("name"));
            guess.add("op_name", op.get("name"));
            guess.add("op_odds", op.get("odds"));
            guess.addProperty("draw_result", "");
            guess.addProperty("amount_bet", String.valueOf(amount));
            guess.addProperty("amount_win", "0");
            guess.addProperty("amount_max_win", new java.math.BigDecimal(amount).multiply(new java.math.BigDecimal(op.get("odds").getAsString())).toBigInteger().toString());
            guess.addProperty("betting_time", String.valueOf(System.currentTimeMillis() / 1000));
            guess.addProperty("status", "0");
            guesses.add(guess);
            JsonObject data = new JsonObject();
            JsonArray sns = new JsonArray();
            sns.add(guess.get("order_sn"));
            data.add("order_sn_list", sns);
            return reply("200", "投注成功", data);
        });
        backend.route("POST", "/hci/expert/attention", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            String expertId = r.body("expert_id");
            if (find(state(backend).getAsJsonArray("experts"), "expert_id", expertId) == null) return reply("0", "专家不存在", null);
            JsonArray follows = follows(backend, user);
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(expertId);
            follows.remove(id);
            if ("1".equals(r.body("action"))) follows.add(id);
            return reply("200", "1".equals(r.body("action")) ? "关注成功" : "已取消关注", null);
        });
        backend.route("POST", "/hci/recharge/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : state(backend).getAsJsonArray("recharge_goods")) {
                JsonObject goods = e.getAsJsonObject().deepCopy();
                goods.addProperty("icon", absolute(r, goods.get("icon").getAsString()));
                goods.addProperty("price_str", "¥" + new java.math.BigDecimal(goods.get("price").getAsString()).movePointLeft(2).stripTrailingZeros().toPlainString());
                list.add(goods);
            }
            JsonObject data = new JsonObject();
            data.add("recharge_list", list);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/pay/style", r -> {
            JsonObject data = new JsonObject();
            data.add("pay_list", state(backend).getAsJsonArray("pay_ways"));
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/pay/order", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject goods = find(state(backend).getAsJsonArray("recharge_goods"), "id", r.body("goods_id"));
            if (goods == null || find(state(backend).getAsJsonArray("pay_ways"), "pay_id", r.body("pay_id")) == null) return reply("0", "订单无效", null);
            JsonArray orders = state(backend).getAsJsonArray("pay_orders");
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", "R" + (1000 + orders.size()));
            order.add("uid", user.get("_id"));
            order.add("goods_id", goods.get("id"));
            order.addProperty("count", r.body("count"));
            order.addProperty("total", goods.get("price").getAsLong() * Long.parseLong(r.body("count")));
            order.addProperty("pay_id", r.body("pay_id"));
            order.addProperty("status", "unpaid");
            orders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("order_info", "out_trade_no=" + order.get("order_sn").getAsString() + "&total_amount=" + order.get("total").getAsString());
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/prop/list", r -> {
            JsonObject data = new JsonObject();
            data.add("prop_list", state(backend).getAsJsonArray("props"));
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/prop/buy", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject prop = find(state(backend).getAsJsonArray("props"), "prop_id", r.body("goods_id"));
            if (prop == null) return reply("0", "道具不存在", null);
            if (!pay(user, prop.get("price").getAsLong())) return reply("0", "金币不足", null);
            JsonObject mine = props(backend, user);
            String id = prop.get("prop_id").getAsString();
            mine.addProperty(id, (mine.has(id) ? mine.get(id).getAsInt() : 0) + 1);
            return reply("200", "购买成功", null);
        });
        backend.route("POST", "/hci/prop/mine", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> held : props(backend, user).entrySet()) {
                JsonObject prop = find(state(backend).getAsJsonArray("props"), "prop_id", held.getKey()).deepCopy();
                prop.add("count", held.getValue());
                list.add(prop);
            }
            JsonObject data = new JsonObject();
            data.add("prop_list", list);
            return reply("200", "ok", data);
        });
    }

    static JsonObject state(Backend backend) {
        return backend.store().get("zalverel_scheme");
    }

    static boolean bought(Backend backend, JsonObject user, JsonObject scheme) {
        for (JsonElement e : state(backend).getAsJsonArray("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("uid").equals(user.get("_id")) && p.get("article_id").equals(scheme.get("article_id"))) return true;
        }
        return false;
    }

    static JsonArray follows(Backend backend, JsonObject user) {
        JsonObject follows = state(backend).getAsJsonObject("follows");
        String uid = user.get("_id").getAsString();
        if (!follows.has(uid)) follows.add(uid, new JsonArray());
        return follows.getAsJsonArray(uid);
    }

    static JsonObject props(Backend backend, JsonObject user) {
        JsonObject all = state(backend).getAsJsonObject("user_props");
        String uid = user.get("_id").getAsString();
        if (!all.has(uid)) all.add(uid, new JsonObject());
        return all.getAsJsonObject(uid);
    }

    /** Takes amount (hundredths of a coin) from the user's coins, if there are enough. */
    static boolean pay(JsonObject user, long amount) {
        long balance = user.get("virtual_balance").getAsLong();
        if (balance < amount) return false;
        user.addProperty("virtual_balance", balance - amount);
        return true;
    }
}
