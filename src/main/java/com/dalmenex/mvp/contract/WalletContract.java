/*
 * Declares the wallet contract. The Model loads fund balances, recharge goods by type and pay
 * channels for a client, scene and amount. It then places a unified order and reads that order's
 * status by order number. The View receives the goods, the channels and the PayBean from either
 * the order call or the status call.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface WalletContract {
    interface View extends IView {
        void onRechargeBeanList(List<RechargeBean> list);

        void onPayChannelBeanList(List<PayChannelBean> list);

        void onPayBean(PayBean bean);

        void onPayBeanState(PayBean bean);
    }

    interface Model {
        /**
         * Fund data arrives as a map from a string key to a Long amount rather than as a bean.
         */
        Observable<BaseObject<Map<String, Long>>> getFundInfo(String token);

        Observable<BaseObject<List<RechargeBean>>> getGoodsList(String token, String type);

        Observable<BaseObject<List<PayChannelBean>>> getPayChannelList(String token, String client, String scene, String amount);

        Observable<BaseObject<PayBean>> unifiedOrder(String token, Map<String, Object> body);

        Observable<BaseObject<PayBean>> getUnifiedStatus(String token, String orderNumber);
    }
}
