// Backend replacement: endpoints of the user area. SMS codes are kept per phone and type
// (0 实名认证, 2 更换手机号, 3 找回密码) in the state "codes", printed here, sent nowhere.
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

class UserRoutes {
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        backend.route("POST", "/api/code/sms", request -> {
            String mobile = request.body("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Backend.Fail(400, "手机号格式错误");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backend.store().get("codes").addProperty(mobile + ":" + request.body("type"), code);
            System.out.println("SMS code for " + mobile + " (type " + request.body("type") + "): " + code);
            return null;
        });
        backend.route("POST", "/api/user/password/reset", request -> {
            String mobile = request.body("mobile");
            JsonObject user = mobile == null ? null : Accounts.find(backend, "mobile", mobile);
            if (user == null) throw new Backend.Fail(404, "该手机号未注册");
            checkCode(backend, mobile, 3, request.body("code"));
            user.addProperty("password", request.body("password"));
            return null;
        });
        backend.route("POST", "/api/user/verify", request -> {
            JsonObject user = Accounts.user(backend, request);
            checkCode(backend, user.get("mobile").getAsString(), 0, request.body("code"));
            user.addProperty("realname", request.body("name"));
            user.addProperty("id_card", request.body("id_card"));
            user.addProperty("is_verified", 1);
            return null;
        });
        backend.route("GET", "/api/user/profile", request -> {
            JsonObject profile = Accounts.user(backend, request).deepCopy();
            profile.remove("password");
            profile.remove("token");
            if (profile.has("id_card")) {
                // The ID number goes out masked: its first 6 and last 4 characters only.
                String id = profile.get("id_card").getAsString();
                if (id.length() > 10) profile.addProperty("id_card", id.substring(0, 6) + "*".repeat(id.length() - 10) + id.substring(id.length() - 4));
            }
            return profile;
        });
        backend.route("POST", "/api/user/update", request -> {
            JsonObject user = Accounts.user(backend, request);
            for (String field : new String[]{"nickname", "birthday", "email", "sex"}) {
                if (request.body().has(field)) user.add(field, request.body().get(field));
            }
            return null;
        });
        backend.route("POST", "/api/user/avatar", request -> {
            Accounts.user(backend, request).addProperty("avatar", request.body("avatar"));
            return null;
        });
        backend.route("POST", "/api/user/mobile", request -> {
            JsonObject user = Accounts.user(backend, request);
            String mobile = request.body("mobile");
            checkCode(backend, mobile, 2, request.body("code"));
            if (Accounts.find(backend, "mobile", mobile) != null) throw new Backend.Fail(400, "该手机号已被使用");
            user.addProperty("mobile", mobile);
            return null;
        });
        backend.route("POST", "/api/user/password", request -> {
            JsonObject user = Accounts.user(backend, request);
            if (!user.get("password").getAsString().equals(request.body("old_password"))) {
                throw new Backend.Fail(400, "原密码错误");
            }
            user.addProperty("password", request.body("new_password"));
            return null;
        });
    }

    /** The code last sent to the phone for the type; used up when it matches. */
    private static void checkCode(Backend backend, String mobile, int type, String code) throws Backend.Fail {
        JsonObject codes = backend.store().get("codes");
        String key = mobile + ":" + type;
        if (code == null || !codes.has(key) || !codes.get(key).getAsString().equals(code)) {
            throw new Backend.Fail(400, "验证码错误");
        }
        codes.remove(key);
    }
}
