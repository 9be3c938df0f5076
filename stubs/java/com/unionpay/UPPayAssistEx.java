// Stand-in for UnionPay's UPPayAssistEx: a billing stand-in that calls nowhere; a payment is never made.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {
    /**
     * Opens no payment screen, unlike UnionPay's startPay, which starts its payment plugin; here
     * it only logs and returns -1.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Log.d("UPPayAssistEx", "unpaid: tn " + tn);
        return -1;
    }
}
