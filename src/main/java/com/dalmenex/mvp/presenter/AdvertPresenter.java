/*
 * Loads the adverts for one position key and returns them to the view together with that key. The
 * model's Observable goes through XApi's API transformer and scheduler and is bound to the view's
 * lifecycle. Code 200 goes to onAdvertList, other codes go to onFailure, and stream errors go to
 * mErrorHandler.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.AdvertContract;
import com.dalmenex.mvp.model.AdvertModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.List;

/**
 * Adverts of one position, handed back with the position they belong to.
 */
public class AdvertPresenter extends BasePresenter<AdvertContract.Model, AdvertContract.View> {

    public AdvertPresenter(Context context, AdvertContract.View rootView) {
        super(new AdvertModel(), rootView, context);
    }

    /** 广告列表 */
    public void getAdvertList(String key) {
        // No token is sent; the key alone selects the adverts.
        mModel.getAdvertList(key)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<AdvertBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<AdvertBean>> data) {
                        if (data.getCode() == 200) {
                            // Passing the key back lets one view request several positions and
                            // tell the answers apart, since each reply carries the key it was
                            // requested with.
                            mRootView.onAdvertList(data.getData(), key);
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
