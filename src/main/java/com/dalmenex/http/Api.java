package com.dalmenex.http;

import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MessageListBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.bean.RedPackBean;
import com.dalmenex.mvp.bean.StatusBean;
import com.dalmenex.mvp.bean.UserBean;
import com.tornetec.event.R;

import java.util.List;
import java.util.Map;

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

    @GET("api/wallet/fund")
    Observable<BaseObject<Map<String, Long>>> getFundInfo(@Header("token") String token);

    /** Recharge goods and coupon prices of one goods type. */
    @GET("api/wallet/goods")
    Observable<BaseObject<List<RechargeBean>>> getGoodsList(@Header("token") String token, @Query("type") String type);

    @GET("api/wallet/pay-channels")
    Observable<BaseObject<List<PayChannelBean>>> getPayChannelList(@Header("token") String token, @Query("client") String client,
                                                                   @Query("scene") String scene, @Query("amount") String amount);

    @POST("api/wallet/unified-order")
    Observable<BaseObject<PayBean>> unifiedOrder(@Header("token") String token, @Body Map<String, Object> body);

    @GET("api/wallet/unified-status")
    Observable<BaseObject<PayBean>> getUnifiedStatus(@Header("token") String token, @Query("order_number") String orderNumber);

    @GET("api/wallet/capital")
    Observable<BaseObject<List<AccountBean>>> getCapitalList(@Header("token") String token, @Query("fund_type") String fundType,
                                                             @Query("page_size") String pageSize, @Query("last_order_number") String lastOrderNumber);

    @GET("api/message/latest")
    Observable<BaseObject<MessageListBean>> getLatestList(@Header("token") String token, @Query("type") int type, @Query("page_size") int pageSize);

    @GET("api/redpack/single")
    Observable<BaseObject<RedPackBean>> getSingleRedPack(@Header("token") String token, @Query("id") String id);

    @POST("api/redpack/receive")
    Observable<BaseObject<Object>> receiveRedPack(@Header("token") String token, @Body Map<String, Object> body);

    // --- competitions, leagues, guesses, experts, schemes, live, media, shop, tickets (issue 4) ---

}
