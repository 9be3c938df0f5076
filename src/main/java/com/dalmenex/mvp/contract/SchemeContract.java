/*
 * Declares the scheme contract. The Model buys a scheme, loads one scheme, loads a top list, loads
 * a list filtered by eventAssort and sort, and loads the caller's own schemes, with page and
 * pageSize passed as strings. The View gets those lists, one scheme and GameTitleBean navigation
 * entries.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.SchemeBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SchemeContract {
    interface View extends IView {
        void onSchemeList(List<SchemeBean> list);

        void onSchemeInfo(SchemeBean bean);

        void onSchemeListTop(List<SchemeBean> list);

        void onListNvg(List<GameTitleBean> list);
    }

    interface Model {
        /**
         * Returns a raw BaseObject, so the purchase answer carries no typed payload for the caller
         * to read.
         */
        Observable<BaseObject> buyScheme(String token, Map<String, Object> body);

        Observable<BaseObject<SchemeBean>> getSchemeInfo(String token, String schemeId);

        Observable<BaseObject<List<SchemeBean>>> getSchemeListTop(String token, String page, String pageSize, String isTop);

        Observable<BaseObject<List<SchemeBean>>> getSchemeList(String token, String eventAssort, String sort, String page, String pageSize);

        Observable<BaseObject<List<SchemeBean>>> getMySchemeList(String token, String page, String pageSize);
    }
}
