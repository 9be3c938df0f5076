/*
 * Builds two equal-width text tabs and keeps what they show in step with their selection and
 * unread counts. Clicks and setCheckItem change which tab is selected, setUnreadCount changes the
 * counts, and both end in show, which rewrites every tab's label and colour from that state.
 */
package me.zalverel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The message centre's tab bar: 通知 and 公告, each with its unread count. */
public class MsgNavView extends LinearLayout {
    private static final String[] NAMES = {"通知", "公告"};
    private final TextView[] items = new TextView[2];
    private final int[] unread = new int[2];
    private NavItemListener listener;

    public interface NavItemListener {
        void onNavSelected(int position);
    }

    public MsgNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 2; i++) {
            final int position = i;
            items[i] = new TextView(context);
            items[i].setGravity(Gravity.CENTER);
            // A click selects the tab before telling the listener; setCheckItem called from code
            // does not notify.
            items[i].setOnClickListener(v -> {
                setCheckItem(position);
                if (listener != null) listener.onNavSelected(position);
            });
            addView(items[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Without this first call, the tabs would have no text until a count or selection is set.
        setCheckItem(0);
    }

    public void setOnClickListener(NavItemListener listener) {
        this.listener = listener;
    }

    public void setCheckItem(int position) {
        // A position outside 0..1 leaves both tabs unselected.
        for (int i = 0; i < 2; i++) items[i].setSelected(i == position);
        show();
    }

    public void setUnreadCount(int notice, int announce) {
        unread[0] = notice;
        unread[1] = announce;
        show();
    }

    private void show() {
        for (int i = 0; i < 2; i++) {
            // E.g. 3 unread gives 通知(3); 0 or a negative count shows the bare name.
            items[i].setText(unread[i] > 0 ? NAMES[i] + "(" + unread[i] + ")" : NAMES[i]);
            // Colour follows isSelected, so show must run after every change of selection.
            items[i].setTextColor(items[i].isSelected() ? 0xFFFF6600 : 0xFF333333);
        }
    }
}
