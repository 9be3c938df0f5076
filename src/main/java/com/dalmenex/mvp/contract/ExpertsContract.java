/*
 * Backs the expert screens. Follow and unfollow send a token and a map body and return a bare
 * BaseObject, while the list and info calls return typed payloads. The calls that take a token are
 * those tied to the signed-in user.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.SchemeBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ExpertsContract {
    interface View extends IView {
        void onExpertInfo(ExpertBean bean);

        /**
         * eventAssort comes back with the list, so the view can tell which category's results
         * arrived.
         */
        void onExpertList(String eventAssort, List<ExpertBean> list);

        /**
         * One overload returns the lock filter along with the list; the other takes only the list.
         */
        void onSchemeList(String lock, List<SchemeBean> list);

        void onSchemeList(List<SchemeBean> list);
    }

    interface Model {
        Observable<BaseObject> followExpert(String token, Map<String, Object> body);

        Observable<BaseObject> unFollowExpert(String token, Map<String, Object> body);

        Observable<BaseObject<ExpertBean>> getExpertInfo(String token, String expertId);

        Observable<BaseObject<List<ExpertBean>>> getExpertList(String pageSize, String eventAssort, String page, String sort);

        Observable<BaseObject<List<SchemeBean>>> getExpertSchemeList(String token, String expertId, String pageSize, String lock,
                String page);

        Observable<BaseObject<List<ExpertBean>>> getFollowExpertList(String token);
    }
}
