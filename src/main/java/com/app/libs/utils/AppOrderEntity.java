/*
 * All fields are public Strings that Gson writes under their own names; with Gson's default
 * settings, fields left null are left out of the JSON.
 */
package com.app.libs.utils;

import com.google.gson.Gson;

/** 银联商务 App 下单报文 (wx.appPreOrder / uac.appOrder); toString gives the JSON body. */
public class AppOrderEntity {
    public String terminalId, msgSrc, requestTimestamp, orderId, mid, msgType, msgId, totalAmount, instMid, tradeType,
            subAppId, sign, secureTransaction, srcReserve, divisionFlag, platformAmount, subOrders, notifyUrl, attachedData;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
