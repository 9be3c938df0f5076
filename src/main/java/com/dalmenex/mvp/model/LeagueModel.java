/*
 * Implements the league model by forwarding eventAssort and gameId to XApi.getApi().getLeagueList
 * and returning the resulting Observable of leagues unchanged.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.contract.LeagueContract;

import java.util.List;

import rx.Observable;

public class LeagueModel implements LeagueContract.Model {
    @Override
    public Observable<BaseObject<List<LeagueBean>>> getLeagueList(String eventAssort, String gameId) {
        return XApi.getApi().getLeagueList(eventAssort, gameId);
    }
}
