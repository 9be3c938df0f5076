/*
 * Turns expert actions on a screen into server requests and sends each reply back to the view.
 * Every method gets an observable from ExpertsModel, passes it through XApi's transformer and
 * scheduler and a lifecycle binding on the view, and then subscribes with an ErrorHandleSubscriber
 * that overrides only onNext. A reply with code 200 goes to a view callback and any other reply
 * goes to onFailure. Stream errors never reach the view's onFailure from this class; they are left
 * to the subscriber and mErrorHandler. Calls that need a user read the token from UserManager at
 * call time, so they use whatever session is current then.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.model.ExpertsModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Experts: lists, details, their schemes, follow and unfollow.
 */
public class ExpertsPresenter extends BasePresenter<ExpertsContract.Model, ExpertsContract.View> {

    public ExpertsPresenter(Context context, ExpertsContract.View rootView) {
        // Each presenter builds its own ExpertsModel, and the methods below reach it as mModel and
        // the view as mRootView.
        super(new ExpertsModel(), rootView, context);
    }

    /** 关注 → onSuccess(2019) */
    public void followExpert(String expertId) {
        // The body holds only the expert id, and the token goes to the model as a separate
        // argument.
        Map<String, Object> body = new HashMap<>();
        body.put("expert_id", expertId);
        mModel.followExpert(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            mRootView.onSuccess(2019);
                        } else {
                            // On refusal the server's detail is shown as a toast, and then the
                            // view gets the server's own code rather than 2019.
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 取消关注 → onSuccess(2021) */
    public void unFollowExpert(String expertId) {
        // The body has the same shape as in followExpert; only the model call and the success code
        // 2021 differ, so a view that handles both reads the code to know which one finished.
        Map<String, Object> body = new HashMap<>();
        body.put("expert_id", expertId);
        mModel.unFollowExpert(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            mRootView.onSuccess(2021);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 专家详情 */
    public void getExpertInfo(String expertId) {
        // The id is passed as a plain argument rather than in a body, together with the current
        // token.
        mModel.getExpertInfo(UserManager.getInstance().getToken(), expertId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<ExpertBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<ExpertBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onExpertInfo(data.getData());
                        } else {
                            // Unlike follow and unfollow, a refusal here shows no toast; only the
                            // server's code reaches the view.
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 专家列表, sorted by sort ("return" = return rate) */
    public void getExpertList(String pageSize, String eventAssort, String page, String sort) {
        // No token is sent, so this list is requested without the user's session.
        mModel.getExpertList(pageSize, eventAssort, page, sort)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ExpertBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ExpertBean>> data) {
                        if (data.getCode() == 200) {
                            // eventAssort is passed back with the data, so a view that loads
                            // several categories through onExpertList can tell which list this
                            // reply fills; getFollowExpertList uses the same callback with the tag
                            // "follow".
                            mRootView.onExpertList(eventAssort, data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 专家方案: lock "1" on sale, "2" history (paged); lock comes back with the list */
    public void getExpertSchemeList(String expertId, String pageSize, String lock, String page) {
        // Expert id, page size, lock and page all go to the model as strings, and nothing here
        // checks them or fills in defaults.
        mModel.getExpertSchemeList(UserManager.getInstance().getToken(), expertId, pageSize, lock, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<SchemeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<SchemeBean>> data) {
                        if (data.getCode() == 200) {
                            // lock is handed back with the data, so a screen with on-sale and
                            // history tabs can place each reply; for example,
                            // getExpertSchemeList(id, "10", "2", "1") ends in onSchemeList("2",
                            // list).
                            mRootView.onSchemeList(lock, data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 我关注的专家 → onExpertList("follow", list) */
    public void getFollowExpertList() {
        mModel.getFollowExpertList(UserManager.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ExpertBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ExpertBean>> data) {
                        if (data.getCode() == 200) {
                            // The fixed tag "follow" takes the place of eventAssort, so the view's
                            // onExpertList treats this as one more list key.
                            mRootView.onExpertList("follow", data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
