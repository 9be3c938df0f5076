/*
 * Implements the ticket model by delegating every call to the same-named method on XApi.getApi().
 * Listing tickets, loading one ticket and loading its gears need no token. Buying, the order
 * count, the order list and the coupons all send the caller's token.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.TicketContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TicketModel implements TicketContract.Model {
    @Override
    public Observable<BaseObject<List<TicketBean>>> getTicketList(String lastId, String pageSize) {
        // lastId and pageSize travel as strings in this order; getTicketOrderList uses the same
        // pair after the token.
        return XApi.getApi().getTicketList(lastId, pageSize);
    }

    @Override
    public Observable<BaseObject<TicketBean>> getTicketInfo(String id) {
        return XApi.getApi().getTicketInfo(id);
    }

    @Override
    public Observable<BaseObject<List<TicketGearBean>>> getTicketGearList(String id) {
        return XApi.getApi().getTicketGearList(id);
    }

    @Override
    public Observable<BaseObject<TicketBean>> buyTicket(String token, Map<String, Object> body) {
        // The purchase answers with a typed TicketBean, not an untyped object.
        return XApi.getApi().buyTicket(token, body);
    }

    @Override
    public Observable<BaseObject<TicketBean>> getTicketOrderNum(String token) {
        return XApi.getApi().getTicketOrderNum(token);
    }

    @Override
    public Observable<BaseObject<List<TicketBean>>> getTicketOrderList(String token, String lastId, String pageSize) {
        return XApi.getApi().getTicketOrderList(token, lastId, pageSize);
    }

    @Override
    public Observable<BaseObject<List<ShopOrderBean>>> getTicketCouponList(String token) {
        return XApi.getApi().getTicketCouponList(token);
    }
}
