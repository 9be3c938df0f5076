/*
 * Singleton for the expert follow call. It sends the request through User.post and turns the
 * reply's status into a Boolean.
 */
package me.zalverel.api;

import java.util.HashMap;

import me.zalverel.bean.req.ExpertAttentionReq;
import me.zalverel.utils.ApiUrls;

/** Expert calls, made synchronously (call them off the main thread). */
public class Expert {
    private static final Expert instance = new Expert();

    public static Expert getInstance() {
        return instance;
    }

    /** {status: Boolean, msg}; null when there is no reply. */
    public HashMap<String, Object> attention(ExpertAttentionReq req) {
        HashMap<String, Object> reply = User.post(ApiUrls.EXPERT_ATTENTION, req);
        // The status becomes true only when the parsed value equals the string "200"; any other
        // value, of any type, becomes false.
        if (reply != null) reply.put("status", "200".equals(reply.get("status")));
        return reply;
    }
}
