/*
 * Implements the SMS code model by forwarding the JSON body built in CodePresenter to
 * XApi.getApi().smsSend unchanged.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.CodeContract;

import okhttp3.RequestBody;
import rx.Observable;

public class CodeModel implements CodeContract.Model {
    @Override
    public Observable<BaseObject> smsSend(RequestBody body) {
        return XApi.getApi().smsSend(body);
    }
}
