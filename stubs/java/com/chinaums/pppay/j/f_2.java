// Stand-in for China UMS pay's UnifyPayPlugin (obfuscated j.f_2): a billing stand-in that calls nowhere;
// a request is never paid.
package com.chinaums.pppay.j;

import android.content.Context;
import android.util.Log;

public class f_2 {
    private static f_2 instance;

    public static f_2 a(Context context) {
        if (instance == null) instance = new f_2();
        return instance;
    }

    /** sendPayRequest: nothing pays here. */
    public void a(g_2 request) {
        // Only logs the channel; UnifyPayPlugin would start the payment.
        Log.d("UnifyPayPlugin", "unpaid: channel " + request.b);
    }
}
