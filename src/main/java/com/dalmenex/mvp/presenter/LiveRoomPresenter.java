/*
 * Fetches the live-room list and single rooms for a view through LiveRoomModel, with no token on
 * either request. Each call runs through XApi's transformer and scheduler and the view's lifecycle
 * binding, and then an ErrorHandleSubscriber whose onNext sends 200 replies to onLiveRoomList or
 * onLiveBean. Both methods report any refusal as 3001, whatever code the server returned, so the
 * view's onFailure gets the same code from either call.
 */
package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.contract.LiveRoomContract;
import com.dalmenex.mvp.model.LiveRoomModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.List;

/**
 * Live rooms.
 */
public class LiveRoomPresenter extends BasePresenter<LiveRoomContract.Model, LiveRoomContract.View> {

    public LiveRoomPresenter(Context context, LiveRoomContract.View rootView) {
        super(new LiveRoomModel(), rootView, context);
    }

    /** 直播间列表 (the caller passes nulls, not sent); failure → 3001 */
    public void getLiveRoomList(String arg1, String arg2, String arg3, String arg4) {
        // None of the four parameters is read and the model call takes no arguments, so the values
        // passed have no effect on the request.
        mModel.getLiveRoomList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<LiveVideoDataBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<LiveVideoDataBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onLiveRoomList(data.getData());
                        } else {
                            mRootView.onFailure(3001);
                        }
                    }
                });
    }

    /** 直播间 */
    public void getLiveRoom(String roomId) {
        // The room id is the only input, and no user token is sent.
        mModel.getLiveRoom(roomId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<LiveVideoDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<LiveVideoDataBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onLiveBean(data.getData());
                        } else {
                            // A refusal here is reported as 3001, the same code getLiveRoomList
                            // uses, and no toast is shown.
                            mRootView.onFailure(3001);
                        }
                    }
                });
    }
}
