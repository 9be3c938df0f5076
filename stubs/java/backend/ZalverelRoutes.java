// Backend replacement: endpoints of the zalverel area. Envelope {status:"200", msg, data}, status
// "200" = ok; the user's token comes in the body's ctx. Same accounts as the com.dalmenex API.
// SMS codes are kept here (seed zalverel.json "codes") and printed, never sent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

class ZalverelRoutes {
    private static final Random random = new Random();

    static void register(Backend backend) {
        // The module's settings: unit names (seed "config"), rates (hundredths as fund() gives them) and agreement pages.
        backend.route("POST", "/hci/customer/config", r -> {
            JsonObject config = state(backend).has("config") ? state(backend).getAsJsonObject("config").deepCopy() : new JsonObject();
            config.addProperty("carps_coin_rate", "100");
            config.addProperty("integral_rate", "100");
            // Agreement pages on this server, unless the seed gives its own.
            for (String page : new String[]{"license", "privacyagree", "releasenotes"}) {
                if (!config.has("protocol_" + page)) config.addProperty("protocol_" + page, ZalverelGuessRoutes.absolute(r, "/h5/protocol/" + page + "/index.html"));
            }
            return reply("200", "ok", config);
        });
        backend.route("POST", "/hci/sms/send", r -> {
            String phone = r.body("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return reply("0", "请输入正确的手机号", null);
            String code = String.format("%06d", random.nextInt(1000000));
            state(backend).getAsJsonObject("codes").addProperty(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            JsonObject data = new JsonObject();
            // How the account goes on: its own auth_type ("0" SMS code, else password); a new phone by SMS
            JsonObject user = Accounts.find(backend, "mobile", phone);
            data.addProperty("auth_type", user != null && user.has("auth_type") ? user.get("auth_type").getAsString() : "0");
            return reply("200", "验证码已发送", data);
        });
        backend.route("POST", "/hci/sms/check", r -> {
            String phone = r.body("phone");
            if (!codeOk(backend, r)) return reply("2", "验证码错误", null);
            String verify = "v" + random.nextInt(1000000);
            state(backend).getAsJsonObject("verifies").addProperty(phone, verify);
            JsonObject data = new JsonObject();
            data.addProperty("verify", verify);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/user/login_code", r -> {
            if (empty(r.body("phone"))) return reply("0", "请输入手机号", null);
            if (!codeOk(backend, r)) return reply("2", "验证码错误", null);
            JsonObject user = Accounts.find(backend, "mobile", r.body("phone"));
            if (user == null) user = create(backend, r.body("phone"), "");
            return reply("200", "登录成功", userData(backend, user));
        });
        backend.route("POST", "/hci/user/login_pwd", r -> {
            if (empty(r.body("phone"))) return reply("0", "请输入手机号", null);
            JsonObject user = Accounts.find(backend, "mobile", r.body("phone"));
            if (user == null) return reply("1", "该手机号未注册，请使用验证码登录", null);
            if (!user.get("password").getAsString().equals(r.body("pwd"))) return reply("2", "密码错误", null);
            return reply("200", "登录成功", userData(backend, user));
        });
        backend.route("POST", "/hci/user/register", r -> {
            if (empty(r.body("phone"))) return reply("0", "请输入手机号", null);
            if (!codeOk(backend, r)) return reply("2", "验证码错误", null);
            if (empty(r.body("pwd"))) return reply("0", "请设置密码", null);
            if (Accounts.find(backend, "mobile", r.body("phone")) != null) return reply("3", "该手机号已注册", null);
            return reply("200", "注册成功", userData(backend, create(backend, r.body("phone"), r.body("pwd"))));
        });
        backend.route("POST", "/hci/user/reset_pwd", r -> {
            JsonObject verifies = state(backend).getAsJsonObject("verifies");
            String phone = r.body("phone");
            JsonObject user = Accounts.find(backend, "mobile", phone == null ? "" : phone);
            if (user == null || !verifies.has(phone) || !verifies.get(phone).getAsString().equals(r.body("verify"))) {
                return reply("2", "验证已失效，请重新获取验证码", null);
            }
            if (empty(r.body("pwd"))) return reply("0", "请设置密码", null);
            verifies.remove(phone);
            user.addProperty("password", r.body("pwd"));
            return reply("200", "密码已重置", userData(backend, user));
        });
        backend.route("POST", "/hci/user/info", r -> {
            JsonObject user = user(backend, r);
            return user == null ? reply("401", "请先登录", null) : reply("200", "ok", userData(backend, user));
        });
        backend.route("POST", "/hci/fund/info", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject data = new JsonObject();
            data.add("balance", fund(user.get("virtual_balance").getAsString()));
            data.add("diamond", fund(user.get("bounty_balance").getAsString()));
            data.add("points", fund(user.get("bounty_balance").getAsString()));
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/feedback", r -> {
            if (empty(r.body("content"))) return reply("0", "请输入反馈内容", null);
            if (empty(r.body("phone")) && empty(r.body("email"))) return reply("0", "请输入联系方式", null);
            JsonObject feedback = r.body().deepCopy();
            JsonObject user = user(backend, r);
            feedback.remove("ctx");
            feedback.addProperty("uid", user == null ? "" : user.get("_id").getAsString());
            state(backend).getAsJsonArray("feedback").add(feedback);
            return reply("200", "感谢您的反馈", null);
        });
        backend.route("POST", "/hci/msg/list", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            String type = r.body("type") == null ? "-1" : r.body("type");
            int[] unread = new int[2];
            JsonArray list = new JsonArray();
            for (JsonObject msg : messages(backend, user)) {
                boolean read = has(msg.getAsJsonArray("read"), user.get("_id").getAsString());
                if (!read) unread[msg.get("type").getAsInt()]++;
                if (!"-1".equals(type) && !type.equals(msg.get("type").getAsString())) continue;
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "title", "content", "time"}) item.add(field, msg.get(field));
                item.addProperty("read", read ? "1" : "0");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("notice_unread", unread[0]);
            data.addProperty("announce_unread", unread[1]);
            data.add("list", list);
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/msg/update_status", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonArray ids = r.body().getAsJsonArray("ids");
            String mark = "1".equals(r.body("action")) ? "deleted" : "read";
            for (JsonObject msg : messages(backend, user)) {
                if (has(ids, msg.get("id").getAsString())) msg.getAsJsonArray(mark).add(user.get("_id").getAsString());
            }
            return reply("200", "ok", null);
        });
        backend.route("POST", "/hci/share/list", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject data = new JsonObject();
            data.addProperty("Url", ZalverelGuessRoutes.absolute(r, "/h5/#/share?type=" + r.body("type") + "&id=" + r.body("id")
                    + "&uid=" + user.get("_id").getAsString()));
            return reply("200", "ok", data);
        });
        backend.route("POST", "/hci/share/count", r -> {
            JsonObject user = user(backend, r);
            if (user == null) return reply("401", "请先登录", null);
            JsonObject share = new JsonObject();
            share.addProperty("uid", user.get("_id").getAsString());
            share.addProperty("channel", r.body("channel"));
            state(backend).getAsJsonArray("shares").add(share);
            return reply("200", "ok", null);
        });
    }

    static JsonObject state(Backend backend) {
        return backend.store().get("zalverel");
    }

    static Backend.Reply reply(String status, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new Backend.Reply(body);
    }

    /** The user's messages (own notices and all announcements) not deleted, newest first. */
    static java.util.List<JsonObject> messages(Backend backend, JsonObject user) {
        String uid = user.get("_id").getAsString();
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : state(backend).getAsJsonArray("messages")) {
            JsonObject msg = e.getAsJsonObject();
            String owner = msg.get("uid").getAsString();
            if ((owner.isEmpty() || owner.equals(uid)) && !has(msg.getAsJsonArray("deleted"), uid)) mine.add(msg);
        }
        mine.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        return mine;
    }

    static boolean has(JsonArray array, String value) {
        for (com.google.gson.JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The user of the token in the body's ctx, or null. */
    static JsonObject user(Backend backend, Request r) {
        JsonObject ctx = r.body().getAsJsonObject("ctx");
        String token = ctx == null || !ctx.has("token") ? "" : ctx.get("token").getAsString();
        return token.isEmpty() ? null : Accounts.find(backend, "token", token);
    }

    static boolean codeOk(Backend backend, Request r) {
        JsonObject codes = state(backend).getAsJsonObject("codes");
        String phone = r.body("phone");
        return phone != null && codes.has(phone) && codes.get(phone).getAsString().equals(r.body("vcode"));
    }

    static JsonObject create(Backend backend, String phone, String pwd) {
        JsonArray users = backend.store().get("accounts").getAsJsonArray("users");
        int n = 1001 + users.size();
        while (Accounts.find(backend, "_id", "u" + n) != null) n++;
        JsonObject user = new JsonObject();
        user.addProperty("_id", "u" + n);
        user.addProperty("mobile", phone);
        user.addProperty("password", pwd);
        user.addProperty("token", "tok-u" + n);
        user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("virtual_balance", 0);
        user.addProperty("bounty_balance", 0);
        users.add(user);
        return user;
    }

    static JsonObject userData(Backend backend, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.get("_id").getAsString());
        data.addProperty("token", user.get("token").getAsString());
        data.addProperty("nickname", user.get("nickname").getAsString());
        data.addProperty("phone", user.get("mobile").getAsString());
        data.addProperty("email", user.has("email") ? user.get("email").getAsString() : "");
        data.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        data.addProperty("birthday", user.has("birthday") ? user.get("birthday").getAsString() : "");
        data.addProperty("gender", user.has("sex") ? user.get("sex").getAsString() : "0");
        data.addProperty("nickname_status", "1");
        data.addProperty("avatar_status", "1");
        data.addProperty("nickname_review", "");
        data.addProperty("wechat", "");
        JsonObject sources = state(backend).getAsJsonObject("sources");
        data.addProperty("source", sources.has(user.get("_id").getAsString()) ? sources.get(user.get("_id").getAsString()).getAsString() : "1");
        JsonObject level = new JsonObject();
        level.addProperty("level", "1");
        data.add("level_info", level);
        return data;
    }

    static JsonObject fund(String value) {
        JsonObject fund = new JsonObject();
        fund.addProperty("value", value);
        fund.addProperty("rate", "100");
        return fund;
    }
}
