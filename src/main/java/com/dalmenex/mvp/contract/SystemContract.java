/*
 * Declares the system contract. The Model posts a channel name and info string to get a
 * StatusBean, and loads adverts and navigation, each selected by a key string. None of these calls
 * takes a token. The View receives the navigation bean and the advert list.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.StatusBean;

import java.util.List;

import rx.Observable;

public interface SystemContract {
    interface View extends IView {
        void onNavigationList(NavigationListBean navigationListBean);

        void onAdvertList(List<AdvertBean> list);
    }

    interface Model {
        Observable<BaseObject<StatusBean>> getStatus(String channelName, String info);

        Observable<BaseObject<List<AdvertBean>>> getAdvertList(String key);

        Observable<BaseObject<NavigationListBean>> getNavigation(String key);
    }
}
