/*
 * Implements the shop model by delegating each order query to XApi.getApi() with the caller's
 * token. The card pass and the track are looked up by order number, the details by id, and the
 * list covers all of the holder's orders.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.contract.ShopContract;

import java.util.List;

import rx.Observable;

public class ShopModel implements ShopContract.Model {
    @Override
    public Observable<BaseObject<ShopOrderBean>> getShopCardPass(String token, String orderNumber) {
        // The card pass and the track are keyed by orderNumber, the details by id; passing one key
        // where the other is expected still compiles, since both are strings.
        return XApi.getApi().getShopCardPass(token, orderNumber);
    }

    @Override
    public Observable<BaseObject<ShopOrderBean>> getShopOrderInfo(String token, String id) {
        return XApi.getApi().getShopOrderInfo(token, id);
    }

    @Override
    public Observable<BaseObject<List<LogisticsBean>>> getShopOrderTrack(String token, String orderNumber) {
        return XApi.getApi().getShopOrderTrack(token, orderNumber);
    }

    @Override
    public Observable<BaseObject<List<ShopOrderBean>>> getShopOrderList(String token) {
        return XApi.getApi().getShopOrderList(token);
    }
}
