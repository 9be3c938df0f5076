/*
 * Declares the user account contract. The Model sends password reset, identity verification,
 * profile, profile update, avatar, mobile and password calls as prebuilt okhttp RequestBody
 * objects, every call except reset carrying a token. Only profile returns typed data. The View
 * adds nothing to IView.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserBean;

import okhttp3.RequestBody;
import rx.Observable;

public interface UserContract {
    interface View extends IView {
    }

    interface Model {
        Observable<BaseObject> resetPassword(RequestBody body);

        Observable<BaseObject> idCardVerify(String token, RequestBody body);

        Observable<BaseObject<UserBean>> profile(String token);

        Observable<BaseObject> update(String token, RequestBody body);

        Observable<BaseObject> updateAvatar(String token, RequestBody body);

        Observable<BaseObject> updateMobile(String token, RequestBody body);

        Observable<BaseObject> updatePassword(String token, RequestBody body);
    }
}
