/*
 * The model lists leagues for a category and a game id, and the view gets the whole list in one
 * callback.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LeagueBean;

import java.util.List;

import rx.Observable;

public interface LeagueContract {
    interface View extends IView {
        void onLeagueBeanList(List<LeagueBean> list);
    }

    interface Model {
        Observable<BaseObject<List<LeagueBean>>> getLeagueList(String eventAssort, String gameId);
    }
}
