/*
 * Lazily builds one shared Api proxy whose OkHttp client stamps the current XApplication headers
 * onto every call. Two rx transformers are supplied as well: one turns empty replies into
 * ApiException, the other runs requests on io threads and delivers replies on the main thread.
 * reset() drops the proxy, so the next getApi() rebuilds it against whatever base URL is stored
 * then.
 */
package com.dalmenex.http;

import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit client of the app server and the transformers every request goes through.
 */
public class XApi {
    /**
     * Guarded by the class lock through getApi and reset.
     */
    private static Api api;

    public static synchronized Api getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // A copy, so a header put meanwhile on the main thread can't break the loop.
                        Map<String, String> headers = new HashMap<>(XApplication.getHeaderMap());
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // header() replaces any same-named header already on the request, so
                            // the map's value wins; null values are skipped.
                            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            // The base URL is read only once, here, so a changed server_url needs reset() before
            // it takes effect.
            api = new Retrofit.Builder()
                    .baseUrl(Api.getURL())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /** The next request builds the client again, on the current base URL. */
    public static synchronized void reset() {
        api = null;
    }

    /** An empty reply becomes an error; an envelope, whatever its code, goes on to the presenter. */
    public static <T> Observable.Transformer<T, T> getApiTransformer() {
        return observable -> observable.flatMap(data -> {
            // Gson leaves the int code at 0 when the reply lacks it, which is how an empty or
            // unrelated body is caught here.
            if (data == null || (data instanceof BaseObject && ((BaseObject) data).getCode() == 0)) {
                return Observable.error(new ApiException(500, "empty reply"));
            }
            return Observable.just(data);
        });
    }

    /** Request on the io threads, reply on the main thread. */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
