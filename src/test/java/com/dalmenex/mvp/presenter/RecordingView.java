/*
 * Serves as one fake view for every presenter contract these tests use: each callback stores what
 * it received in a map under its own name, replacing any value not yet taken. Tests call take with
 * that name; it lets the test backend run until the key appears, then removes and returns the
 * value, so each result is read once and the next call of the same callback can be told apart from
 * the last. Callbacks that no test takes still record, so an unexpected callback does not fail a
 * test by itself.
 */
package com.dalmenex.mvp.presenter;

import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.ShopBean;
import com.dalmenex.mvp.bean.ShopItemBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.contract.GuessContract;
import com.dalmenex.mvp.contract.LeagueContract;
import com.dalmenex.mvp.contract.LiveRoomContract;
import com.dalmenex.mvp.contract.MediaContract;
import com.dalmenex.mvp.contract.SchemeContract;
import com.dalmenex.mvp.contract.ShopContract;
import com.dalmenex.mvp.contract.Ticket3Contract;
import com.dalmenex.mvp.contract.TicketContract;
import com.tornetec.event.TestBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test fake: one view for the issue-4 contracts that records what each callback receives. */
class RecordingView implements CompetitionContract.View, LeagueContract.View, GuessContract.View, ExpertsContract.View,
        SchemeContract.View, LiveRoomContract.View, MediaContract.View, ShopContract.View, TicketContract.View, Ticket3Contract.View {
    /**
     * Keyed by callback name, holding at most one pending value per callback.
     */
    private final Map<String, Object> got = new HashMap<>();

    /** Waits for the callback and takes what it received. */
    @SuppressWarnings("unchecked")
    <T> T take(String callback) throws InterruptedException {
        // Waits through TestBackend.idleUntil until the callback has recorded a value.
        TestBackend.idleUntil(() -> got.containsKey(callback));
        // Removing the value makes a later take wait for a new callback; the unchecked cast throws
        // ClassCastException at the caller if T does not match.
        return (T) got.remove(callback);
    }

    /**
     * onSuccess and onFailure each share one key across all presenters, so a test must take each
     * result before the next call that reports the same way.
     */
    public void onSuccess(int code) { got.put("onSuccess", code); }
    public void onFailure(int code) { got.put("onFailure", code); }
    public void onLsList(List<LsEventListBean> list) { got.put("onLsList", list); }
    public void onLsBean(LsEventListBean bean) { got.put("onLsBean", bean); }
    public void onTimeList(List<TimeBean> list) { got.put("onTimeList", list); }
    public void onIntroBean(IntroBean bean) { got.put("onIntroBean", bean); }
    public void onLsGameList(List<GameTitleBean> list) { got.put("onLsGameList", list); }
    public void onRankList(List<RankBean> list) { got.put("onRankList", list); }
    public void onLsHomeList(LsEventListDataBean bean) { got.put("onLsHomeList", bean); }
    public void onVideoList(List<VideoBean> list) { got.put("onVideoList", list); }
    public void onLeagueBeanList(List<LeagueBean> list) { got.put("onLeagueBeanList", list); }
    public void onBean(LsEventListBean bean) { got.put("onBean", bean); }
    public void onData(String data) { got.put("onData", data); }
    public void onList(List<LsEventListBean> list) { got.put("onList", list); }
    public void onExpertInfo(ExpertBean bean) { got.put("onExpertInfo", bean); }
    /**
     * The eventAssort argument is dropped; only the list is kept.
     */
    public void onExpertList(String eventAssort, List<ExpertBean> list) { got.put("onExpertList", list); }
    /**
     * Keyed by lock: lock "1" is stored as onSchemeList1, and a null lock as onSchemeListnull.
     */
    public void onSchemeList(String lock, List<SchemeBean> list) { got.put("onSchemeList" + lock, list); }
    public void onSchemeList(List<SchemeBean> list) { got.put("onSchemeList", list); }
    public void onSchemeInfo(SchemeBean bean) { got.put("onSchemeInfo", bean); }
    public void onSchemeListTop(List<SchemeBean> list) { got.put("onSchemeListTop", list); }
    public void onListNvg(List<GameTitleBean> list) { got.put("onListNvg", list); }
    public void onLiveBean(LiveVideoDataBean bean) { got.put("onLiveBean", bean); }
    public void onLiveBean2(LiveVideoDataBean bean) { got.put("onLiveBean2", bean); }
    public void onLiveRoomList(List<LiveVideoDataBean> list) { got.put("onLiveRoomList", list); }
    public void onLiveRoomTypeList(List<NavigationBean> list) { got.put("onLiveRoomTypeList", list); }
    public void onMediaList(List<ArticleBean> list) { got.put("onMediaList", list); }
    public void onMediaBean(ArticleBean bean) { got.put("onMediaBean", bean); }
    public void onShopList(List<ShopBean> list) { got.put("onShopList", list); }
    public void onShopOrderList(List<ShopOrderBean> list) { got.put("onShopOrderList", list); }
    public void onShopOrderInfo(ShopOrderBean bean) { got.put("onShopOrderInfo", bean); }
    public void onShopInfo(ShopBean bean) { got.put("onShopInfo", bean); }
    public void onShopItemList(List<ShopItemBean> list) { got.put("onShopItemList", list); }
    public void onLogisticsList(List<LogisticsBean> list) { got.put("onLogisticsList", list); }
    public void onTicketInfo(TicketBean bean) { got.put("onTicketInfo", bean); }
    public void onTicketOrderInfo(TicketBean bean) { got.put("onTicketOrderInfo", bean); }
    public void onTicketList(List<TicketBean> list) { got.put("onTicketList", list); }
    public void onTicketGearList(List<TicketGearBean> list) { got.put("onTicketGearList", list); }
    public void onTicketCouponList(List<ShopOrderBean> list) { got.put("onTicketCouponList", list); }
    /**
     * The long is boxed as a Long, so callers take it as Long.
     */
    public void onUsableOrderNum(long num) { got.put("onUsableOrderNum", num); }
}
