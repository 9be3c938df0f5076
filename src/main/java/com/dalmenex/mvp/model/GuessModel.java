/*
 * Implements the guess model by delegating to XApi.getApi(). It provides order info and order
 * status by order number, a pre call whose data is a String, and the token holder's order list.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.contract.GuessContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class GuessModel implements GuessContract.Model {
    @Override
    public Observable<BaseObject<LsEventListBean>> getOrderInfo(String token, String orderNumber) {
        return XApi.getApi().getOrderInfo(token, orderNumber);
    }

    @Override
    public Observable<BaseObject<LsEventListBean>> getOrderStatus(String token, String orderNumber) {
        return XApi.getApi().getOrderStatus(token, orderNumber);
    }

    @Override
    public Observable<BaseObject<String>> pre(String token, Map<String, Object> body) {
        return XApi.getApi().pre(token, body);
    }

    @Override
    public Observable<BaseObject<List<LsEventListBean>>> getOrderList(String token) {
        // Maps the contract's getOrderList onto the API's getGuessOrderList, the only method here
        // whose target name differs.
        return XApi.getApi().getGuessOrderList(token);
    }
}
