/*
 * Implements the Ticket3 model by forwarding the token and categoryId to
 * XApi.getApi().getUsableOrderNum, whose data arrives as a boxed Long.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.Ticket3Contract;

import rx.Observable;

public class Ticket3Model implements Ticket3Contract.Model {
    @Override
    public Observable<BaseObject<Long>> getUsableOrderNum(String token, String categoryId) {
        return XApi.getApi().getUsableOrderNum(token, categoryId);
    }
}
