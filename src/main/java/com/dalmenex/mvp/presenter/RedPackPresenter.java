/*
 * Looks up one red pack and claims it for the signed-in user, each through RedPackModel with the
 * current token. Both chains compose XApi's transformer and scheduler and the view's lifecycle
 * binding, and subscribe with an ErrorHandleSubscriber that overrides only onNext. Neither path
 * passes the server's code or detail to the view: the view gets only the fixed codes 8005 and
 * 8006, and no toast is shown.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RedPackBean;
import com.dalmenex.mvp.contract.RedPackContract;
import com.dalmenex.mvp.model.RedPackModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Red packs: fetch one (8005) and claim it (8006).
 */
public class RedPackPresenter extends BasePresenter<RedPackContract.Model, RedPackContract.View> {

    public RedPackPresenter(Context context, RedPackContract.View rootView) {
        super(new RedPackModel(), rootView, context);
    }

    /** 红包信息: onRedPackBean then onSuccess(8005); onFailure(8005) when there is none to claim. */
    public void getSingleRedPack(String id) {
        mModel.getSingleRedPack(UserManager.getInstance().getToken(), id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<RedPackBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<RedPackBean> data) {
                        // Success needs code 200 and non-null data, so onRedPackBean never
                        // receives null. The bean is delivered before onSuccess(8005), so the view
                        // already holds it when the success callback runs.
                        if (data.getCode() == 200 && data.getData() != null) {
                            mRootView.onRedPackBean(data.getData());
                            mRootView.onSuccess(8005);
                        } else {
                            mRootView.onFailure(8005);
                        }
                    }
                });
    }

    /** 领取红包 */
    public void receiveRedPack(String id) {
        Map<String, Object> body = new HashMap<>();
        // The body holds only the id, and the token is sent separately.
        body.put("id", id);
        mModel.receiveRedPack(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<Object> data) {
                        if (data.getCode() == 200) {
                            mRootView.onSuccess(8006);
                        } else {
                            // Every refusal becomes 8006, so the view cannot tell refusal reasons
                            // apart by code.
                            mRootView.onFailure(8006);
                        }
                    }
                });
    }
}
