// Backend replacement: prizes exchanged for integral points, integral exchanged into coins (seed
// me_home.json "prizes"; both write a capital record) and the standings by sport ("ranks").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class MeHomeRoutes {
    static void register(Backend backend) {
        backend.route("GET", "/api/prize/list", request -> backend.store().get("me_home").get("prizes"));
        backend.route("POST", "/api/prize/exchange", request -> {
            JsonObject user = Accounts.user(backend, request);
            JsonObject prize = WalletRoutes.byId(backend.store().get("me_home").getAsJsonArray("prizes"), request.body("id"));
            if (prize == null) throw new Backend.Fail(404, "奖品不存在");
            long points = prize.get("points").getAsLong();
            change(backend, user, 1, -points, "兑换奖品：" + prize.get("title").getAsString());
            return null;
        });
        // amount in shown units: amount × integral rate off the integral, amount × coin rate onto the coins.
        backend.route("POST", "/api/wallet/exchange", request -> {
            JsonObject user = Accounts.user(backend, request);
            long amount = request.body().get("amount").getAsLong();
            if (amount <= 0) throw new Backend.Fail(400, "数量有误");
            JsonObject config = backend.store().get("config");
            change(backend, user, 1, -amount * config.get("awt.integral.rate").getAsLong(), "兑换金币");
            change(backend, user, 0, amount * config.get("awt.coin.rate").getAsLong(), "积分兑换");
            return null;
        });
        backend.route("GET", "/api/event/rank", request -> {
            JsonObject ranks = backend.store().get("me_home").getAsJsonObject("ranks");
            String sport = request.query("event_assort");
            return sport != null && ranks.has(sport) ? ranks.get(sport) : new JsonArray();
        });
    }

    /** Moves a balance (fund 0 coins, 1 integral) and writes the bill record; refuses an overdraft. */
    private static void change(Backend backend, JsonObject user, int fundType, long amount, String title) throws Backend.Fail {
        String field = fundType == 0 ? "virtual_balance" : "bounty_balance";
        long balance = user.get(field).getAsLong() + amount;
        if (balance < 0) throw new Backend.Fail(400, "余额不足");
        user.addProperty(field, balance);
        JsonArray capital = backend.store().get("wallet").getAsJsonArray("capital");
        JsonObject record = new JsonObject();
        record.addProperty("order_number", "E" + (100001 + capital.size()));
        record.add("user_id", user.get("_id"));
        record.addProperty("fund_type", fundType);
        record.addProperty("trade_type_title", title);
        record.addProperty("in_out_type", amount > 0 ? 1 : 2);
        record.addProperty("amount", Math.abs(amount));
        record.addProperty("balance", balance);
        record.addProperty("create_time", System.currentTimeMillis() / 1000);
        capital.add(record);
    }
}
