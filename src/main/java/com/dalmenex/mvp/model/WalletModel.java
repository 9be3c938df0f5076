/*
 * Implements the wallet model by delegating to XApi.getApi() with the caller's token on every
 * call. It covers fund balances, recharge goods, pay channels, placing a unified order and reading
 * that order's status.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.contract.WalletContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class WalletModel implements WalletContract.Model {
    @Override
    public Observable<BaseObject<Map<String, Long>>> getFundInfo(String token) {
        return XApi.getApi().getFundInfo(token);
    }

    @Override
    public Observable<BaseObject<List<RechargeBean>>> getGoodsList(String token, String type) {
        return XApi.getApi().getGoodsList(token, type);
    }

    @Override
    public Observable<BaseObject<List<PayChannelBean>>> getPayChannelList(String token, String client, String scene, String amount) {
        // client, scene and amount are passed as strings; amount is neither parsed nor checked
        // here.
        return XApi.getApi().getPayChannelList(token, client, scene, amount);
    }

    @Override
    public Observable<BaseObject<PayBean>> unifiedOrder(String token, Map<String, Object> body) {
        return XApi.getApi().unifiedOrder(token, body);
    }

    @Override
    public Observable<BaseObject<PayBean>> getUnifiedStatus(String token, String orderNumber) {
        // The status is keyed by orderNumber and answers with the same PayBean type as
        // unifiedOrder, so one callback shape serves both results.
        return XApi.getApi().getUnifiedStatus(token, orderNumber);
    }
}
