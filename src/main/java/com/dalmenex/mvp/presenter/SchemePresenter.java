/*
 * Handles schemes for the signed-in user: buying one, reading one, and fetching the top list, the
 * category list and the bought list. Every request carries the current token from UserManager and
 * runs through XApi's transformer and scheduler and the view's lifecycle binding before an
 * ErrorHandleSubscriber handles onNext. getSchemeList and getMySchemeList only build the model
 * observable and share the private onSchemeList. Both replies therefore reach the view's
 * onSchemeList with nothing to say which list they are, so the view has to know which one it asked
 * for.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.SchemeContract;
import com.dalmenex.mvp.model.SchemeModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Schemes: details, the top list and buying one.
 */
public class SchemePresenter extends BasePresenter<SchemeContract.Model, SchemeContract.View> {

    public SchemePresenter(Context context, SchemeContract.View rootView) {
        super(new SchemeModel(), rootView, context);
    }

    /** 购买方案 with coins (mode 0) or capital (mode 1) → onSuccess(8007) */
    public void buyScheme(String schemeId, int mode) {
        // mode is sent as an int, and nothing here checks that it is 0 or 1.
        Map<String, Object> body = new HashMap<>();
        body.put("scheme_id", schemeId);
        body.put("mode", mode);
        mModel.buyScheme(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            mRootView.onSuccess(8007);
                        } else {
                            // A refusal shows the server's detail as a toast and passes the
                            // server's own code on, so on failure the view gets a code other than
                            // 8007.
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 方案详情; its content only once free or bought */
    public void getSchemeInfo(String schemeId) {
        // The bean is passed on as received; whether its content is filled in depends on the
        // reply, not on anything checked here.
        mModel.getSchemeInfo(UserManager.getInstance().getToken(), schemeId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<SchemeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<SchemeBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onSchemeInfo(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 推荐方案; the caller passes null for the other arguments, which are not sent */
    public void getSchemeListTop(String page, String pageSize, String arg3, String arg4, String arg5, String arg6, String arg7,
                                 String arg8, String isTop, String arg10) {
        // Only page, pageSize and isTop reach the model, in that order after the token. isTop is
        // the ninth parameter, so callers have to pass it in that slot.
        mModel.getSchemeListTop(UserManager.getInstance().getToken(), page, pageSize, isTop)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<SchemeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<SchemeBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onSchemeListTop(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 方案列表 of a category (all when empty), sorted by sort → onSchemeList */
    public void getSchemeList(String sort, String eventAssort, int page, int pageSize) {
        // The model takes eventAssort before sort, the reverse of this method's parameter order,
        // and page and pageSize become strings by concatenation; for example, getSchemeList("hot",
        // "", 2, 20) calls the model with (token, "", "hot", "2", "20").
        onSchemeList(mModel.getSchemeList(UserManager.getInstance().getToken(), eventAssort, sort, page + "", pageSize + ""));
    }

    /** 已购方案 of the user → onSchemeList */
    public void getMySchemeList(int page, int pageSize) {
        // Paging values are converted the same way, so page 1 and pageSize 10 become "1" and "10".
        onSchemeList(mModel.getMySchemeList(UserManager.getInstance().getToken(), page + "", pageSize + ""));
    }

    /**
     * Both list methods share this handler, so any change to the reply handling here affects both.
     * A refusal passes the server's code to onFailure without a toast.
     */
    private void onSchemeList(rx.Observable<BaseObject<List<SchemeBean>>> request) {
        request.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<SchemeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<SchemeBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onSchemeList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
