package com.dalmenex.http;

import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.StatusBean;
import com.dalmenex.mvp.bean.UserBean;
import com.tornetec.event.R;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's API (envelope BaseObject: code 200 = ok, detail, data).
 */
public interface Api {

    /** Base URL, a setting in res/values/config.xml. */
    static String getURL() {
        return com.app.libs.base.MainApplication.getAppContext().getString(R.string.api_base_url);
    }

    @GET("api/system/status")
    Observable<BaseObject<StatusBean>> getStatus(@Query("channel") String channel, @Query("device") String device);

    @GET("api/system/adverts")
    Observable<BaseObject<List<AdvertBean>>> getAdvertList(@Query("key") String key);

    @GET("api/system/navigation")
    Observable<BaseObject<NavigationListBean>> getNavigation(@Query("key") String key);

    // --- user, codes (issue 3) ---

    @POST("api/code/sms")
    Observable<BaseObject> smsSend(@Body RequestBody body);

    @POST("api/user/password/reset")
    Observable<BaseObject> resetPassword(@Body RequestBody body);

    @POST("api/user/verify")
    Observable<BaseObject> idCardVerify(@Header("token") String token, @Body RequestBody body);

    @GET("api/user/profile")
    Observable<BaseObject<UserBean>> profile(@Header("token") String token);

    @POST("api/user/update")
    Observable<BaseObject> update(@Header("token") String token, @Body RequestBody body);

    @POST("api/user/avatar")
    Observable<BaseObject> updateAvatar(@Header("token") String token, @Body RequestBody body);

    @POST("api/user/mobile")
    Observable<BaseObject> updateMobile(@Header("token") String token, @Body RequestBody body);

    @POST("api/user/password")
    Observable<BaseObject> updatePassword(@Header("token") String token, @Body RequestBody body);

    // --- wallet, accounts, messages, red packs, adverts (issue 3) ---

    // --- competitions, leagues, guesses, experts, schemes, live, media, shop, tickets (issue 4) ---

}
