/*
 * Implements the advert model by forwarding the position key to XApi.getApi().getAdvertList and
 * returning that Observable unchanged for AdvertPresenter to subscribe.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.AdvertContract;

import java.util.List;

import rx.Observable;

public class AdvertModel implements AdvertContract.Model {
    @Override
    public Observable<BaseObject<List<AdvertBean>>> getAdvertList(String key) {
        return XApi.getApi().getAdvertList(key);
    }
}
