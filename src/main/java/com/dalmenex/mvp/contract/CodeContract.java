/*
 * Sends an SMS code request as a prepared body. The view declares no callback of its own.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;

import okhttp3.RequestBody;
import rx.Observable;

public interface CodeContract {
    interface View extends IView {
    }

    interface Model {
        Observable<BaseObject> smsSend(RequestBody body);
    }
}
