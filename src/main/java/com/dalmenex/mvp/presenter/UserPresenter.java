package com.dalmenex.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.base.XApplication;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.model.UserModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.rxerrorhandler.handler.RetryWithDelay;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Presenter for account actions. Each method builds a request, sends it with the stored token
 * where needed, and reports the result to the view as a numeric code through onSuccess or
 * onFailure.
 */
public class UserPresenter extends BasePresenter<UserContract.Model, UserContract.View> {

    @Override
    public void handleResponseError(Context context, Exception e) {
        super.handleResponseError(context, e);
    }

    public UserPresenter(Context context, UserContract.View rootView) {
        // Each presenter creates its own UserModel.
        super(new UserModel(), rootView, context);
    }

    /**
     * 重设密码
     *
     * @param mobile
     * @param code
     * @param password
     */
    public void resetPassword(String mobile, String code, String password) {
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setCode(code);
        requestBean.setPassword(password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        // retryWhen is applied before the API transformer and scheduler, so a retry resubscribes
        // only the raw request.
        mModel.resetPassword(body)
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        // Code 200 reaches the view as onSuccess(0); any other code shows the
                        // server's message and reaches it as onFailure(0).
                        if (data.getCode() == 200) {
                            T.ToastShowContent("重置成功");
                            mRootView.onSuccess(0);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(0);
                        }
                    }
                });
    }

    /**
     * 实名认证
     *
     * @param name
     * @param code
     * @param id_card
     */
    public void idCardVerify(String name, String code, String id_card) {
        RequestBean requestBean = new RequestBean();
        requestBean.setName(name);
        requestBean.setCode(code);
        requestBean.setId_card(id_card);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        mModel.idCardVerify(UserManager.getInstance().getToken(), body)
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            T.ToastShowContent("实名认证成功");
                            // Updates the cached user in place, so the verified state shows
                            // without calling profile() again.
                            UserBean userBean = UserManager.getInstance().getLastUserInfo();
                            userBean.setIs_verified(1);
                            UserManager.getInstance().setUserInfo(userBean);
                            // 1005 and 1006 let the view tell this request's result apart from
                            // others sharing onSuccess/onFailure.
                            mRootView.onSuccess(1005);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(1006);
                        }
                    }
                });
    }

    /**
     * 个人中心
     */
    public void profile() {
        mModel.profile(UserManager.getInstance().getToken())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<UserBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<UserBean> data) {
                        if (data.getCode() == 200) {
                            UserManager.getInstance().setUserInfo(data.getData());
                            // "uid" and "Customer-ID" (stored below) both store the same get_id()
                            // value.
                            SharedPreferencesHelper.getInstance().putData("uid", data.getData().get_id());
                            // Each check compares the stored ID with the one just received; an
                            // empty stored ID also counts as a change. Either check sets all three
                            // Agent_ID_Flag values to true. The checks read the old values, so
                            // they must run before the puts below overwrite them.
                            if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("Agent-ID", "")) || !SharedPreferencesHelper.getInstance().getString("Agent-ID", "").equals(data.getData().getAgent_id())) {
                                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_1", true);
                                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_2", true);
                                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_3", true);
                            }
                            if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("Agency-ID", "")) || !SharedPreferencesHelper.getInstance().getString("Agency-ID", "").equals(data.getData().getAgency_id())) {
                                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_1", true);
                                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_2", true);
                                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_3", true);
                            }
                            // Overwrites the stored IDs only after both checks above. Moving this
                            // earlier would make the checks always see a match.
                            SharedPreferencesHelper.getInstance().putData("Agent-ID", data.getData().getAgent_id());
                            SharedPreferencesHelper.getInstance().putData("Agency-ID", data.getData().getAgency_id());
                            SharedPreferencesHelper.getInstance().putData("Customer-ID", data.getData().get_id());

                            // Header map values are set alongside the preferences, so later
                            // requests carry the new IDs without a restart.
                            XApplication.getHeaderMap().put("Agent-ID", data.getData().getAgent_id());
                            XApplication.getHeaderMap().put("Agency-ID", data.getData().getAgency_id());
                            XApplication.getHeaderMap().put("Customer-ID", data.getData().get_id());

                            // Channel rules: null or empty changes nothing. "-1" clears the stored
                            // channel and source. "0" changes nothing. Any other value is taken
                            // only when no channel is stored yet.
                            if (!TextUtils.isEmpty(data.getData().getChannel_id())) {
                                if ("-1".equals(data.getData().getChannel_id())) {
                                    SharedPreferencesHelper.getInstance().putData("Channel-Id", "");
                                    XApplication.source = "";
                                    XApplication.getHeaderMap().remove("Channel-Id");
                                } else if (!"0".equals(data.getData().getChannel_id())) {
                                    // 仅在本地尚无渠道时保存服务端下发的渠道
                                    if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("Channel-Id", ""))) {
                                        SharedPreferencesHelper.getInstance().putData("Channel-Id", data.getData().getChannel_id());
                                        XApplication.source = data.getData().getChannel_id();
                                        XApplication.getHeaderMap().put("Channel-Id", data.getData().getChannel_id());
                                    }
                                }
                            }
                            // 1001 and 1002 mark the result of profile().
                            mRootView.onSuccess(1001);
                        } else {
                            mRootView.onFailure(1002);
                        }
                    }
                });
    }

    /**
     * 修改用户信息
     *
     * @param nickname
     * @param birthday
     * @param email
     * @param sex
     */
    public void update(String nickname, String birthday, String email, Integer sex) {
        RequestBean requestBean = new RequestBean();
        requestBean.setNickname(nickname);
        requestBean.setBirthday(birthday);
        requestBean.setEmail(email);
        requestBean.setSex(sex);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        mModel.update(UserManager.getInstance().getToken(), body)
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            // getDetail() is read on every 200 reply, so a 200 reply must carry a
                            // detail. Text containing "审核" is shown as sent; otherwise a fixed
                            // success message is shown.
                            T.ToastShowContent(data.getDetail().contains("审核") ? data.getDetail() : "修改成功");
                            mRootView.onSuccess(1009);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(1010);
                        }
                    }
                });
    }

    /**
     * 修改头像
     *
     * @param avatar
     */
    public void updateAvatar(String avatar) {
        RequestBean requestBean = new RequestBean();
        requestBean.setAvatar(avatar);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        mModel.updateAvatar(UserManager.getInstance().getToken(), body)
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // retryWhen sits above this step, so a retried error never reaches it.
                        // Only the error left after retrying triggers onFailure.
                        mRootView.onFailure(1011);
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            T.ToastShowContent("头像修改成功");
                            // 1011 is used for both success and failure here. The view tells them
                            // apart by which callback it receives.
                            mRootView.onSuccess(1011);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(1011);
                        }
                    }
                });
    }

    /**
     * 修改手机
     *
     * @param mobile
     * @param code
     */
    public void updateMobile(String mobile, String code) {
        RequestBean requestBean = new RequestBean();
        requestBean.setMobile(mobile);
        requestBean.setCode(code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        mModel.updateMobile(UserManager.getInstance().getToken(), body)
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            T.ToastShowContent("修改手机成功");
                            // 1012 is used for both outcomes of the mobile change; only the
                            // callback differs.
                            mRootView.onSuccess(1012);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(1012);
                        }
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param old_password
     * @param new_password
     */
    public void updatePassword(String old_password, String new_password) {
        RequestBean requestBean = new RequestBean();
        requestBean.setOld_password(old_password);
        requestBean.setNew_password(new_password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBean));
        mModel.updatePassword(UserManager.getInstance().getToken(), body)
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stream errors and non-200 replies both report 1008. Success reports
                        // 1007.
                        mRootView.onFailure(1008);
                    }
                })
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject data) {
                        if (data.getCode() == 200) {
                            T.ToastShowContent("修改密码成功");
                            mRootView.onSuccess(1007);
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(1008);
                        }
                    }
                });
    }
}
