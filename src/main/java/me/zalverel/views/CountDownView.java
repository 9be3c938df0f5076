/*
 * Shows a days-hours-minutes-seconds countdown built from seven TextViews and drives it from a
 * background task that decrements a seconds counter once a second. start submits the loop to an
 * executor. Each tick formats the remaining time through DateUtil.formatCountDown, splits it on
 * colons and posts the parts to a Handler, which writes them into the text views on the handler's
 * Looper thread and hides or shows the day fields. remainingSeconds and running are shared between
 * the worker and the handler. Call setCountDownSeconds before start, and release when done to stop
 * the worker and drop queued messages.
 */
package me.zalverel.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetec.events.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.zalverel.utils.DateUtil;
import me.zalverel.utils.LogUtil;

public class CountDownView extends LinearLayout {

    private Context context;
    //天
    private TextView dayView, dayUnitView;
    //小时
    private TextView hourSeparatorView, hourView;
    //分
    private TextView minuteSeparatorView, minuteView;
    //秒
    private TextView secondView;

    /**
     * Passed to setTextSize(float), which reads it as scaled pixels; every text view uses the same
     * size.
     */
    private int textSize = 15;
    /**
     * Written by setCountDownSeconds and decremented only by the worker loop.
     */
    private long remainingSeconds;

    private ExecutorService executor;
    /**
     * Loop flag: start sets it true, the worker sets it false on the last tick, and the handler
     * reads it to decide whether to fire countDownEndListener.
     */
    private boolean running = false;
    /**
     * Created in the constructor, set to null by release and recreated by startCountDown when
     * needed.
     */
    private Handler handler;

    private CountDownEndListener countDownEndListener;
    private CountDownCallback countDownCallback;

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A single-thread executor serves the first start; once release has shut it down,
        // startCountDown replaces it with a cached pool.
        executor = Executors.newSingleThreadExecutor();
        handler = new CountDownHandler(this);
        this.context = context;
        initViews();
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds the children in display order: day value, day unit, hour, colon, minute, colon, second.
     * Value cells get white text on a rounded drawable background, while the unit and colons get
     * dark gray text and no background. The day cells start visible, and the handler hides them
     * when the formatted time has no day part.
     */
    private void initViews() {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        //天
        dayView = new TextView(context);
        dayView.setTextColor(Color.parseColor("#FFFFFF"));
        dayView.setBackground(getResources().getDrawable(R.drawable.corners2_solid_4a4a4a_shape));
        dayView.setTextSize(textSize);
        dayView.setGravity(Gravity.CENTER);
        addView(dayView);

        dayUnitView = new TextView(context);
        dayUnitView.setTextColor(Color.parseColor("#4a4a4a"));
        dayUnitView.setTextSize(textSize);
        dayUnitView.setText("天");
        dayUnitView.setGravity(Gravity.CENTER);
        addView(dayUnitView);
        //小时
        hourView = new TextView(context);
        hourView.setTextColor(Color.parseColor("#FFFFFF"));
        hourView.setBackground(getResources().getDrawable(R.drawable.corners2_solid_4a4a4a_shape));
        hourView.setTextSize(textSize);
        hourView.setGravity(Gravity.CENTER);
        addView(hourView);

        hourSeparatorView = new TextView(context);
        hourSeparatorView.setTextColor(Color.parseColor("#4a4a4a"));
        hourSeparatorView.setTextSize(textSize);
        hourSeparatorView.setText(":");
        hourSeparatorView.setGravity(Gravity.CENTER);
        addView(hourSeparatorView);
        //分钟
        minuteView = new TextView(context);
        minuteView.setTextColor(Color.parseColor("#FFFFFF"));
        minuteView.setBackground(getResources().getDrawable(R.drawable.corners2_solid_4a4a4a_shape));
        minuteView.setTextSize(textSize);
        minuteView.setGravity(Gravity.CENTER);
        addView(minuteView);

        minuteSeparatorView = new TextView(context);
        minuteSeparatorView.setTextColor(Color.parseColor("#4a4a4a"));
        minuteSeparatorView.setTextSize(textSize);
        minuteSeparatorView.setText(":");
        minuteSeparatorView.setGravity(Gravity.CENTER);
        addView(minuteSeparatorView);
        //秒
        secondView = new TextView(context);
        secondView.setTextColor(Color.parseColor("#FFFFFF"));
        secondView.setBackground(getResources().getDrawable(R.drawable.corners2_solid_4a4a4a_shape));
        secondView.setTextSize(textSize);
        secondView.setGravity(Gravity.CENTER);
        addView(secondView);

    }

    public void setCountDownCallBack(CountDownCallback countDownCallBack) {
        this.countDownCallback = countDownCallBack;
    }

    /**
     * Padding and margin setters return this so they can be chained after construction.
     */
    public CountDownView setDayPadding(int left, int top, int right, int bottom) {
        dayView.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownView setHourPadding(int left, int top, int right, int bottom) {
        hourView.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Each margin setter replaces the child's layout params with new WRAP_CONTENT params, so any
     * earlier size or weight on that child is lost.
     */
    public CountDownView setDayMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        dayView.setLayoutParams(layoutParams);
        return this;

    }

    public CountDownView setDayUnitMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        dayUnitView.setLayoutParams(layoutParams);
        return this;
    }

    public CountDownView setHourMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        hourView.setLayoutParams(layoutParams);
        return this;
    }


    public CountDownView setMinutePadding(int left, int top, int right, int bottom) {
        minuteView.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownView setMinuteMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        minuteView.setLayoutParams(layoutParams);
        return this;
    }

    public CountDownView setSecondPadding(int left, int top, int right, int bottom) {
        secondView.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownView setHourSeparatorMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        hourSeparatorView.setLayoutParams(layoutParams);
        return this;
    }


    public CountDownView setMinuteSeparatorMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        minuteSeparatorView.setLayoutParams(layoutParams);
        return this;
    }

    public CountDownView setCountDownSeconds(long seconds) {
        // Values below 1, including 0 and negatives, become 1, so the loop always runs at least
        // one tick.
        remainingSeconds = (seconds < 1L) ? 1L : seconds;
        return this;
    }

    /**
     * running is set before the task is submitted so that the worker's first loop check passes.
     */
    public CountDownView start() {
        running = true;
        startCountDown();
        return this;
    }

    /**
     * shutdownNow interrupts the worker, so its Thread.sleep throws InterruptedException. The
     * catch block prints that exception and the loop ends. Removing all callbacks and messages
     * drops ticks that are queued but not yet handled.
     */
    public void release() {
        if (executor != null) {
            executor.shutdownNow();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void startCountDown() {
        // This Thread object is never started itself; the executor only calls its run method on a
        // pool thread.
        Thread countDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (running) {
                        // The post-decrement compares the old value. With 3 seconds the ticks show
                        // 2, 1 and 0, and the third tick sets running to false. With 1 second the
                        // first tick already shows 0 and ends the loop without sleeping.
                        running = remainingSeconds-- > 1L;
                        LogUtil.log("%%%%%%%%%自己算的的时间>>" + remainingSeconds);
                        LogUtil.log("%%%%%%%%%isContinue>>" + running);
                        String[] split = formatTime(remainingSeconds);
                        Message msg = new Message();
                        msg.obj = split;
                        msg.what = 101;
                        // what 101 is the only code the handler acts on, and obj carries the split
                        // time fields.
                        handler.sendMessage(msg);
                        if (!running) {
                            if (countDownCallback != null) {
                                // onFinish runs on the worker thread right after the last tick is
                                // posted, possibly before the handler has displayed it.
                                // countDownEndListener, by contrast, fires on the handler's
                                // thread.
                                countDownCallback.onFinish();
                                LogUtil.log("%%%%%%%%%结束>>");
                            }
                        } else {
                            // Sleeping only while running means the final tick ends the loop
                            // without a one-second wait.
                            Thread.sleep(1000);//延迟1秒
                            LogUtil.log("%%%%%%%%%延迟1秒>>" + running);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdownNow in release leaves the executor unusable and drops the handler. A later start
        // therefore creates a new pool instead of failing with RejectedExecutionException, and a
        // new handler.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        if (handler == null) {
            handler = new CountDownHandler(this);
        }
        executor.execute(countDownThread);
    }

    private void setText(String text, TextView textView) {
        textView.setText(text);
    }

    /**
     * Called from the background worker thread, not from the handler's thread.
     */
    public interface CountDownCallback {
        void onFinish();
    }

    /**
     * The class is static and holds the view through a WeakReference, so queued messages don't
     * keep a strong reference to the view.
     */
    private static class CountDownHandler extends Handler {
        private final WeakReference<CountDownView> viewRef;

        CountDownHandler(CountDownView countDownView) {
            viewRef = new WeakReference<>(countDownView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownView view = viewRef.get();
            switch (msg.what) {
                case 101:
                    if (msg.obj != null) {
                        String[] timeString = (String[]) msg.obj;
                        // The position in the split array picks the target: 0 is hours, or days
                        // plus hours; 1 is minutes; 2 is seconds. Any further fields are ignored.
                        for (int i = 0; i < timeString.length; i++) {
                            switch (i) {
                                case 0:
                                    String day = timeString[0];
                                    // When the first field contains 天, its first two characters go
                                    // to dayView and everything from index 3 goes to hourView. The
                                    // code therefore expects a two-character day count, one
                                    // character at index 2, then the hours; for example "02天05"
                                    // shows 02 and 05. Otherwise the whole field is the hours and
                                    // the day cells are hidden.
                                    if (day.contains("天")) {
                                        view.setText(day.substring(0, 2), view.dayView);
                                        view.setText(day.substring(3), view.hourView);
                                        // Visibility changes only when it differs, which covers a
                                        // countdown that crosses from days into hours.
                                        if (view.dayView.getVisibility() == GONE) {
                                            view.dayView.setVisibility(VISIBLE);
                                            view.dayUnitView.setVisibility(VISIBLE);
                                        }
                                    } else {
                                        view.setText(timeString[0], view.hourView);
                                        if (view.dayView.getVisibility() == VISIBLE) {
                                            view.dayView.setVisibility(GONE);
                                            view.dayUnitView.setVisibility(GONE);
                                        }
                                    }
                                    break;
                                case 1:
                                    view.setText(timeString[1], view.minuteView);
                                    break;
                                case 2:
                                    view.setText(timeString[2], view.secondView);
                                    break;
                            }
                        }
                    }
                    // running is read when the message is handled, so the end listener fires for a
                    // tick handled after the worker has set running to false.
                    if (!view.running && view.countDownEndListener != null) {
                        view.countDownEndListener.onEnd();
                    }
                    break;
            }
        }
    }

    public void setCountDownEndListener(CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    public interface CountDownEndListener {
        void onEnd();
    }

    /**
     * Splits DateUtil.formatCountDown's output on ":"; the handler reads up to three fields.
     */
    private String[] formatTime(long seconds) {
        return DateUtil.formatCountDown(seconds).split(":");
    }
}
