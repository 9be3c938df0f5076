/*
 * Shared base for the ticket screens: it locks portrait orientation, chooses the status bar style
 * and attaches swipe-to-close according to the concrete subclass. The choices are instanceof
 * checks against named screen classes. A new screen therefore gets the light status bar and
 * swipe-to-close unless it is added to those checks.
 */
package com.tornetec.event.ticket.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.libs.base.BaseActivity;
import com.app.libs.utils.StatusBarUtils;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.StayConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.tornetec.event.ticket.TicketContentActivity;
import com.tornetec.event.ticket.TicketDetailsActivity;
import com.tornetec.event.ticket.ui.acitivity.MapActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketBuyOrderActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketOrderErrorActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketUnpaidActivity;

public abstract class BaseTicketActivity extends BaseActivity {

    public void setTextOrEmpty(TextView textView, CharSequence text) {
        // Null or empty text is shown as an empty string.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // The details, order error, unpaid and content screens draw under a translucent status
        // bar. All others get dark status bar icons on API 23 and above, where light mode is
        // available.
        if (this instanceof TicketDetailsActivity ||
                this instanceof TicketOrderErrorActivity ||
                this instanceof TicketUnpaidActivity ||
                this instanceof TicketContentActivity) {
            setStatusBarTranslucent(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightMode(this);
            }
        }
        // The buy order and map screens skip swipe-to-close entirely.
        if (this instanceof TicketBuyOrderActivity || this instanceof MapActivity) {
            //不需要通过手势关闭
        } else {
            // StayConsumer does not move the page while swiping in any direction. Once a swipe
            // completes, onBackPressed runs, so the gesture behaves exactly like the back button.
            SmartSwipe.wrap(this).addConsumer(new StayConsumer())
                    .enableAllDirections()
                    .addListener(new SimpleSwipeListener() {
                        @Override
                        public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                            onBackPressed();
                        }
                    });
        }
    }
}
