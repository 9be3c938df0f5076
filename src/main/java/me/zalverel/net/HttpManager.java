/*
 * Sends each request through one shared OkHttpClient as a JSON POST on a background thread. The
 * body is parsed with a Gson built for the reply class, and the result is posted to a main-looper
 * Handler. On the main thread, a reply for a destroyed owner is dropped; otherwise the optional
 * ProgressDialog is dismissed and the callback is run. A transport error and a body that won't
 * parse both end in onFail(-1, message); any body that parses, whatever its HTTP status, goes to
 * onSuccess.
 */
package me.zalverel.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
    /**
     * One shared instance, so all requests share one client, handler and Gson.
     */
    private static final HttpManager instance = new HttpManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks can touch views even though OkHttp answers on its own
     * threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * Shows no dialog, and the activity is also the owner.
     */
    public void request(Activity activity, String url, BaseParams params, Class<? extends BaseResp> cls, HttpCallback callback) {
        requestWithLoading(activity, 0, false, true, activity, url, params, cls, callback);
    }

    /**
     * msgRes 0 gives a dialog without a message; the dialog is always cancelable.
     */
    public void request(Activity activity, boolean showLoading, Activity owner, String url, BaseParams params, Class<? extends BaseResp> cls, HttpCallback callback) {
        requestWithLoading(activity, 0, showLoading, true, owner, url, params, cls, callback);
    }

    /**
     * Must be called on the main thread, because it builds and shows the dialog before enqueuing
     * the request.
     */
    public void requestWithLoading(Activity activity, int msgRes, boolean showLoading, boolean cancelable, Activity owner,
                                   String url, BaseParams params, final Class<? extends BaseResp> cls, final HttpCallback callback) {
        final ProgressDialog loading = showLoading ? new ProgressDialog(activity) : null;
        if (loading != null) {
            // 0 stands for no message, so getString is never called with it.
            if (msgRes != 0) loading.setMessage(activity.getString(msgRes));
            loading.setCancelable(cancelable);
            loading.show();
        }
        // params go through Gson, so a null params bean becomes the body "null".
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, gson.toJson(params))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // When the owner is destroyed, neither the dialog nor the callback is touched.
                handler.post(() -> {
                    if (gone(owner)) return;
                    dismiss(loading);
                    callback.onFail(-1, e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into memory here, still on OkHttp's background thread.
                String body = response.body().string();
                BaseResp resp;
                // Gson's parse errors are RuntimeExceptions; wrapping one as an IOException sends
                // it down the same onFail(-1, ...) path as a network failure.
                try {
                    resp = replyGson(cls).fromJson(body, cls);
                } catch (RuntimeException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                // resp is built before the post, so only delivery happens on the main thread.
                handler.post(() -> {
                    if (gone(owner)) return;
                    dismiss(loading);
                    callback.onSuccess(resp);
                });
            }
        });
    }

    /**
     * A reply class that declares the envelope's fields itself (CustomerConfigResp) takes them over
     * from BaseResp; Gson refuses two fields of one name.
     */
    private static Gson replyGson(final Class<?> cls) {
        // A new Gson is built for each reply class. The strategy skips a BaseResp field when cls
        // or any class between cls and BaseResp declares a field of the same name. For example, if
        // cls declares "code", only the subclass field is filled. When cls is BaseResp itself, the
        // loop runs zero times and nothing is skipped.
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only fields declared directly on BaseResp are ever candidates for skipping.
                if (f.getDeclaringClass() != BaseResp.class) return false;
                for (Class<?> c = cls; c != BaseResp.class; c = c.getSuperclass()) {
                    for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                        if (field.getName().equals(f.getName())) return true;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> c) {
                return false;
            }
        }).create();
    }

    /** A reply for a screen that is gone (destroyed) is dropped. */
    private static boolean gone(Activity owner) {
        // A null owner is never gone, so its reply is always delivered.
        return owner != null && owner.isDestroyed();
    }

    private static void dismiss(ProgressDialog loading) {
        // The isShowing check keeps a dialog the user already cancelled from being dismissed
        // again.
        if (loading != null && loading.isShowing()) loading.dismiss();
    }
}
