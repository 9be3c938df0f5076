/*
 * Defines what the match screens receive and how they fetch it. Each Model call returns an
 * Observable wrapping one BaseObject payload, and each View callback takes one such payload. Every
 * Model parameter is a String except page, so callers format numbers as text.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;

import java.util.List;

import rx.Observable;

public interface CompetitionContract {
    interface View extends IView {
        void onLsList(List<LsEventListBean> list);

        void onLsBean(LsEventListBean bean);

        void onTimeList(List<TimeBean> list);

        void onIntroBean(IntroBean bean);

        void onLsGameList(List<GameTitleBean> list);

        void onRankList(List<RankBean> list);

        void onLsHomeList(LsEventListDataBean bean);

        void onVideoList(List<VideoBean> list);
    }

    interface Model {
        /**
         * count is passed as a String, so a number must be converted before the call.
         */
        Observable<BaseObject<LsEventListDataBean>> getEventLatestList(String count);

        /**
         * page is a boxed Integer, so it can be null while the other filters are all strings.
         */
        Observable<BaseObject<List<LsEventListBean>>> getEventList(String eventAssort, String beginTime, String endTime, String leagueId,
                String gameId, String eventId, String isFinish, String pageSize, Integer page);

        Observable<BaseObject<List<GameTitleBean>>> getGameList(String eventAssort, String type);

        Observable<BaseObject<LsEventListBean>> getInfoDetails(String eventId);

        Observable<BaseObject<List<RankBean>>> getRankList(String eventAssort);
    }
}
