/*
 * Implements the experts model by delegating each call to XApi.getApi() with the same arguments.
 * Follow and unfollow post a token and body map. The remaining calls load one expert, a paged
 * expert list, an expert's schemes and the token holder's followed experts.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.ExpertsContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ExpertsModel implements ExpertsContract.Model {
    @Override
    public Observable<BaseObject> followExpert(String token, Map<String, Object> body) {
        // Returns a raw BaseObject; the body map's contents are built entirely by the caller.
        return XApi.getApi().followExpert(token, body);
    }

    @Override
    public Observable<BaseObject> unFollowExpert(String token, Map<String, Object> body) {
        return XApi.getApi().unFollowExpert(token, body);
    }

    @Override
    public Observable<BaseObject<ExpertBean>> getExpertInfo(String token, String expertId) {
        return XApi.getApi().getExpertInfo(token, expertId);
    }

    @Override
    public Observable<BaseObject<List<ExpertBean>>> getExpertList(String pageSize, String eventAssort, String page, String sort) {
        // The argument order here is pageSize, eventAssort, page, sort, unlike SchemeModel's
        // lists, which put page before pageSize; keep it matched to the API method.
        return XApi.getApi().getExpertList(pageSize, eventAssort, page, sort);
    }

    @Override
    public Observable<BaseObject<List<SchemeBean>>> getExpertSchemeList(String token, String expertId, String pageSize, String lock,
                String page) {
        return XApi.getApi().getExpertSchemeList(token, expertId, pageSize, lock, page);
    }

    @Override
    public Observable<BaseObject<List<ExpertBean>>> getFollowExpertList(String token) {
        return XApi.getApi().getFollowExpertList(token);
    }
}
