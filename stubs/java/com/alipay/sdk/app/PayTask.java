// Stand-in for the Alipay SDK's PayTask: a billing stand-in that calls nowhere and answers
// unpaid (status 6001, cancelled); only a test's own setAnswer may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setAnswer(Map<String, String> result) {
        answer = result;
    }

    /**
     * Returns at once without starting any payment, unlike Alipay's payV2, which blocks while the
     * user pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (answer != null) return new HashMap<>(answer);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
