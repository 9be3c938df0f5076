/*
 * The view gets adverts together with their position, so one view can serve several slots. The
 * model fetches the list by key.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.BaseObject;

import java.util.List;

import rx.Observable;

public interface AdvertContract {
    interface View extends IView {
        void onAdvertList(List<AdvertBean> list, String position);
    }

    interface Model {
        Observable<BaseObject<List<AdvertBean>>> getAdvertList(String key);
    }
}
