/*
 * Builds a checkout dialog from a prefetched list of payment ways, then runs the chosen way
 * through two steps off the main thread. First a server call creates the order and returns order
 * info, then the Alipay SDK call pays it. The result comes back on the main thread in
 * onPostExecute, which toasts and closes the dialog only on success. The constructor's values are
 * read both to draw the summary and to build the order body.
 */
package me.zalverel.module.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tornetec.events.R;

import java.util.HashMap;
import java.util.Map;

import me.zalverel.bean.resp.PayWayResp;
import me.zalverel.utils.ApiUrls;

/**
 * Pays for goods: shows what is bought and the ways to pay; a way asks the server for an order and
 * hands it to the payment SDK, whose answer is shown.
 */
@SuppressLint("ValidFragment")
public class PayDialog extends DialogFragment {
    private final PayWayResp payWays;
    private final int amount;
    private final int type;
    private final int goodsId;
    private final String goodsName;
    private final String count;
    private final Activity activity;

    public PayDialog(PayWayResp payWays, int amount, String icon, String extra, int type, int goodsId, String goodsName,
                     String count, Activity activity) {
        this.payWays = payWays;
        this.amount = amount;
        this.type = type;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.count = count;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // amount is in hundredths of a yuan, so 1999 is shown as "¥19.99".
        View root = inflater.inflate(R.layout.dialog_pay, container, false);
        ((TextView) root.findViewById(R.id.tv_pay_goods)).setText(goodsName + " ×" + count);
        ((TextView) root.findViewById(R.id.tv_pay_amount)).setText(String.format("¥%.2f", amount * 0.01));
        LinearLayout ways = root.findViewById(R.id.ll_pay_ways);
        // Without data no payment rows are added, leaving only the summary.
        if (payWays.getData() != null) {
            for (final PayWayResp.DataBean.PayBean way : payWays.getData().getPay_list()) {
                TextView item = (TextView) inflater.inflate(R.layout.dialog_pay_way, ways, false);
                item.setText(way.getName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap starts a new task carrying that way's pay id.
                        new PayOrderTask().execute(way.getPay_id());
                    }
                });
                ways.addView(item);
            }
        }
        return root;
    }

    /** Orders on the server, then pays with the SDK; the SDK's memo is shown. */
    @SuppressLint("StaticFieldLeak")
    class PayOrderTask extends AsyncTask<String, Void, Map<String, String>> {
        @Override
        protected Map<String, String> doInBackground(String... payId) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("ctx", new me.zalverel.bean.req.UserReq());
            body.put("type", type);
            body.put("goods_id", goodsId);
            body.put("count", count);
            body.put("pay_id", payId[0]);
            HashMap<String, Object> order = me.zalverel.api.User.post(ApiUrls.PAY_ORDER, body);
            // A missing response or any status other than "200" returns null, which onPostExecute
            // reports as a network error.
            if (order == null || !"200".equals(order.get("status"))) return null;
            // payV2 returns only once the payment ends, which is why it sits in doInBackground.
            // The order_info from the server's data map is passed through unchanged.
            return new PayTask(activity).payV2((String) ((Map) order.get("data")).get("order_info"), true);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (result == null) {
                Toast.makeText(activity, R.string.net_exception, Toast.LENGTH_SHORT).show();
            } else if ("9000".equals(result.get("resultStatus"))) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                Toast.makeText(activity, result.get("memo"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
