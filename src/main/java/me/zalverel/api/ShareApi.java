/*
 * Singleton that posts a share request as JSON through its own OkHttp client. It rebuilds the
 * reply into a plain map for the caller to read.
 */
package me.zalverel.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import me.zalverel.bean.req.ShareReq;
import me.zalverel.util.ApiUrls;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Share links, asked for synchronously (call it off the main thread). */
public class ShareApi {
    private static final ShareApi instance = new ShareApi();
    private final OkHttpClient client = new OkHttpClient();

    public static ShareApi getInstance() {
        return instance;
    }

    /** {status: Boolean, msg, data: {Url}}; null when there is no reply. */
    public HashMap<String, Object> list(ShareReq req) {
        Request request = new Request.Builder().url(ApiUrls.SHARE_LIST)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(req))).build();
        try {
            // Blocks until the reply arrives, then parses its body as a JSON object.
            JsonObject reply = new Gson().fromJson(client.newCall(request).execute().body().string(), JsonObject.class);
            HashMap<String, Object> result = new HashMap<>();
            result.put("status", "200".equals(reply.get("status").getAsString()));
            result.put("msg", reply.get("msg").getAsString());
            HashMap<String, Object> data = new HashMap<>();
            // Url is read only when data is an object; otherwise data stays an empty map and the
            // caller finds no Url key.
            if (reply.get("data").isJsonObject()) data.put("Url", reply.getAsJsonObject("data").get("Url").getAsString());
            result.put("data", data);
            return result;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
