/*
 * Order calls for guesses. pre takes a token and a map body and yields a String, the same type
 * onData takes. Order info and order status both return an LsEventListBean found by order number.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LsEventListBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface GuessContract {
    interface View extends IView {
        void onBean(LsEventListBean bean);

        void onData(String data);

        void onList(List<LsEventListBean> list);
    }

    interface Model {
        Observable<BaseObject<LsEventListBean>> getOrderInfo(String token, String orderNumber);

        Observable<BaseObject<LsEventListBean>> getOrderStatus(String token, String orderNumber);

        Observable<BaseObject<String>> pre(String token, Map<String, Object> body);

        Observable<BaseObject<List<LsEventListBean>>> getOrderList(String token);
    }
}
