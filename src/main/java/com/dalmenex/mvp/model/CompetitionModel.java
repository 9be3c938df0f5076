/*
 * Implements the competition model as a thin delegate that keeps no state between calls. Each
 * method passes its arguments in order to the same-named call on XApi.getApi() and returns that
 * Observable. CompetitionPresenter then applies the transformer, the scheduler, the lifecycle
 * binding and the code checks.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.contract.CompetitionContract;

import java.util.List;

import rx.Observable;

public class CompetitionModel implements CompetitionContract.Model {
    @Override
    public Observable<BaseObject<LsEventListDataBean>> getEventLatestList(String count) {
        return XApi.getApi().getEventLatestList(count);
    }

    @Override
    public Observable<BaseObject<List<LsEventListBean>>> getEventList(String eventAssort, String beginTime, String endTime, String leagueId,
                String gameId, String eventId, String isFinish, String pageSize, Integer page) {
        // Nine arguments go through positionally, with page as a boxed Integer, so a null page is
        // handed on as null. Swapping two of the String arguments would still compile but would
        // send the wrong filters.
        return XApi.getApi().getEventList(eventAssort, beginTime, endTime, leagueId, gameId, eventId, isFinish, pageSize, page);
    }

    @Override
    public Observable<BaseObject<List<GameTitleBean>>> getGameList(String eventAssort, String type) {
        return XApi.getApi().getGameList(eventAssort, type);
    }

    @Override
    public Observable<BaseObject<LsEventListBean>> getInfoDetails(String eventId) {
        return XApi.getApi().getInfoDetails(eventId);
    }

    @Override
    public Observable<BaseObject<List<RankBean>>> getRankList(String eventAssort) {
        return XApi.getApi().getRankList(eventAssort);
    }
}
