/*
 * Declares the ticket contract. The Model lists tickets, loads one ticket and its gear list, and
 * buys a ticket with a token and body. It also loads the holder's order count, order list and
 * coupons, which come back as ShopOrderBean. The View has one callback per result.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface TicketContract {
    interface View extends IView {
        void onTicketInfo(TicketBean bean);

        void onTicketOrderInfo(TicketBean bean);

        void onTicketList(List<TicketBean> list);

        void onTicketGearList(List<TicketGearBean> list);

        void onTicketCouponList(List<ShopOrderBean> list);
    }

    interface Model {
        /**
         * Pages by lastId and pageSize rather than by a page number; getTicketOrderList pages the
         * same way, after the token.
         */
        Observable<BaseObject<List<TicketBean>>> getTicketList(String lastId, String pageSize);

        Observable<BaseObject<TicketBean>> getTicketInfo(String id);

        Observable<BaseObject<List<TicketGearBean>>> getTicketGearList(String id);

        Observable<BaseObject<TicketBean>> buyTicket(String token, Map<String, Object> body);

        Observable<BaseObject<TicketBean>> getTicketOrderNum(String token);

        Observable<BaseObject<List<TicketBean>>> getTicketOrderList(String token, String lastId, String pageSize);

        Observable<BaseObject<List<ShopOrderBean>>> getTicketCouponList(String token);
    }
}
