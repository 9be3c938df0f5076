/*
 * The model fetches all live rooms, or one room by id, as LiveVideoDataBean. The view has two
 * single-room callbacks, so two separate room loads can be told apart, plus callbacks for the room
 * list and for room type navigation entries.
 */
package com.dalmenex.mvp.contract;

import com.dalmenex.base.IView;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.NavigationBean;

import java.util.List;

import rx.Observable;

public interface LiveRoomContract {
    interface View extends IView {
        void onLiveBean(LiveVideoDataBean bean);

        void onLiveBean2(LiveVideoDataBean bean);

        void onLiveRoomList(List<LiveVideoDataBean> list);

        void onLiveRoomTypeList(List<NavigationBean> list);
    }

    interface Model {
        Observable<BaseObject<List<LiveVideoDataBean>>> getLiveRoomList();

        Observable<BaseObject<LiveVideoDataBean>> getLiveRoom(String roomId);
    }
}
