/*
 * Builds a Retrofit client for two POST endpoints, file upload and the liveness check. Each call
 * sends the token as a header, and Gson converts the JSON replies. The returned Calls are plain
 * Retrofit calls, so the caller runs them with execute or enqueue.
 */
package com.tornetec.event.utils.net;

import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BaseRespBean;
import com.dalmenex.mvp.bean.FileBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Plain Retrofit calls (no Rx) of the app server: file upload and the portrait check.
 */
public class ApiServiceFactory {

    public interface ApiService {
        /**
         * Paths have no leading slash, so they are resolved relative to the base URL's path.
         */
        @POST("api/file/upload")
        Call<FileBean> uploadFile(@Header("token") String token, @Body MultipartBody body);

        @POST("api/user/liveness")
        Call<BaseObject<BaseRespBean>> checkLiveness(@Header("token") String token, @Body RequestBody body);
    }

    /**
     * A new Retrofit instance is built on every call. Retrofit requires the base URL to end in
     * '/', and it throws otherwise.
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
