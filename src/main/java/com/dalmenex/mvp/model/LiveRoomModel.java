/*
 * Implements the live room model with two delegations to XApi.getApi(): the full room list takes
 * no arguments and no token, and a single room is looked up by roomId.
 */
package com.dalmenex.mvp.model;

import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.contract.LiveRoomContract;

import java.util.List;

import rx.Observable;

public class LiveRoomModel implements LiveRoomContract.Model {
    @Override
    public Observable<BaseObject<List<LiveVideoDataBean>>> getLiveRoomList() {
        return XApi.getApi().getLiveRoomList();
    }

    @Override
    public Observable<BaseObject<LiveVideoDataBean>> getLiveRoom(String roomId) {
        return XApi.getApi().getLiveRoom(roomId);
    }
}
