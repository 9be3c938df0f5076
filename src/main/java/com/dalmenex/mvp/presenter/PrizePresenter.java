/*
 * Lists prizes and sends two kinds of exchange request for the signed-in user. getPrizeList has
 * its own chain. exchangePrize and exchangeCoin each build a one-field body and hand the model's
 * observable to send along with a fixed code. send composes XApi's transformer and scheduler and
 * the view's lifecycle binding, then reports that same code to onSuccess or onFailure, which is
 * how the view tells which exchange finished.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PrizeBean;
import com.dalmenex.mvp.contract.PrizeContract;
import com.dalmenex.mvp.model.PrizeModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prizes for integral points (8101) and integral exchanged into coins (8102); a refusal shows
 * the server's message.
 */
public class PrizePresenter extends BasePresenter<PrizeContract.Model, PrizeContract.View> {

    public PrizePresenter(Context context, PrizeContract.View rootView) {
        super(new PrizeModel(), rootView, context);
    }

    /** 奖品列表 */
    public void getPrizeList() {
        // The prize list is requested without a token, and a refusal is reported as 8100, whatever
        // the server said, with no toast.
        mModel.getPrizeList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<PrizeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<PrizeBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onPrizeList(data.getData());
                        } else {
                            mRootView.onFailure(8100);
                        }
                    }
                });
    }

    /** 兑换奖品 */
    public void exchangePrize(String id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        send(mModel.exchangePrize(UserManager.getInstance().getToken(), body), 8101);
    }

    /** 积分兑换金币 */
    public void exchangeCoin(long amount) {
        Map<String, Object> body = new HashMap<>();
        // amount is a primitive long, so it is boxed into the map and can never be null here; for
        // example, exchangeCoin(300) sends an amount of 300.
        body.put("amount", amount);
        send(mModel.exchangeCoin(UserManager.getInstance().getToken(), body), 8102);
    }

    /**
     * code serves as both the success and the failure code, so exchangeCoin ends in
     * onSuccess(8102) or onFailure(8102); the anonymous subscriber reads it, so it has to stay
     * effectively final.
     */
    private void send(rx.Observable<BaseObject<Object>> call, int code) {
        call.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<Object> data) {
                        if (data.getCode() == 200) {
                            mRootView.onSuccess(code);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(code);
                        }
                    }
                });
    }
}
