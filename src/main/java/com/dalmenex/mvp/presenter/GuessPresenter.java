/*
 * Places guess orders and reads them back, turning each view request into a model call with the
 * current token and each reply into a view callback. All four methods share the same chain: the
 * GuessModel observable passes through XApi's transformer and scheduler and the view's lifecycle
 * binding, and then an ErrorHandleSubscriber whose only override is onNext. Order details and
 * order status both arrive through onBean, so the view gets the same type from either call. The
 * order list goes to onList and a new order number goes to onData.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.contract.GuessContract;
import com.dalmenex.mvp.model.GuessModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Guess orders: placing a bet on an event's odds and reading the order back.
 */
public class GuessPresenter extends BasePresenter<GuessContract.Model, GuessContract.View> {

    public GuessPresenter(Context context, GuessContract.View rootView) {
        super(new GuessModel(), rootView, context);
    }

    /** 竞猜订单详情 */
    public void getOrderInfo(String orderNumber) {
        mModel.getOrderInfo(UserManager.getInstance().getToken(), orderNumber)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LsEventListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<LsEventListBean> data) {
                        if (data.getCode() == 200) {
                            // getOrderStatus also ends in onBean, so a view that issues both calls
                            // has to track which one it made.
                            mRootView.onBean(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 我的竞猜订单, newest first */
    public void getOrderList() {
        mModel.getOrderList(UserManager.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<LsEventListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<LsEventListBean>> data) {
                        if (data.getCode() == 200) {
                            // The list is passed on as received; this method applies no ordering
                            // of its own.
                            mRootView.onList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 订单状态: 0 processing, 1 placed, 2 failed */
    public void getOrderStatus(String orderNumber) {
        // Status comes back as a whole LsEventListBean, the same type as order details, rather
        // than a bare number.
        mModel.getOrderStatus(UserManager.getInstance().getToken(), orderNumber)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LsEventListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<LsEventListBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onBean(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /**
     * 下注: amount in coin base units from the fundsType balance; bet mode 1 lets bountyFundsType (points) make up the rest.
     * The order number goes to onData, a refusal to onFailure(3001)
     */
    public void pre(String eventId, String oddsId, Long amount, int fundsType, int bountyFundsType, int betMode, int orderAssort) {
        // Every argument goes into the body under its server key. amount is a boxed Long, so a
        // null amount is stored in the map as null, since HashMap accepts null values. For
        // example, pre("e1", "o9", 500L, 1, 2, 1, 0) puts event_id e1, odds_id o9, amount 500,
        // funds_type 1, bounty_funds_type 2, bet_mode 1 and order_assort 0.
        Map<String, Object> body = new HashMap<>();
        body.put("event_id", eventId);
        body.put("odds_id", oddsId);
        body.put("amount", amount);
        body.put("funds_type", fundsType);
        body.put("bounty_funds_type", bountyFundsType);
        body.put("bet_mode", betMode);
        body.put("order_assort", orderAssort);
        mModel.pre(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<String> data) {
                        if (data.getCode() == 200) {
                            // The String data is the order number, which the caller can later pass
                            // to getOrderInfo or getOrderStatus.
                            mRootView.onData(data.getData());
                        } else {
                            // Every refusal shows the server's detail as a toast and is then
                            // reported as 3001, whatever code the server sent, so the view cannot
                            // tell refusal reasons apart by code.
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(3001);
                        }
                    }
                });
    }
}
