package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.contract.ShopContract;
import com.dalmenex.mvp.model.ShopModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.UserManager;

import java.util.List;

/**
 * Shop orders: details, the card password and the logistics track.
 */
public class ShopPresenter extends BasePresenter<ShopContract.Model, ShopContract.View> {

    public ShopPresenter(Context context, ShopContract.View rootView) {
        super(new ShopModel(), rootView, context);
    }

    /** 卡密: the order with its card_pass */
    public void getShopCardPass(String orderNumber) {
        mModel.getShopCardPass(UserManager.getInstance().getToken(), orderNumber)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ShopOrderBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<ShopOrderBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onShopOrderInfo(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 订单详情 */
    public void getShopOrderInfo(String id) {
        mModel.getShopOrderInfo(UserManager.getInstance().getToken(), id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ShopOrderBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<ShopOrderBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onShopOrderInfo(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 物流轨迹, oldest first */
    public void getShopOrderTrack(String orderNumber) {
        mModel.getShopOrderTrack(UserManager.getInstance().getToken(), orderNumber)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<LogisticsBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<LogisticsBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onLogisticsList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 我的订单, newest first */
    public void getShopOrderList() {
        mModel.getShopOrderList(UserManager.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ShopOrderBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ShopOrderBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onShopOrderList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
