/*
 * Implements the message model by forwarding the token, type and pageSize, the last two as ints,
 * to XApi.getApi().getLatestList and returning its Observable.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MessageListBean;
import com.dalmenex.mvp.contract.MessageContract;

import rx.Observable;

public class MessageModel implements MessageContract.Model {
    @Override
    public Observable<BaseObject<MessageListBean>> getLatestList(String token, int type, int pageSize) {
        return XApi.getApi().getLatestList(token, type, pageSize);
    }
}
