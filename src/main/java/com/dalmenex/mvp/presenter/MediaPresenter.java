/*
 * Loads article lists by category, and single articles, through MediaModel without a session
 * token. Both methods compose the request with XApi's transformer and scheduler and the view's
 * lifecycle binding. A 200 reply goes to onMediaList or onMediaBean, and any other reply's server
 * code goes to onFailure; neither method shows a toast.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.ArticleBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.MediaContract;
import com.dalmenex.mvp.model.MediaModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.List;

/**
 * Articles by category.
 */
public class MediaPresenter extends BasePresenter<MediaContract.Model, MediaContract.View> {

    public MediaPresenter(Context context, MediaContract.View rootView) {
        super(new MediaModel(), rootView, context);
    }

    /** 文章列表 (the caller passes nulls after the category, not sent) */
    public void getMediaList(String category, String arg2, String arg3, String arg4) {
        // onMediaList receives only the data and not the category, so a view that requests several
        // categories has to match replies to requests itself.
        mModel.getMediaList(category)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ArticleBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ArticleBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onMediaList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 文章详情 */
    public void getMediaInfo(String id) {
        // The id is passed to the model unchanged, and nothing here checks it for null or empty.
        mModel.getMediaInfo(id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ArticleBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<ArticleBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onMediaBean(data.getData());
                        } else {
                            // A refusal passes the server's code on, so the view cannot tell it
                            // apart from a list failure by code alone.
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
