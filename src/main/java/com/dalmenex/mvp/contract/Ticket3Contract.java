/*
 * Declares a contract whose Model fetches a usable order count for a token and category as a boxed
 * Long, and whose View receives it as a primitive long.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;

import rx.Observable;

public interface Ticket3Contract {
    interface View extends IView {
        void onUsableOrderNum(long num);
    }

    interface Model {
        Observable<BaseObject<Long>> getUsableOrderNum(String token, String categoryId);
    }
}
