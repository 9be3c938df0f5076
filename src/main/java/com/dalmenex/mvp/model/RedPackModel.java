/*
 * Implements the red packet model by delegating to XApi.getApi(). One packet is loaded by token
 * and id, and receiving a packet posts the token with a body map, answering with untyped data.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RedPackBean;
import com.dalmenex.mvp.contract.RedPackContract;

import java.util.Map;

import rx.Observable;

public class RedPackModel implements RedPackContract.Model {
    @Override
    public Observable<BaseObject<RedPackBean>> getSingleRedPack(String token, String id) {
        return XApi.getApi().getSingleRedPack(token, id);
    }

    @Override
    public Observable<BaseObject<Object>> receiveRedPack(String token, Map<String, Object> body) {
        return XApi.getApi().receiveRedPack(token, body);
    }
}
