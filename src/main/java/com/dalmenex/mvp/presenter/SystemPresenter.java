package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.base.XApplication;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.StatusBean;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.model.SystemModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.SharedPreferencesHelper;

import java.util.List;

/**
 * App status, adverts and navigation lists by key.
 */
public class SystemPresenter extends BasePresenter<SystemContract.Model, SystemContract.View> {

    public SystemPresenter(Context context, SystemContract.View rootView) {
        super(new SystemModel(), rootView, context);
    }

    /**
     * 应用状态: stores it in "tornetec_app_statue", review mode (status 0) in
     * XApplication.APP_CHECK_CACHE, and hands it to onSuccess.
     */
    public void getStatus(String channelName, String info) {
        mModel.getStatus(channelName, info)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<StatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<StatusBean> data) {
                        if (data.getCode() == 200 && data.getData() != null) {
                            int status = data.getData().getStatus();
                            XApplication.APP_CHECK_CACHE = status == 0;
                            SharedPreferencesHelper.getInstance().putData("tornetec_app_statue", status);
                            mRootView.onSuccess(status);
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 广告列表 */
    public void getAdvertList(String key) {
        mModel.getAdvertList(key)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<AdvertBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<AdvertBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onAdvertList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 导航列表 */
    public void getNavigation(String key) {
        mModel.getNavigation(key)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<NavigationListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<NavigationListBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onNavigationList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
