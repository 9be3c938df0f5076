/*
 * Pairs a view that gets account records with a model that pages them by token, fund type, page
 * size and the last order number seen.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.List;

import rx.Observable;

public interface AccountContract {
    interface View extends IView {
        void onList(List<AccountBean> list);
    }

    interface Model {
        Observable<BaseObject<List<AccountBean>>> getCapitalList(String token, String fundType, String pageSize, String lastOrderNumber);
    }
}
