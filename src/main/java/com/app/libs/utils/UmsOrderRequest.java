/*
 * Same fields as TradePrecreateEntity, but the terminal id goes out under the JSON key tid, since
 * Gson keys follow field names.
 */
package com.app.libs.utils;

import com.google.gson.Gson;

/** 银联商务 trade.precreate 报文; toString gives the JSON body. */
public class UmsOrderRequest {
    public String tid, msgSrc, requestTimestamp, orderId, totalAmount, mid, msgType, instMid, mobile, msgId, orderSource,
            merchantUserId, sign, secureTransaction, srcReserve, notifyUrl, attachedData;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
