package com.dalmenex.base;

import android.content.Context;

import com.dalmenex.rxerrorhandler.core.RxErrorHandler;
import com.dalmenex.rxerrorhandler.handler.listener.ResponseErrorListener;
import com.hokas.myutils.LogUtil;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;

public abstract class BasePresenter<M, V extends IView> implements ResponseErrorListener {
    /** Code a view gets when a request fails on the way (network, server down, bad reply). */
    public static final int NETWORK_FAILURE = 500;

    protected M mModel;
    protected V mRootView;
    protected Context mContext;
    protected RxErrorHandler mErrorHandler;

    public BasePresenter(M model, V rootView, Context context) {
        this.mModel = model;
        this.mRootView = rootView;
        this.mContext = context;
        this.mErrorHandler = new RxErrorHandler(context, this);
    }

    /** Stops the request's reply when the view's activity or fragment is destroyed. */
    public <T> Observable.Transformer<T, T> bindToLifecycle(V view) {
        if (view instanceof ActivityLifecycleProvider) {
            return ((ActivityLifecycleProvider) view).bindToLifecycle();
        } else if (view instanceof FragmentLifecycleProvider) {
            return ((FragmentLifecycleProvider) view).bindToLifecycle();
        }
        return observable -> observable;
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        LogUtil.log("request failed: " + e);
        mRootView.onFailure(NETWORK_FAILURE);
    }
}
