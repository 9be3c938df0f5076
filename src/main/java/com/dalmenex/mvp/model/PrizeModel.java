/*
 * Implements the prize model by delegating to XApi.getApi(). The prize list takes no token.
 * Exchanging a prize or coins posts the caller's token with a body map and yields untyped Object
 * data.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PrizeBean;
import com.dalmenex.mvp.contract.PrizeContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PrizeModel implements PrizeContract.Model {
    @Override
    public Observable<BaseObject<List<PrizeBean>>> getPrizeList() {
        return XApi.getApi().getPrizeList();
    }

    @Override
    public Observable<BaseObject<Object>> exchangePrize(String token, Map<String, Object> body) {
        return XApi.getApi().exchangePrize(token, body);
    }

    @Override
    public Observable<BaseObject<Object>> exchangeCoin(String token, Map<String, Object> body) {
        return XApi.getApi().exchangeCoin(token, body);
    }
}
