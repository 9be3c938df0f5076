/*
 * Shows the outcome of an order or exchange and closes itself after a countdown. onCreate picks a
 * success or failure image and text from the "status" extra, where only "200" counts as success,
 * and starts one-second ticks on StatusHandler. When the count runs out, the handler sets
 * RESULT_OK, which makes the calling screen finish too. A tap closes the page without a result,
 * and onDestroy drops pending ticks.
 */
package me.zalverel.module.receive_prize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetec.events.R;

import java.lang.ref.WeakReference;

import me.zalverel.hci.HciActivity;

public class PrizeOrderStatusActivity extends HciActivity implements View.OnClickListener {
    private ImageView statusImage;
    private TextView statusText;
    private TextView backText;
    private StatusHandler handler;
    /**
     * Seconds shown before auto-close; it is shared with StatusHandler, which decrements it.
     */
    private int countdown = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_order_stutes);
        handler = new StatusHandler(this);

        initView();
        String status = getIntent().getStringExtra("status");
        statusImage.setImageResource("200".equals(status) ? R.drawable.pay_success : R.drawable.pay_fail);
        statusText.setText("200".equals(status) ? "兑换成功" : "兑换失败");
        backText.setText(getString(R.string.auto_back, countdown));
        // Starts the first tick; each later tick is posted by handleMessage itself.
        handler.sendMessageDelayed(new Message(), 1000);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("提交订单");
        statusImage = ((ImageView) findViewById(R.id.imgStatus));
        statusText = ((TextView) findViewById(R.id.tvStatus));
        backText = ((TextView) findViewById(R.id.tvBack));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued ticks so that no countdown message runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Holds the activity through a WeakReference so that delayed messages do not keep a destroyed
     * screen in memory.
     */
    private final static class StatusHandler extends Handler {
        private WeakReference<PrizeOrderStatusActivity> activityRef;

        public StatusHandler(PrizeOrderStatusActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrizeOrderStatusActivity activity = activityRef.get();
            // Starting from 5, ticks at 1 through 5 seconds count the label down to 0, and the
            // sixth tick, at about 6 seconds, sets RESULT_OK and finishes.
            if (activity.countdown > 0) {
                activity.countdown--;
                activity.backText.setText(activity.getString(R.string.auto_back, activity.countdown));
                activity.handler.sendMessageDelayed(new Message(), 1000);
            } else {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }
    }
}
