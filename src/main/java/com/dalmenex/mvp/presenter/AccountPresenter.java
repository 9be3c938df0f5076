/*
 * Loads one page of capital records for a fund type and hands it to the view. The call runs
 * through the model, then XApi's API transformer and scheduler, and is bound to the view's
 * lifecycle. Code 200 delivers the list via onList and any other code goes to onFailure. Errors
 * raised by the stream go to mErrorHandler through ErrorHandleSubscriber.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.AccountContract;
import com.dalmenex.mvp.model.AccountModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.UserManager;

import java.util.List;

/**
 * Capital records (bills) of one fund type.
 */
public class AccountPresenter extends BasePresenter<AccountContract.Model, AccountContract.View> {

    public AccountPresenter(Context context, AccountContract.View rootView) {
        // Each presenter creates its own AccountModel; mModel, mRootView and mErrorHandler come
        // from BasePresenter.
        super(new AccountModel(), rootView, context);
    }

    /** 账单列表: the page after lastOrderNumber (null = first page). */
    public void getCapitalList(String fundType, String pageSize, String lastOrderNumber) {
        // The token is read from UserManager at call time, so every page request uses whatever
        // token is current then.
        mModel.getCapitalList(UserManager.getInstance().getToken(), fundType, pageSize, lastOrderNumber)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<AccountBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<AccountBean>> data) {
                        // Only the envelope code is checked; a 200 with null data still reaches
                        // onList as null.
                        if (data.getCode() == 200) {
                            mRootView.onList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
