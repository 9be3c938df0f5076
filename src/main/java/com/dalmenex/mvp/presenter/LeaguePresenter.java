/*
 * Loads the leagues for a sport and game. getLeagueList passes both filters to LeagueModel, routes
 * the request through XApi's transformer and scheduler and the view's lifecycle binding, and hands
 * the list from a 200 reply to onLeagueBeanList.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.contract.LeagueContract;
import com.dalmenex.mvp.model.LeagueModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.List;

/**
 * The leagues of a sport (and game).
 */
public class LeaguePresenter extends BasePresenter<LeagueContract.Model, LeagueContract.View> {

    public LeaguePresenter(Context context, LeagueContract.View rootView) {
        super(new LeagueModel(), rootView, context);
    }

    /** 联赛列表 */
    public void getLeagueList(String eventAssort, String gameId) {
        // No session token is sent, so this request is the same for every user.
        mModel.getLeagueList(eventAssort, gameId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<LeagueBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<LeagueBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onLeagueBeanList(data.getData());
                        } else {
                            // A refusal passes the server's code to onFailure without a toast;
                            // stream errors stay with the ErrorHandleSubscriber and its
                            // mErrorHandler.
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
