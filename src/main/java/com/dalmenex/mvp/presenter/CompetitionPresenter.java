/*
 * Loads event data for the view: the latest events, filtered and paged event lists, game titles,
 * one event's details and a sport's standings. Each method takes the model's Observable, applies
 * XApi's API transformer and scheduler, binds it to the view's lifecycle and subscribes with an
 * ErrorHandleSubscriber, so stream errors go to mErrorHandler. A code of 200 sends the data to the
 * matching view callback.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.model.CompetitionModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.List;

/**
 * Events: the latest ones, lists by sport, time window, league and game, games and one event's details.
 * A refused request reaches the view as onFailure(2016).
 */
public class CompetitionPresenter extends BasePresenter<CompetitionContract.Model, CompetitionContract.View> {

    public CompetitionPresenter(Context context, CompetitionContract.View rootView) {
        // The presenter creates its own CompetitionModel; mModel, mRootView and mErrorHandler used
        // below come from BasePresenter.
        super(new CompetitionModel(), rootView, context);
    }

    /** 最新赛事 */
    public void getEventLatestList(String count) {
        // count is a string passed as given; the result is one LsEventListDataBean, not a list.
        mModel.getEventLatestList(count)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LsEventListDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<LsEventListDataBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onLsHomeList(data.getData());
                        } else {
                            // The server's code is replaced by the constant, so the view cannot
                            // tell one refusal from another; all five methods here do the same.
                            mRootView.onFailure(2016);
                        }
                    }
                });
    }

    /** 赛事列表: times in seconds (null = open end); every caller passes null for arguments 8-11, which are not sent */
    public void getEventList(String eventAssort, String beginTime, String endTime, String leagueId, String gameId, String eventId,
                             String isFinish, String arg8, String arg9, String arg10, String arg11, String pageSize, Integer page) {
        // The model receives the seven filters, then pageSize, then page, in that order. page
        // stays a boxed Integer, so a null page is passed on unchanged.
        mModel.getEventList(eventAssort, beginTime, endTime, leagueId, gameId, eventId, isFinish, pageSize, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<LsEventListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<LsEventListBean>> data) {
                        if (data.getCode() == 200) {
                            // An empty list with code 200 still goes to onLsList, so the view must
                            // handle zero events itself; only getGameList treats empty data as a
                            // failure.
                            mRootView.onLsList(data.getData());
                        } else {
                            mRootView.onFailure(2016);
                        }
                    }
                });
    }

    /** 游戏列表; none at all is a failure too */
    public void getGameList(String eventAssort, String type) {
        mModel.getGameList(eventAssort, type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<GameTitleBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<GameTitleBean>> data) {
                        // The null check runs before size(), so a 200 with null data takes the
                        // failure branch instead of throwing. For example, a 200 carrying an empty
                        // list gives size() of 0 and also yields onFailure(2016).
                        if (data.getCode() == 200 && data.getData() != null && data.getData().size() > 0) {
                            mRootView.onLsGameList(data.getData());
                        } else {
                            mRootView.onFailure(2016);
                        }
                    }
                });
    }

    /** 赛事详情 with its plays and odds */
    public void getInfoDetails(String eventId) {
        // eventId is the only argument; the single LsEventListBean goes to onLsBean, the same bean
        // type that onLsList receives in a list.
        mModel.getInfoDetails(eventId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LsEventListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<LsEventListBean> data) {
                        if (data.getCode() == 200) {
                            // As with the lists, only the code is checked, so a 200 with null data
                            // reaches onLsBean as null.
                            mRootView.onLsBean(data.getData());
                        } else {
                            mRootView.onFailure(2016);
                        }
                    }
                });
    }

    /** 积分榜 of one sport (event_assort) */
    public void getRankList(String eventAssort) {
        // The standings go to onRankList, and a 200 with an empty list is delivered as it is.
        mModel.getRankList(eventAssort)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<RankBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<RankBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onRankList(data.getData());
                        } else {
                            mRootView.onFailure(2016);
                        }
                    }
                });
    }
}
