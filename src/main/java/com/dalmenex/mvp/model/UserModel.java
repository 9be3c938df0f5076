/*
 * Implements the user model by handing prebuilt okhttp RequestBody objects to XApi.getApi(). The
 * caller serializes the fields, and this class forwards each body unchanged, adding the token
 * where the method takes one.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.contract.UserContract;

import okhttp3.RequestBody;
import rx.Observable;

public class UserModel implements UserContract.Model {
    @Override
    public Observable<BaseObject> resetPassword(RequestBody body) {
        // Password reset is the only call here without a token.
        return XApi.getApi().resetPassword(body);
    }

    @Override
    public Observable<BaseObject> idCardVerify(String token, RequestBody body) {
        return XApi.getApi().idCardVerify(token, body);
    }

    @Override
    public Observable<BaseObject<UserBean>> profile(String token) {
        // Profile is the only read here and the only call with typed data, a UserBean; the others
        // return a raw BaseObject.
        return XApi.getApi().profile(token);
    }

    @Override
    public Observable<BaseObject> update(String token, RequestBody body) {
        return XApi.getApi().update(token, body);
    }

    @Override
    public Observable<BaseObject> updateAvatar(String token, RequestBody body) {
        return XApi.getApi().updateAvatar(token, body);
    }

    @Override
    public Observable<BaseObject> updateMobile(String token, RequestBody body) {
        return XApi.getApi().updateMobile(token, body);
    }

    @Override
    public Observable<BaseObject> updatePassword(String token, RequestBody body) {
        return XApi.getApi().updatePassword(token, body);
    }
}
