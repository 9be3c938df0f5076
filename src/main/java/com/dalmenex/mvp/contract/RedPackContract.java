/*
 * Declares the red packet contract: the Model fetches one packet by token and id and posts a
 * receive request with a body map, and the View receives the fetched RedPackBean.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.RedPackBean;

import java.util.Map;

import rx.Observable;

public interface RedPackContract {
    interface View extends IView {
        void onRedPackBean(RedPackBean bean);
    }

    interface Model {
        Observable<BaseObject<RedPackBean>> getSingleRedPack(String token, String id);

        Observable<BaseObject<Object>> receiveRedPack(String token, Map<String, Object> body);
    }
}
