/*
 * Posts one share count for a channel in the background and ignores the reply.
 */
package me.zalverel.async;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.HashMap;

import me.zalverel.bean.req.UserReq;
import me.zalverel.util.ApiUrls;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Tells the server the user completed a share of the channel (type). */
public class ShareCountTask extends AsyncTask<Void, Void, Void> {
    private final int channel;

    public ShareCountTask(int channel) {
        this.channel = channel;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, Object> body = new HashMap<>();
        // ctx takes the stored uid and token as they are at this moment.
        body.put("ctx", new UserReq());
        body.put("channel", channel);
        Request request = new Request.Builder().url(ApiUrls.SHARE_COUNT)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body))).build();
        try {
            // A new client is made for each count; close releases the response because its body is
            // never read.
            new OkHttpClient().newCall(request).execute().close();
        } catch (Exception e) {
            // a lost count is not shown to the user
        }
        // The result is always null, so a caller cannot learn whether the count reached the
        // server.
        return null;
    }
}
