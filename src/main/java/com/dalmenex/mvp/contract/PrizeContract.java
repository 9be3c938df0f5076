/*
 * Declares the prize contract. The Model loads the prize list and posts exchange requests, for a
 * prize or for coins, with a token and a key-value body whose result data is untyped Object. The
 * View receives the list.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PrizeBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PrizeContract {
    interface View extends IView {
        void onPrizeList(List<PrizeBean> list);
    }

    interface Model {
        Observable<BaseObject<List<PrizeBean>>> getPrizeList();

        Observable<BaseObject<Object>> exchangePrize(String token, Map<String, Object> body);

        Observable<BaseObject<Object>> exchangeCoin(String token, Map<String, Object> body);
    }
}
