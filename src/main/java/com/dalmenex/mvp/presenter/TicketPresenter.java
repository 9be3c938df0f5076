package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.model.TicketModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tickets: the list (cursor paging), details, sessions and tiers, buying and the order count.
 */
public class TicketPresenter extends BasePresenter<TicketContract.Model, TicketContract.View> {

    public TicketPresenter(Context context, TicketContract.View rootView) {
        super(new TicketModel(), rootView, context);
    }

    /** 门票列表: the page after lastId (null = first) */
    public void getTicketList(String lastId, String pageSize) {
        mModel.getTicketList(lastId, pageSize)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<TicketBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<TicketBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 门票详情 */
    public void getTicketInfo(String id) {
        mModel.getTicketInfo(id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<TicketBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<TicketBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketInfo(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 场次 with their tiers */
    public void getTicketGearList(String id) {
        mModel.getTicketGearList(id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<TicketGearBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<TicketGearBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketGearList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 下单: an unpaid order of num tickets of tier gearId; its order_number goes to onTicketOrderInfo */
    public void buyTicket(String ticketId, String gearId, int num, String couponId) {
        Map<String, Object> body = new HashMap<>();
        body.put("ticket_id", ticketId);
        body.put("gear_id", gearId);
        body.put("num", num);
        body.put("coupon_id", couponId);
        mModel.buyTicket(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<TicketBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<TicketBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketOrderInfo(data.getData());
                        } else {
                            T.ToastShow(data.getDetail());
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 门票订单数, in count */
    public void getTicketOrderNum() {
        mModel.getTicketOrderNum(UserManager.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<TicketBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<TicketBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketInfo(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 门票订单: the user's orders after lastId (null = first page), to onTicketList */
    public void getTicketOrderList(String lastId, String pageSize) {
        mModel.getTicketOrderList(UserManager.getInstance().getToken(), lastId, pageSize)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<TicketBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<TicketBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 可用兑换券 of the user */
    public void getTicketCouponList() {
        mModel.getTicketCouponList(UserManager.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<ShopOrderBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<ShopOrderBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onTicketCouponList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
