/*
 * Declares every app-server endpoint as a Retrofit method that returns a cold rx Observable, so
 * nothing is sent until someone subscribes. XApi.getApi() builds the proxy, and XApi's
 * transformers add the empty-reply check and the threading. Signed-in calls carry the session as a
 * token header, and reads pass their filters as query parameters. Writes send either a ready
 * RequestBody or a Map that the Gson converter turns into JSON. Every reply is wrapped in
 * BaseObject; where its type argument is left off, the payload is not mapped to any bean.
 */
package com.dalmenex.http;

import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.MessageListBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.PrizeBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.bean.RedPackBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.StatusBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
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

    /** Base URL, a setting in res/values/config.xml, unless ServerActivity stored another. */
    static String getURL() {
        // Read afresh on each call, but XApi calls this only when it builds the client, so a newly
        // stored value takes effect after XApi.reset().
        String url = com.dalmenex.utils.SharedPreferencesHelper.getInstance().getString("server_url", "");
        // An empty string means no override was stored, so the configured base URL is used.
        return url.isEmpty() ? com.app.libs.base.MainApplication.getAppContext().getString(R.string.api_base_url) : url;
    }

    /**
     * Takes no token, so it can run before any login.
     */
    @GET("api/system/status")
    Observable<BaseObject<StatusBean>> getStatus(@Query("channel") String channel, @Query("device") String device);

    /**
     * Filtered by a key string and sent without a token, so adverts load for signed-out users too.
     */
    @GET("api/system/adverts")
    Observable<BaseObject<List<AdvertBean>>> getAdvertList(@Query("key") String key);

    /**
     * Same key lookup as the adverts, but the payload is one NavigationListBean rather than a
     * list.
     */
    @GET("api/system/navigation")
    Observable<BaseObject<NavigationListBean>> getNavigation(@Query("key") String key);

    /** The app's settings (awt.* keys), kept in prefs by ConfigManager. */
    @GET("api/system/config")
    Observable<BaseObject<Map<String, String>>> getConfig();

    // --- user, codes ---

    @POST("api/code/sms")
    Observable<BaseObject> smsSend(@Body RequestBody body);

    /**
     * Unlike the other user calls it sends no token header; the body is the whole request.
     */
    @POST("api/user/password/reset")
    Observable<BaseObject> resetPassword(@Body RequestBody body);

    /**
     * This and the writes down to updatePassword take a RequestBody the caller builds, which the
     * converter passes through untouched, so the caller also sets its media type.
     */
    @POST("api/user/verify")
    Observable<BaseObject> idCardVerify(@Header("token") String token, @Body RequestBody body);

    /**
     * With a null token Retrofit leaves the header out, and the request goes without one.
     */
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

    // --- wallet, accounts, messages, red packs, adverts ---

    @GET("api/wallet/fund")
    Observable<BaseObject<Map<String, Long>>> getFundInfo(@Header("token") String token);

    /** Recharge goods and coupon prices of one goods type. */
    @GET("api/wallet/goods")
    Observable<BaseObject<List<RechargeBean>>> getGoodsList(@Header("token") String token, @Query("type") String type);

    /**
     * All four values are strings, amount included, so the caller decides how the number is
     * written.
     */
    @GET("api/wallet/pay-channels")
    Observable<BaseObject<List<PayChannelBean>>> getPayChannelList(@Header("token") String token, @Query("client") String client,
                                                                   @Query("scene") String scene, @Query("amount") String amount);

    /**
     * Returns the same PayBean type as getUnifiedStatus, so one bean serves both creating an order
     * and reading it back by order_number.
     */
    @POST("api/wallet/unified-order")
    Observable<BaseObject<PayBean>> unifiedOrder(@Header("token") String token, @Body Map<String, Object> body);

    @GET("api/wallet/unified-status")
    Observable<BaseObject<PayBean>> getUnifiedStatus(@Header("token") String token, @Query("order_number") String orderNumber);

    /**
     * Paged by page_size and last_order_number instead of a page index; fund_type filters the
     * AccountBean records.
     */
    @GET("api/wallet/capital")
    Observable<BaseObject<List<AccountBean>>> getCapitalList(@Header("token") String token, @Query("fund_type") String fundType,
                                                             @Query("page_size") String pageSize, @Query("last_order_number") String lastOrderNumber);

    /**
     * type and page_size are primitive ints, so they are always sent, unlike the nullable String
     * queries elsewhere.
     */
    @GET("api/message/latest")
    Observable<BaseObject<MessageListBean>> getLatestList(@Header("token") String token, @Query("type") int type, @Query("page_size") int pageSize);

    @GET("api/redpack/single")
    Observable<BaseObject<RedPackBean>> getSingleRedPack(@Header("token") String token, @Query("id") String id);

    /**
     * Payload typed as Object, so nothing beyond the envelope is mapped into a bean.
     */
    @POST("api/redpack/receive")
    Observable<BaseObject<Object>> receiveRedPack(@Header("token") String token, @Body Map<String, Object> body);

    // --- competitions, leagues, guesses, experts, schemes, live, media, shop, tickets ---

    @GET("api/event/latest")
    Observable<BaseObject<LsEventListDataBean>> getEventLatestList(@Query("count") String count);

    @GET("api/event/list")
    Observable<BaseObject<List<LsEventListBean>>> getEventList(@Query("event_assort") String eventAssort,
            @Query("begin_time") String beginTime, @Query("end_time") String endTime, @Query("league_id") String leagueId,
            @Query("game_id") String gameId, @Query("event_id") String eventId, @Query("is_finish") String isFinish,
            @Query("page_size") String pageSize, @Query("page") Integer page);

    /**
     * Game titles for one event_assort, with type as a second filter string.
     */
    @GET("api/event/games")
    Observable<BaseObject<List<GameTitleBean>>> getGameList(@Query("event_assort") String eventAssort, @Query("type") String type);

    /**
     * One event by id, with no token.
     */
    @GET("api/event/info")
    Observable<BaseObject<LsEventListBean>> getInfoDetails(@Query("id") String id);

    /**
     * Leagues of one game within an event_assort, as LeagueBean rows.
     */
    @GET("api/event/leagues")
    Observable<BaseObject<List<LeagueBean>>> getLeagueList(@Query("event_assort") String eventAssort, @Query("game_id") String gameId);

    /**
     * Guess orders reuse LsEventListBean, whose order fields (order_number, amount, odds and the
     * like) carry the reply.
     */
    @GET("api/guess/order")
    Observable<BaseObject<LsEventListBean>> getOrderInfo(@Header("token") String token, @Query("order_number") String orderNumber);

    /**
     * Same reply type as getOrderInfo, keyed by the same order_number.
     */
    @GET("api/guess/status")
    Observable<BaseObject<LsEventListBean>> getOrderStatus(@Header("token") String token, @Query("order_number") String orderNumber);

    /**
     * The payload is a bare String rather than a bean.
     */
    @POST("api/guess/pre")
    Observable<BaseObject<String>> pre(@Header("token") String token, @Body Map<String, Object> body);

    /**
     * Follow and unfollow send the same Map body shape to two different paths.
     */
    @POST("api/expert/follow")
    Observable<BaseObject> followExpert(@Header("token") String token, @Body Map<String, Object> body);

    @POST("api/expert/unfollow")
    Observable<BaseObject> unFollowExpert(@Header("token") String token, @Body Map<String, Object> body);

    /**
     * The only single-expert read that takes a token.
     */
    @GET("api/expert/info")
    Observable<BaseObject<ExpertBean>> getExpertInfo(@Header("token") String token, @Query("id") String id);

    /**
     * No token; page, page_size and sort are strings, and any null one is left out.
     */
    @GET("api/expert/list")
    Observable<BaseObject<List<ExpertBean>>> getExpertList(@Query("page_size") String pageSize, @Query("event_assort") String eventAssort,
            @Query("page") String page, @Query("sort") String sort);

    /**
     * expert_id picks whose schemes are returned; lock is a string filter passed through
     * unchanged.
     */
    @GET("api/expert/schemes")
    Observable<BaseObject<List<SchemeBean>>> getExpertSchemeList(@Header("token") String token, @Query("expert_id") String expertId,
            @Query("page_size") String pageSize, @Query("lock") String lock, @Query("page") String page);

    /**
     * Raw envelope, so any data in the reply is left unmapped.
     */
    @POST("api/scheme/buy")
    Observable<BaseObject> buyScheme(@Header("token") String token, @Body Map<String, Object> body);

    @GET("api/scheme/info")
    Observable<BaseObject<SchemeBean>> getSchemeInfo(@Header("token") String token, @Query("id") String id);

    /**
     * is_top is one more string filter; the rows are the same SchemeBean type that getSchemeList
     * returns.
     */
    @GET("api/scheme/top")
    Observable<BaseObject<List<SchemeBean>>> getSchemeListTop(@Header("token") String token, @Query("page") String page,
            @Query("page_size") String pageSize, @Query("is_top") String isTop);

    @GET("api/scheme/list")
    Observable<BaseObject<List<SchemeBean>>> getSchemeList(@Header("token") String token, @Query("event_assort") String eventAssort,
            @Query("sort") String sort, @Query("page") String page, @Query("page_size") String pageSize);

    /**
     * The signed-in user's own schemes, paged by page number like getSchemeList.
     */
    @GET("api/scheme/mine")
    Observable<BaseObject<List<SchemeBean>>> getMySchemeList(@Header("token") String token, @Query("page") String page,
            @Query("page_size") String pageSize);

    /**
     * A whole list with no paging parameters.
     */
    @GET("api/expert/follows")
    Observable<BaseObject<List<ExpertBean>>> getFollowExpertList(@Header("token") String token);

    /**
     * No token and no parameters; each room is a LiveVideoDataBean, the same type getLiveRoom
     * returns for one room_id.
     */
    @GET("api/live/rooms")
    Observable<BaseObject<List<LiveVideoDataBean>>> getLiveRoomList();

    /**
     * The media list and the single-article read share ArticleBean.
     */
    @GET("api/media/list")
    Observable<BaseObject<List<ArticleBean>>> getMediaList(@Query("category") String category);

    @GET("api/media/info")
    Observable<BaseObject<ArticleBean>> getMediaInfo(@Query("id") String id);

    @GET("api/live/room")
    Observable<BaseObject<LiveVideoDataBean>> getLiveRoom(@Query("room_id") String roomId);

    /**
     * Keyed by order_number, while getShopOrderInfo takes an id; both return ShopOrderBean.
     */
    @GET("api/shop/card_pass")
    Observable<BaseObject<ShopOrderBean>> getShopCardPass(@Header("token") String token, @Query("order_number") String orderNumber);

    @GET("api/shop/order")
    Observable<BaseObject<ShopOrderBean>> getShopOrderInfo(@Header("token") String token, @Query("id") String id);

    /**
     * Tracking steps come back as LogisticsBean rows.
     */
    @GET("api/shop/track")
    Observable<BaseObject<List<LogisticsBean>>> getShopOrderTrack(@Header("token") String token, @Query("order_number") String orderNumber);

    @GET("api/shop/orders")
    Observable<BaseObject<List<ShopOrderBean>>> getShopOrderList(@Header("token") String token);

    /**
     * Guess orders again as LsEventListBean rows, unpaged.
     */
    @GET("api/guess/orders")
    Observable<BaseObject<List<LsEventListBean>>> getGuessOrderList(@Header("token") String token);

    /**
     * The payload is a boxed Long that is null when the reply has no data, so unboxing it needs a
     * check.
     */
    @GET("api/shop/usable_num")
    Observable<BaseObject<Long>> getUsableOrderNum(@Header("token") String token, @Query("category_id") String categoryId);

    /**
     * Paged by last_id and page_size, like getTicketOrderList.
     */
    @GET("api/ticket/list")
    Observable<BaseObject<List<TicketBean>>> getTicketList(@Query("last_id") String lastId, @Query("page_size") String pageSize);

    @GET("api/ticket/info")
    Observable<BaseObject<TicketBean>> getTicketInfo(@Query("id") String id);

    /**
     * Gears of one ticket id, as TicketGearBean rows.
     */
    @GET("api/ticket/gears")
    Observable<BaseObject<List<TicketGearBean>>> getTicketGearList(@Query("id") String id);

    /**
     * Returns a TicketBean rather than a raw envelope, so the reply to a purchase comes back
     * typed.
     */
    @POST("api/ticket/buy")
    Observable<BaseObject<TicketBean>> buyTicket(@Header("token") String token, @Body Map<String, Object> body);

    @GET("api/ticket/order_num")
    Observable<BaseObject<TicketBean>> getTicketOrderNum(@Header("token") String token);

    @GET("api/ticket/orders")
    Observable<BaseObject<List<TicketBean>>> getTicketOrderList(@Header("token") String token, @Query("last_id") String lastId,
            @Query("page_size") String pageSize);

    /**
     * Coupons reuse ShopOrderBean rather than a type of their own.
     */
    @GET("api/ticket/coupons")
    Observable<BaseObject<List<ShopOrderBean>>> getTicketCouponList(@Header("token") String token);

    // --- prizes, coin exchange, standings ---

    @GET("api/prize/list")
    Observable<BaseObject<List<PrizeBean>>> getPrizeList();

    /**
     * Same untyped Object payload as receiveRedPack.
     */
    @POST("api/prize/exchange")
    Observable<BaseObject<Object>> exchangePrize(@Header("token") String token, @Body Map<String, Object> body);

    /**
     * Sits on a wallet path and sends its body as a Gson-serialized Map.
     */
    @POST("api/wallet/exchange")
    Observable<BaseObject<Object>> exchangeCoin(@Header("token") String token, @Body Map<String, Object> body);

    /**
     * Standings for one event_assort, with no token.
     */
    @GET("api/event/rank")
    Observable<BaseObject<List<RankBean>>> getRankList(@Query("event_assort") String eventAssort);
}
