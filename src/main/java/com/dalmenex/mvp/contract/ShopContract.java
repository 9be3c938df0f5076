/*
 * Declares the shop contract. The Model loads one order's card pass by order number, one order by
 * id, an order's logistics track by order number and the token holder's whole order list. The View
 * has callbacks for goods, orders, items and logistics entries.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.ShopBean;
import com.dalmenex.mvp.bean.ShopItemBean;
import com.dalmenex.mvp.bean.ShopOrderBean;

import java.util.List;

import rx.Observable;

public interface ShopContract {
    interface View extends IView {
        void onShopList(List<ShopBean> list);

        void onShopOrderList(List<ShopOrderBean> list);

        void onShopOrderInfo(ShopOrderBean bean);

        void onShopInfo(ShopBean bean);

        void onShopItemList(List<ShopItemBean> list);

        void onLogisticsList(List<LogisticsBean> list);
    }

    interface Model {
        /**
         * Looks up by orderNumber, while getShopOrderInfo looks up by id; both answer with a
         * ShopOrderBean.
         */
        Observable<BaseObject<ShopOrderBean>> getShopCardPass(String token, String orderNumber);

        Observable<BaseObject<ShopOrderBean>> getShopOrderInfo(String token, String id);

        Observable<BaseObject<List<LogisticsBean>>> getShopOrderTrack(String token, String orderNumber);

        Observable<BaseObject<List<ShopOrderBean>>> getShopOrderList(String token);
    }
}
