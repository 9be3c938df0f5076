/*
 * Base of presenters: keeps the model, the view and a context, and registers itself with an
 * RxErrorHandler so failed requests come back to handleResponseError. Subclasses compose their
 * request Observables with bindToLifecycle(view) so replies stop once the view's screen is
 * destroyed.
 */
package com.dalmenex.base;

import android.content.Context;

import com.dalmenex.rxerrorhandler.core.RxErrorHandler;
import com.dalmenex.rxerrorhandler.handler.listener.ResponseErrorListener;
import com.hokas.myutils.LogUtil;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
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

    /**
     * Stops the request's reply when the view's activity or fragment is destroyed. Built on
     * lifecycle(): RxLifecycle 0.6.1's own transformers need a class RxJava 1.3 no longer has.
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle(V view) {
        if (view instanceof ActivityLifecycleProvider) {
            Observable<ActivityEvent> lifecycle = ((ActivityLifecycleProvider) view).lifecycle();
            // takeUntil completes the request stream and unsubscribes from it when DESTROY
            // arrives, so no onNext reaches a destroyed screen; earlier events such as PAUSE are
            // filtered out.
            return observable -> observable.takeUntil(lifecycle.filter(event -> event == ActivityEvent.DESTROY));
        } else if (view instanceof FragmentLifecycleProvider) {
            Observable<FragmentEvent> lifecycle = ((FragmentLifecycleProvider) view).lifecycle();
            return observable -> observable.takeUntil(lifecycle.filter(event -> event == FragmentEvent.DESTROY));
        }
        // A view that is neither kind of provider gets the stream unchanged.
        return observable -> observable;
    }

    @Override
    public void handleResponseError(Context context, Exception e) {
        LogUtil.log("request failed: " + e);
        // Every error, whatever its cause, reaches the view as the one code 500.
        mRootView.onFailure(NETWORK_FAILURE);
    }
}
