// Backend replacement: endpoints of the wallet area (seed wallet.json): balances,
// capital records, recharge goods, pay channels, unified orders (never paid here), red packs
// (claimed once per user, credited to the balance) and the latest messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class WalletRoutes {
    static JsonObject byId(JsonArray array, String id) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("_id").getAsString().equals(id)) return object;
        }
        return null;
    }

    static void register(Backend backend) {
        backend.route("GET", "/api/wallet/fund", request -> {
            JsonObject user = Accounts.user(backend, request);
            JsonObject data = new JsonObject();
            for (String field : new String[]{"virtual_balance", "bounty_balance", "capital_balance"}) {
                data.add(field, user.get(field));
                data.add(field + "_frozen", user.get(field + "_frozen"));
            }
            return data;
        });
        // Recharge goods ("21") and coupon prices ("27") by goods type.
        backend.route("GET", "/api/wallet/goods", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement goods : backend.store().get("wallet").getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("type").getAsString().equals(request.query("type"))) list.add(goods);
            }
            return list;
        });
        backend.route("GET", "/api/wallet/pay-channels", request -> backend.store().get("wallet").get("pay_channels"));
        // An unpaid order (status 1) for amount pieces of the goods; app-pay channels get their parameters.
        backend.route("POST", "/api/wallet/unified-order", request -> {
            JsonObject user = Accounts.user(backend, request);
            JsonObject wallet = backend.store().get("wallet");
            JsonObject channel = byId(wallet.getAsJsonArray("pay_channels"), request.body("pay_channel_id"));
            JsonObject goods = byId(wallet.getAsJsonArray("goods"), request.body("goods_id"));
            if (channel == null) throw new Backend.Fail(404, "支付渠道不存在");
            if (goods == null) throw new Backend.Fail(404, "商品不存在");
            int amount = request.body().has("goods_amount") ? request.body().get("goods_amount").getAsInt() : 0;
            if (amount < 1) throw new Backend.Fail(400, "购买数量有误");
            JsonArray orders = wallet.getAsJsonArray("orders");
            String number = "R" + (100001 + orders.size());
            long total = goods.get("price").getAsLong() * amount;
            JsonObject order = new JsonObject();
            order.addProperty("order_number", number);
            order.add("user_id", user.get("_id"));
            order.add("goods_id", goods.get("_id"));
            order.add("pay_channel_id", channel.get("_id"));
            order.addProperty("goods_amount", amount);
            order.addProperty("total", total);
            order.add("payment_type", request.body().get("payment_type"));
            order.addProperty("return_url", request.body("return_url"));
            order.addProperty("status", 1);
            orders.add(order);
            JsonObject pay = new JsonObject();
            pay.addProperty("order_number", number);
            pay.addProperty("status", 1);
            pay.addProperty("data", "out_trade_no=" + number + "&total_amount=" + total / 100.0 + "&subject=" + goods.get(goods.has("goods_name") ? "goods_name" : "name").getAsString());
            if (channel.has("app_pay")) {
                JsonObject object = channel.getAsJsonObject("app_pay").deepCopy();
                object.addProperty("prepayid", number);
                object.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.add("object", object);
            }
            return pay;
        });
        backend.route("GET", "/api/wallet/unified-status", request -> {
            JsonObject user = Accounts.user(backend, request);
            for (JsonElement element : backend.store().get("wallet").getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("order_number").getAsString().equals(request.query("order_number")) && order.get("user_id").equals(user.get("_id"))) {
                    JsonObject pay = new JsonObject();
                    pay.add("order_number", order.get("order_number"));
                    pay.add("status", order.get("status"));
                    return pay;
                }
            }
            throw new Backend.Fail(404, "订单不存在");
        });
        // The user's records of a fund type (kept oldest first), newest first, page_size of them after last_order_number.
        backend.route("GET", "/api/wallet/capital", request -> {
            JsonObject user = Accounts.user(backend, request);
            String last = request.query("last_order_number");
            int size = Integer.parseInt(request.query("page_size"));
            JsonArray page = new JsonArray();
            boolean after = last == null;
            JsonArray capital = backend.store().get("wallet").getAsJsonArray("capital");
            for (int i = capital.size() - 1; i >= 0; i--) {
                JsonObject record = capital.get(i).getAsJsonObject();
                if (!record.get("user_id").equals(user.get("_id")) || !record.get("fund_type").getAsString().equals(request.query("fund_type"))) continue;
                if (after && page.size() < size) page.add(record);
                if (record.get("order_number").getAsString().equals(last)) after = true;
            }
            return page;
        });
        backend.route("GET", "/api/redpack/single", request -> {
            JsonObject user = Accounts.user(backend, request);
            JsonObject pack = byId(backend.store().get("wallet").getAsJsonArray("redpacks"), request.query("id"));
            if (pack == null) throw new Backend.Fail(404, "红包不存在");
            if (pack.getAsJsonArray("received_by").contains(user.get("_id"))) throw new Backend.Fail(400, "红包已领取");
            return pack;
        });
        // Claimed once per user: the amount goes to the pack's fund and a capital record is written.
        backend.route("POST", "/api/redpack/receive", request -> {
            JsonObject user = Accounts.user(backend, request);
            JsonObject wallet = backend.store().get("wallet");
            JsonObject pack = byId(wallet.getAsJsonArray("redpacks"), request.body("id"));
            if (pack == null) throw new Backend.Fail(404, "红包不存在");
            if (pack.getAsJsonArray("received_by").contains(user.get("_id"))) throw new Backend.Fail(400, "红包已领取");
            pack.getAsJsonArray("received_by").add(user.get("_id"));
            int fundType = pack.get("fund_type").getAsInt();
            String field = fundType == 0 ? "virtual_balance" : fundType == 1 ? "bounty_balance" : "capital_balance";
            long balance = user.get(field).getAsLong() + pack.get("amount").getAsLong();
            user.addProperty(field, balance);
            JsonArray capital = wallet.getAsJsonArray("capital");
            JsonObject record = new JsonObject();
            record.addProperty("order_number", "H" + (100001 + capital.size()));
            record.add("user_id", user.get("_id"));
            record.addProperty("fund_type", fundType);
            record.addProperty("trade_type_title", "领取红包");
            record.addProperty("in_out_type", 1);
            record.add("amount", pack.get("amount"));
            record.addProperty("balance", balance);
            record.addProperty("create_time", System.currentTimeMillis() / 1000);
            record.add("desc", pack.get("title"));
            capital.add(record);
            return null;
        });
        // The user's newest messages of a type (-1 = all) and how many of them are unread; one
        // message store serves both APIs (ZalverelRoutes.messages).
        backend.route("GET", "/api/message/latest", request -> {
            JsonObject user = Accounts.user(backend, request);
            String type = request.query("type");
            String uid = user.get("_id").getAsString();
            JsonArray rows = new JsonArray();
            int unread = 0;
            for (JsonObject message : ZalverelRoutes.messages(backend, user)) {
                if (!"-1".equals(type) && !message.get("type").getAsString().equals(type)) continue;
                if (!ZalverelRoutes.has(message.getAsJsonArray("read"), uid)) unread++;
                if (rows.size() < Integer.parseInt(request.query("page_size"))) {
                    JsonObject row = new JsonObject();
                    row.add("_id", message.get("id"));
                    row.add("title", message.get("title"));
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread", unread);
            data.add("rows", rows);
            return data;
        });
    }
}
