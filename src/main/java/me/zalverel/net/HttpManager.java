package me.zalverel.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.resp.BaseResp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a params bean as JSON to a zalverel URL and hands the parsed reply back on the main
 * thread, optionally behind a loading dialog.
 */
public class HttpManager {
    private static final HttpManager instance = new HttpManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpManager getInstance() {
        return instance;
    }

    public void request(Activity activity, String url, BaseParams params, Class<? extends BaseResp> cls, HttpCallback callback) {
        requestWithLoading(activity, 0, false, true, activity, url, params, cls, callback);
    }

    public void request(Activity activity, boolean showLoading, Activity owner, String url, BaseParams params, Class<? extends BaseResp> cls, HttpCallback callback) {
        requestWithLoading(activity, 0, showLoading, true, owner, url, params, cls, callback);
    }

    public void requestWithLoading(Activity activity, int msgRes, boolean showLoading, boolean cancelable, Activity owner,
                                   String url, BaseParams params, final Class<? extends BaseResp> cls, final HttpCallback callback) {
        final ProgressDialog loading = showLoading ? new ProgressDialog(activity) : null;
        if (loading != null) {
            if (msgRes != 0) loading.setMessage(activity.getString(msgRes));
            loading.setCancelable(cancelable);
            loading.show();
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, gson.toJson(params))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> {
                    dismiss(loading);
                    callback.onFail(-1, e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                BaseResp resp;
                try {
                    resp = gson.fromJson(body, cls);
                } catch (RuntimeException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                handler.post(() -> {
                    dismiss(loading);
                    callback.onSuccess(resp);
                });
            }
        });
    }

    private static void dismiss(ProgressDialog loading) {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }
}
