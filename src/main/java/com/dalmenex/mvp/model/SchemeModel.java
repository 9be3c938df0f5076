/*
 * Implements the scheme model as a pass-through to XApi.getApi(). Every call carries the token,
 * and page and pageSize travel as strings in the order each API method declares them.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.SchemeContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SchemeModel implements SchemeContract.Model {
    @Override
    public Observable<BaseObject> buyScheme(String token, Map<String, Object> body) {
        // Returns a raw BaseObject, so the purchase answer has no typed data.
        return XApi.getApi().buyScheme(token, body);
    }

    @Override
    public Observable<BaseObject<SchemeBean>> getSchemeInfo(String token, String schemeId) {
        return XApi.getApi().getSchemeInfo(token, schemeId);
    }

    @Override
    public Observable<BaseObject<List<SchemeBean>>> getSchemeListTop(String token, String page, String pageSize, String isTop) {
        // isTop is passed as given; the top list and getSchemeList's filtered list are separate
        // API calls.
        return XApi.getApi().getSchemeListTop(token, page, pageSize, isTop);
    }

    @Override
    public Observable<BaseObject<List<SchemeBean>>> getSchemeList(String token, String eventAssort, String sort, String page, String pageSize) {
        return XApi.getApi().getSchemeList(token, eventAssort, sort, page, pageSize);
    }

    @Override
    public Observable<BaseObject<List<SchemeBean>>> getMySchemeList(String token, String page, String pageSize) {
        return XApi.getApi().getMySchemeList(token, page, pageSize);
    }
}
