/*
 * Implements the system model by delegating to XApi.getApi(). It offers a status lookup by channel
 * name and info, plus advert and navigation loads by key; none of these calls sends a token.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.StatusBean;
import com.dalmenex.mvp.contract.SystemContract;

import java.util.List;

import rx.Observable;

public class SystemModel implements SystemContract.Model {
    @Override
    public Observable<BaseObject<StatusBean>> getStatus(String channelName, String info) {
        // Both arguments are passed in order, and the StatusBean result is returned untouched.
        return XApi.getApi().getStatus(channelName, info);
    }

    @Override
    public Observable<BaseObject<List<AdvertBean>>> getAdvertList(String key) {
        return XApi.getApi().getAdvertList(key);
    }

    @Override
    public Observable<BaseObject<NavigationListBean>> getNavigation(String key) {
        return XApi.getApi().getNavigation(key);
    }
}
