/*
 * Builds the SMS code request and reports the outcome to the view. A RequestBean holding the
 * mobile and type is serialized with Gson into a JSON RequestBody and passed to the model. The
 * result then goes through XApi's transformer and scheduler and is bound to the view's lifecycle.
 * On code 200 the view gets onSuccess; otherwise the server's detail is toasted and onFailure
 * receives the code.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.contract.CodeContract;
import com.dalmenex.mvp.model.CodeModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.T;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * SMS codes.
 */
public class CodePresenter extends BasePresenter<CodeContract.Model, CodeContract.View> {

    public CodePresenter(Context context, CodeContract.View rootView) {
        super(new CodeModel(), rootView, context);
    }

    /**
     * 发送验证码: type 0 实名认证, 2 更换手机号, 3 找回密码. The views take any success code
     * but 1005/1012 as "sent" and start the countdown.
     */
    public void smsSend(String mobile, int type) {
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setType(type);
        // The body is JSON with a UTF-8 charset, built on each call with a new Gson instance.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        mModel.smsSend(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            // Passes data.getCode(), which is always 200 in this branch.
                            mRootView.onSuccess(data.getCode());
                        } else {
                            // The toast comes before onFailure, so the user sees the server's
                            // detail text whatever the view does with the code.
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
