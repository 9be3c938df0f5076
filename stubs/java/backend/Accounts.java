// Backend replacement: the accounts of seed accounts.json ("users"), found by phone or by the
// token a request sends in its "token" header (the com.dalmenex API) or parameter (me.zalverel).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {
    /** The user the request's token belongs to; refused with 401 otherwise. */
    static JsonObject user(Backend backend, Request request) throws Backend.Fail {
        String token = request.header("token");
        if (token == null) token = request.query("token");
        if (token == null) token = request.body("token");
        JsonObject user = token == null || token.isEmpty() ? null : find(backend, "token", token);
        if (user == null) throw new Backend.Fail(401, "请先登录");
        return user;
    }

    /** The user whose field has the value, or null. */
    static JsonObject find(Backend backend, String field, String value) {
        for (JsonElement element : backend.store().get("accounts").getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(field) && value.equals(user.get(field).getAsString())) return user;
        }
        return null;
    }
}
