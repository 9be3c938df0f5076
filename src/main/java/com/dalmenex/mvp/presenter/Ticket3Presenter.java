package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.Ticket3Contract;
import com.dalmenex.mvp.model.Ticket3Model;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.UserManager;

/**
 * The user's usable vouchers of a category.
 */
public class Ticket3Presenter extends BasePresenter<Ticket3Contract.Model, Ticket3Contract.View> {

    public Ticket3Presenter(Context context, Ticket3Contract.View rootView) {
        super(new Ticket3Model(), rootView, context);
    }

    /** 可用兑换券数 (category "27") */
    public void getUsableOrderNum(String categoryId) {
        mModel.getUsableOrderNum(UserManager.getInstance().getToken(), categoryId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Long>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<Long> data) {
                        if (data.getCode() == 200) {
                            mRootView.onUsableOrderNum(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
