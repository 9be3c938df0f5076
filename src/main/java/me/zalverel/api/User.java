/*
 * Singleton for user calls. Each call sends its request as a JSON body through the shared static
 * post, which blocks on a single OkHttp client and parses the reply into a map of keys to values.
 */
package me.zalverel.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

import me.zalverel.bean.req.PayWayReq;
import me.zalverel.bean.req.UserReq;
import me.zalverel.utils.ApiUrls;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** User calls, made synchronously (call them off the main thread); the reply's map, or null. */
public class User {
    private static final User instance = new User();
    private static final OkHttpClient client = new OkHttpClient();

    public static User getInstance() {
        return instance;
    }

    public HashMap<String, Object> paystyle(PayWayReq req) {
        return post(ApiUrls.PAY_STYLE, req);
    }

    public HashMap<String, Object> propRecharge(UserReq user) {
        HashMap<String, Object> body = new HashMap<>();
        // Wraps the user under the key ctx, so the body is {"ctx": {...}}.
        body.put("ctx", user);
        return post(ApiUrls.PROP_LIST, body);
    }

    /**
     * Static, so other classes such as Expert can post any object to any URL through the same
     * client.
     */
    public static HashMap<String, Object> post(String url, Object body) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body))).build();
        try {
            // Gson turns the reply's numbers into Double and its nested objects into maps inside
            // this map.
            return new Gson().fromJson(client.newCall(request).execute().body().string(),
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType());
        } catch (IOException | RuntimeException e) {
            // Network errors and unparseable replies both return null, so a null result does not
            // tell them apart.
            return null;
        }
    }
}
