package com.dalmenex.mvp.presenter;

import android.content.Context;

import com.dalmenex.base.BasePresenter;
import com.dalmenex.http.XApi;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.mvp.model.WalletModel;
import com.dalmenex.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Balances, recharge goods and coupon prices, pay channels and unified orders.
 */
public class WalletPresenter extends BasePresenter<WalletContract.Model, WalletContract.View> {
    /** The prefs UserManager reads the balances from. */
    private static final String[] FUNDS = {"virtual_balance", "virtual_balance_frozen", "bounty_balance",
            "bounty_balance_frozen", "capital_balance", "capital_balance_frozen"};

    public WalletPresenter(Context context, WalletContract.View rootView) {
        super(new WalletModel(), rootView, context);
    }

    /** 资金信息: stores the balances (Long) and reports 1003, or 1004. */
    public void getFundInfo() {
        mModel.getFundInfo(UserManager.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<Map<String, Long>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<Map<String, Long>> data) {
                        if (data.getCode() == 200 && data.getData() != null) {
                            for (String key : FUNDS) {
                                SharedPreferencesHelper.getInstance().putData(key, data.getData().get(key));
                            }
                            mRootView.onSuccess(1003);
                        } else {
                            mRootView.onFailure(1004);
                        }
                    }
                });
    }

    /** 充值商品 */
    public void getRechargeList(String type) {
        getGoodsList(type);
    }

    /** 兑换券价格 */
    public void getAllCouponList(String type) {
        getGoodsList(type);
    }

    private void getGoodsList(String type) {
        mModel.getGoodsList(UserManager.getInstance().getToken(), type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<RechargeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<RechargeBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onRechargeBeanList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 支付渠道 */
    public void getPayChannelList(String client, String scene, String amount) {
        mModel.getPayChannelList(UserManager.getInstance().getToken(), client, scene, amount)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<List<PayChannelBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<List<PayChannelBean>> data) {
                        if (data.getCode() == 200) {
                            mRootView.onPayChannelBeanList(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 统一下单: amount = number of goods; paymentType 0 goods, 2 coupons. */
    public void unifiedOrder(String channelId, String goodsId, int amount, String returnUrl, int paymentType) {
        Map<String, Object> body = new HashMap<>();
        body.put("pay_channel_id", channelId);
        body.put("goods_id", goodsId);
        body.put("goods_amount", amount);
        body.put("return_url", returnUrl);
        body.put("payment_type", paymentType);
        mModel.unifiedOrder(UserManager.getInstance().getToken(), body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<PayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<PayBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onPayBean(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }

    /** 支付状态 */
    public void getUnifiedStatus(String orderNumber) {
        mModel.getUnifiedStatus(UserManager.getInstance().getToken(), orderNumber)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseObject<PayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseObject<PayBean> data) {
                        if (data.getCode() == 200) {
                            mRootView.onPayBeanState(data.getData());
                        } else {
                            mRootView.onFailure(data.getCode());
                        }
                    }
                });
    }
}
