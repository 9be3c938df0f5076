// Backend replacement: endpoints of the event area: events, leagues, guesses (seed events.json),
// experts and schemes (experts.json), live rooms and articles (events.json), shop orders (shop.json), tickets (tickets.json).
// Times in seconds; amounts in base units (coins ×100, cents); balances on the users of accounts.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

class EventRoutes {
    /** Fund types → balance fields: 21 coins, 22 points, 23 capital. */
    private static final Map<String, String> FUNDS = Map.of("21", "virtual_balance", "22", "bounty_balance", "23", "capital_balance");

    static void register(Backend backend) {
        // Events not yet finished, soonest first.
        backend.route("GET", "/api/event/latest", r -> {
            JsonObject data = new JsonObject();
            data.add("tips", backend.store().get("events").get("latest_tips"));
            data.add("rows", page(list(backend, "events", "events").stream().filter(e -> num(e, "is_finish") == 0)
                    .sorted(Comparator.comparingLong(e -> num(e, "begin_time")))
                    .map(e -> event(backend, e)).collect(Collectors.toList()), "1", r.query("count")));
            return data;
        });
        backend.route("GET", "/api/event/list", r -> {
            String begin = r.query("begin_time"), end = r.query("end_time");
            return page(list(backend, "events", "events").stream()
                    .filter(e -> matches(e, "event_assort", r.query("event_assort")) && matches(e, "league_id", r.query("league_id"))
                            && matches(e, "game_id", r.query("game_id")) && matches(e, "_id", r.query("event_id"))
                            && matches(e, "is_finish", r.query("is_finish"))
                            && (!given(begin) || num(e, "begin_time") >= Long.parseLong(begin))
                            && (!given(end) || num(e, "begin_time") <= Long.parseLong(end)))
                    .sorted(Comparator.comparingLong(e -> num(e, "begin_time")))
                    .map(e -> event(backend, e)).collect(Collectors.toList()), r.query("page"), r.query("page_size"));
        });
        backend.route("GET", "/api/event/games", r -> filter(backend, "games", "event_assort", r.query("event_assort"), null, null));
        backend.route("GET", "/api/event/leagues", r ->
                filter(backend, "leagues", "event_assort", r.query("event_assort"), "game_id", r.query("game_id")));
        backend.route("GET", "/api/event/info", r -> event(backend, get(backend, "events", "events", "_id", r.query("id"))));

        // A bet: the stake comes from the fund type's balance; in bet mode 1 points make up what it lacks.
        backend.route("POST", "/api/guess/pre", r -> {
            JsonObject user = Accounts.user(backend, r);
            JsonObject event = get(backend, "events", "events", "_id", r.body("event_id"));
            JsonObject sp = null, op = null;
            for (JsonElement play : event.getAsJsonArray("sp")) {
                for (JsonElement option : play.getAsJsonObject().getAsJsonArray("op")) {
                    if (option.getAsJsonObject().get("_id").getAsString().equals(r.body("odds_id"))) {
                        sp = play.getAsJsonObject();
                        op = option.getAsJsonObject();
                    }
                }
            }
            if (op == null) throw new Backend.Fail(404, "没有该选项");
            long amount = Long.parseLong(r.body("amount"));
            if (amount <= 0) throw new Backend.Fail(400, "投注数量有误");
            String coinField = FUNDS.get(r.body("funds_type")), pointField = FUNDS.get(r.body("bounty_funds_type"));
            long coins = Math.min(amount, num(user, coinField)), points = 0;
            if (coins < amount) {
                JsonObject rates = backend.store().get("events");
                points = ((amount - coins) * num(rates, "integral_rate") + num(rates, "coin_rate") - 1) / num(rates, "coin_rate");
                if (!"1".equals(r.body("bet_mode")) || points > num(user, pointField)) throw new Backend.Fail(400, "余额不足");
            }
            user.addProperty(coinField, num(user, coinField) - coins);
            if (points > 0) user.addProperty(pointField, num(user, pointField) - points);
            JsonArray orders = backend.store().get("events").getAsJsonArray("guess_orders");
            JsonObject order = event(backend, event);
            order.remove("sp");
            String number = "G" + (100001 + orders.size());
            order.addProperty("_id", number);
            order.addProperty("order_number", number);
            order.addProperty("event_id", event.get("_id").getAsString());
            order.addProperty("user_id", user.get("_id").getAsString());
            order.addProperty("odds_id", op.get("_id").getAsString());
            order.add("odds", op.get("odds"));
            order.add("odds_name", op.get("name"));
            order.add("prize_odds_name", op.get("name"));
            order.addProperty("sp_name", sp.get("name").getAsString() + " " + sp.get("group_name").getAsString());
            order.add("desc", sp.get("desc"));
            order.addProperty("amount", amount);
            order.addProperty("coins", coins);
            order.addProperty("points", points);
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            order.addProperty("support_mode", 0);
            order.addProperty("return_amount", 0);
            order.addProperty("lottery_result", 0);
            order.addProperty("status", 1);
            order.addProperty("order_assort", r.body("order_assort"));
            orders.add(order);
            return number;
        });
        backend.route("GET", "/api/guess/order", r -> guessOrder(backend, r));
        backend.route("GET", "/api/guess/status", r -> guessOrder(backend, r));

        backend.route("POST", "/api/expert/follow", r -> follow(backend, r, true));
        backend.route("POST", "/api/expert/unfollow", r -> follow(backend, r, false));
        backend.route("GET", "/api/expert/info", r ->
                expert(backend, get(backend, "experts", "experts", "_id", r.query("id")), userId(backend, r)));
        backend.route("GET", "/api/expert/list", r -> {
            String user = userId(backend, r);
            return page(list(backend, "experts", "experts").stream().filter(x -> matches(x, "event_assort", r.query("event_assort")))
                    .sorted(Comparator.comparingDouble(x -> "return".equals(r.query("sort")) ? -x.get("return_rate").getAsDouble() : 0))
                    .map(x -> expert(backend, x, user)).collect(Collectors.toList()), r.query("page"), r.query("page_size"));
        });
        // lock "1": on sale; "2": settled.
        backend.route("GET", "/api/expert/schemes", r -> {
            String user = userId(backend, r);
            boolean onSale = "1".equals(r.query("lock"));
            return page(list(backend, "experts", "schemes").stream()
                    .filter(s -> matches(s, "expert_id", r.query("expert_id")) && onSale == (num(s, "hit_status") == 0))
                    .sorted(Comparator.comparingLong(s -> -num(s, "create_time")))
                    .map(s -> scheme(backend, s, user)).collect(Collectors.toList()), r.query("page"), r.query("page_size"));
        });
        backend.route("GET", "/api/scheme/top", r -> {
            String user = userId(backend, r);
            return page(list(backend, "experts", "schemes").stream().filter(s -> matches(s, "is_top", r.query("is_top")))
                    .sorted(Comparator.comparingLong(s -> -num(s, "create_time")))
                    .map(s -> scheme(backend, s, user)).collect(Collectors.toList()), r.query("page"), r.query("page_size"));
        });
        backend.route("GET", "/api/scheme/info", r ->
                scheme(backend, get(backend, "experts", "schemes", "_id", r.query("id")), userId(backend, r)));
        // Paid once per user, from coins (mode 0) or capital (mode 1).
        backend.route("POST", "/api/scheme/buy", r -> {
            JsonObject user = Accounts.user(backend, r);
            JsonObject scheme = get(backend, "experts", "schemes", "_id", r.body("scheme_id"));
            JsonArray purchases = backend.store().get("experts").getAsJsonArray("purchases");
            JsonPrimitive key = new JsonPrimitive(user.get("_id").getAsString() + ":" + scheme.get("_id").getAsString());
            if (purchases.contains(key)) throw new Backend.Fail(400, "已购买该方案");
            String field = "1".equals(r.body("mode")) ? "capital_balance" : "virtual_balance";
            if (num(user, field) < num(scheme, "price")) throw new Backend.Fail(400, "余额不足");
            user.addProperty(field, num(user, field) - num(scheme, "price"));
            purchases.add(key);
            scheme.addProperty("buy_count", num(scheme, "buy_count") + 1);
            return null;
        });

        backend.route("GET", "/api/live/rooms", r -> backend.store().get("events").get("live_rooms"));
        backend.route("GET", "/api/media/list", r -> filter(backend, "articles", "category", r.query("category"), null, null));

        // Shop orders of the user; the card password only through card_pass.
        backend.route("GET", "/api/shop/order", r -> {
            JsonObject order = shopOrder(backend, r, "_id", r.query("id")).deepCopy();
            order.remove("card_pass");
            return order;
        });
        backend.route("GET", "/api/shop/card_pass", r -> shopOrder(backend, r, "order_number", r.query("order_number")));
        backend.route("GET", "/api/shop/track", r -> shopOrder(backend, r, "order_number", r.query("order_number")).get("logistics"));
        backend.route("GET", "/api/shop/usable_num", r -> {
            String user = Accounts.user(backend, r).get("_id").getAsString();
            return list(backend, "shop", "orders").stream().filter(o -> user.equals(o.get("user_id").getAsString())
                    && matches(o, "category_id", r.query("category_id")) && num(o, "sub_status") == 1).count();
        });

        // The page after the ticket last_id names.
        backend.route("GET", "/api/ticket/list", r -> {
            List<JsonObject> tickets = list(backend, "tickets", "tickets");
            int from = 0;
            if (given(r.query("last_id"))) {
                while (from < tickets.size() && !matches(tickets.get(from), "_id", r.query("last_id"))) from++;
                from++;
            }
            int size = Integer.parseInt(r.query("page_size"));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(tickets.size(), from + size); i++) page.add(ticket(tickets.get(i)));
            return page;
        });
        backend.route("GET", "/api/ticket/info", r -> ticket(get(backend, "tickets", "tickets", "_id", r.query("id"))));
        backend.route("GET", "/api/ticket/gears", r -> get(backend, "tickets", "tickets", "_id", r.query("id")).get("gears"));
        // An unpaid order: the tier's stock must cover it, a coupon (required for coupon tickets) must be the user's and usable.
        backend.route("POST", "/api/ticket/buy", r -> {
            JsonObject user = Accounts.user(backend, r);
            JsonObject ticket = get(backend, "tickets", "tickets", "_id", r.body("ticket_id"));
            JsonObject file = null;
            for (JsonElement gear : ticket.has("gears") ? ticket.getAsJsonArray("gears") : new JsonArray()) {
                for (JsonElement tier : gear.getAsJsonObject().getAsJsonArray("files")) {
                    if (matches(tier.getAsJsonObject(), "gear_id", r.body("gear_id"))) file = tier.getAsJsonObject();
                }
            }
            if (file == null) throw new Backend.Fail(404, "没有该票档");
            int count = Integer.parseInt(r.body("num"));
            if (count < 1) throw new Backend.Fail(400, "请选择数量");
            if (num(file, "stock_num") < count) throw new Backend.Fail(400, "库存不足");
            String couponId = r.body("coupon_id");
            if (couponId != null || num(ticket, "price_type") == 2) {
                JsonObject coupon = couponId == null ? null : find(list(backend, "shop", "orders"), "_id", couponId);
                if (coupon == null || !matches(coupon, "user_id", user.get("_id").getAsString()) || num(coupon, "sub_status") != 1) {
                    throw new Backend.Fail(400, "兑换券不可用");
                }
                coupon.addProperty("sub_status", 2); // used: it backs this order only
            }
            file.addProperty("stock_num", num(file, "stock_num") - count);
            JsonArray orders = backend.store().get("tickets").getAsJsonArray("orders");
            JsonObject order = ticket(ticket);
            order.addProperty("order_number", "T" + (100001 + orders.size()));
            order.add("user_id", user.get("_id"));
            order.add("gear_id", file.get("gear_id"));
            order.addProperty("coupon_id", couponId);
            order.addProperty("number", count);
            order.addProperty("amount", num(ticket, "price_type") == 2 ? 0 : num(file, "price") * count);
            order.addProperty("status", 0);
            order.addProperty("status_str", "待支付");
            orders.add(order);
            return order;
        });
        backend.route("GET", "/api/ticket/order_num", r -> {
            String user = Accounts.user(backend, r).get("_id").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("count", list(backend, "tickets", "orders").stream().filter(o -> matches(o, "user_id", user)).count());
            return data;
        });
    }

    /** An event with its league, game and begin time text filled in. */
    private static JsonObject event(Backend backend, JsonObject e) {
        JsonObject view = e.deepCopy();
        JsonObject league = find(list(backend, "events", "leagues"), "_id", e.get("league_id").getAsString());
        JsonObject game = find(list(backend, "events", "games"), "_id", e.get("game_id").getAsString());
        view.add("league", league);
        view.add("league_name", league.get("name"));
        view.add("game", game);
        view.add("start_time", e.get("begin_time"));
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        view.addProperty("begin_time_str", format.format(new Date(num(e, "begin_time") * 1000)));
        return view;
    }

    static JsonObject expert(Backend backend, JsonObject x, String user) {
        JsonObject view = x.deepCopy();
        JsonArray follows = backend.store().get("experts").getAsJsonArray("follows");
        view.addProperty("is_follow", follows.contains(new JsonPrimitive(user + ":" + x.get("_id").getAsString())) ? 1 : 0);
        return view;
    }

    /** A scheme with its expert and event; reason and play only when free, bought or settled. */
    static JsonObject scheme(Backend backend, JsonObject s, String user) {
        JsonObject view = s.deepCopy();
        boolean bought = backend.store().get("experts").getAsJsonArray("purchases")
                .contains(new JsonPrimitive(user + ":" + s.get("_id").getAsString()));
        view.addProperty("is_purchased", bought ? 1 : 0);
        if (!bought && num(s, "price") > 0 && num(s, "hit_status") == 0 && !vipCovers(backend, s, user)) {
            view.remove("reason");
            view.remove("sp_name");
        }
        JsonObject event = event(backend, find(list(backend, "events", "events"), "_id", s.get("event_id").getAsString()));
        event.remove("sp");
        view.add("event", event);
        view.add("event_assort", event.get("event_assort"));
        view.add("expert", expert(backend, find(list(backend, "experts", "experts"), "_id", s.get("expert_id").getAsString()), user));
        return view;
    }

    /**
     * The app's rule for a VIP unlock: the first tier (settings "vip_list") whose scheme_limit reaches
     * the price is at or below the first tier whose point range holds the user's points.
     */
    private static boolean vipCovers(Backend backend, JsonObject s, String userId) {
        JsonObject config = backend.store().get("config");
        JsonObject user = userId == null ? null : Accounts.find(backend, "_id", userId);
        if (user == null || !config.has("vip_list") || !user.has("level_info")) return false;
        JsonArray tiers = com.google.gson.JsonParser.parseString(config.get("vip_list").getAsString()).getAsJsonArray();
        long points = num(user.getAsJsonObject("level_info"), "points");
        int schemeLevel = -1, userLevel = -1;
        for (int i = tiers.size() - 1; i >= 0; i--) {
            JsonObject tier = tiers.get(i).getAsJsonObject();
            if (num(s, "price") <= num(tier, "scheme_limit")) schemeLevel = i;
            if (points >= num(tier, "min_points") && points <= num(tier, "max_points")) userLevel = i;
        }
        return schemeLevel != -1 && schemeLevel <= userLevel;
    }

    private static JsonObject ticket(JsonObject t) {
        JsonObject view = t.deepCopy();
        view.remove("gears");
        return view;
    }

    private static Object follow(Backend backend, Request r, boolean on) throws Backend.Fail {
        JsonObject user = Accounts.user(backend, r);
        JsonObject expert = get(backend, "experts", "experts", "_id", r.body("expert_id"));
        JsonArray follows = backend.store().get("experts").getAsJsonArray("follows");
        JsonPrimitive key = new JsonPrimitive(user.get("_id").getAsString() + ":" + expert.get("_id").getAsString());
        follows.remove(key);
        if (on) follows.add(key);
        return null;
    }

    private static JsonObject guessOrder(Backend backend, Request r) throws Backend.Fail {
        JsonObject order = get(backend, "events", "guess_orders", "order_number", r.query("order_number"));
        if (!matches(order, "user_id", Accounts.user(backend, r).get("_id").getAsString())) {
            throw new Backend.Fail(404, "没有该订单");
        }
        return order;
    }

    private static JsonObject shopOrder(Backend backend, Request r, String field, String value) throws Backend.Fail {
        JsonObject order = get(backend, "shop", "orders", field, value);
        if (!matches(order, "user_id", Accounts.user(backend, r).get("_id").getAsString())) {
            throw new Backend.Fail(404, "没有该订单");
        }
        return order;
    }

    /** The user of the request's token, or null when it has none. */
    static String userId(Backend backend, Request r) {
        try {
            return Accounts.user(backend, r).get("_id").getAsString();
        } catch (Backend.Fail fail) {
            return null;
        }
    }

    private static JsonArray filter(Backend backend, String key, String field, String value, String field2, String value2) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : list(backend, "events", key)) {
            if (matches(row, field, value) && matches(row, field2, value2)) rows.add(row);
        }
        return rows;
    }

    static List<JsonObject> list(Backend backend, String file, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : backend.store().get(file).getAsJsonArray(key)) rows.add(row.getAsJsonObject());
        return rows;
    }

    private static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows) {
            if (value != null && matches(row, field, value)) return row;
        }
        return null;
    }

    private static JsonObject get(Backend backend, String file, String key, String field, String value) throws Backend.Fail {
        JsonObject row = find(list(backend, file, key), field, value);
        if (row == null) throw new Backend.Fail(404, "没有该记录");
        return row;
    }

    /** Page page (from 1) of size rows; all rows when no size is given. */
    static JsonArray page(List<JsonObject> rows, String page, String size) {
        int n = given(size) ? Integer.parseInt(size) : rows.size();
        int from = given(page) ? (Integer.parseInt(page) - 1) * n : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + n); i++) out.add(rows.get(i));
        return out;
    }

    /** No filter value, or the row's field has it. */
    static boolean matches(JsonObject row, String field, String value) {
        return !given(value) || row.has(field) && value.equals(row.get(field).getAsString());
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !"null".equals(value);
    }

    static long num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsLong() : 0;
    }
}
