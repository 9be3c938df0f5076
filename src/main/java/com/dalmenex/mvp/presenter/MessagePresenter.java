/*
 * Fetches the newest messages and the unread count for the signed-in user. getLatestList passes
 * the current token, the type and the page size to MessageModel, composes the request with XApi's
 * transformer and scheduler and the view's lifecycle binding, and reports the reply to the view.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.MessageListBean;
import com.dalmenex.mvp.contract.MessageContract;
import com.dalmenex.mvp.model.MessageModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.UserManager;

/**
 * The user's messages.
 */
public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> {

    public MessagePresenter(Context context, MessageContract.View rootView) {
        super(new MessageModel(), rootView, context);
    }

    /** 最新消息: type -1 = all types; the newest pageSize rows and the unread count; 2004 on failure. */
    public void getLatestList(int type, int pageSize) {
        mModel.getLatestList(UserManager.getInstance().getToken(), type, pageSize)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<MessageListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<MessageListBean> data) {
                        // Success needs both code 200 and non-null data, so a 200 reply with no
                        // data still ends in onFailure(2004) and onMsgList never receives null;
                        // the server's own code is never passed on.
                        if (data.getCode() == 200 && data.getData() != null) {
                            mRootView.onMsgList(data.getData());
                        } else {
                            mRootView.onFailure(2004);
                        }
                    }
                });
    }
}
