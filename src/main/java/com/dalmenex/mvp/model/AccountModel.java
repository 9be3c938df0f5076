/*
 * Implements the account model by passing the token, fund type, page size and last order number,
 * in that order, to XApi.getApi().getCapitalList; AccountPresenter adds the transformers and the
 * result checks.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.contract.AccountContract;

import java.util.List;

import rx.Observable;

public class AccountModel implements AccountContract.Model {
    @Override
    public Observable<BaseObject<List<AccountBean>>> getCapitalList(String token, String fundType, String pageSize, String lastOrderNumber) {
        return XApi.getApi().getCapitalList(token, fundType, pageSize, lastOrderNumber);
    }
}
