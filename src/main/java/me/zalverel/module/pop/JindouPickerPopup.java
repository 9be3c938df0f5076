/*
 * Builds its menu in code, with one centered row per entry in VALUES, in array order, inside a
 * white vertical layout. A tap reports that amount to whichever listener is set at the time of the
 * tap, if any, and always dismisses the popup.
 */
package me.zalverel.module.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Picks a stake from a short list of amounts. */
public class JindouPickerPopup extends PopupWindow {
    public static final int[] VALUES = {10, 100, 500, 1000};

    public interface OnJindouSelectedListener {
        void onJindouSelected(int value);
    }

    private OnJindouSelectedListener listener;

    public JindouPickerPopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (final int value : VALUES) {
            TextView item = new TextView(context);
            item.setText(String.valueOf(value));
            item.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, so rows look smaller on denser screens.
            item.setPadding(48, 24, 48, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onJindouSelected(value);
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it without a
        // selection.
        setOutsideTouchable(true);
    }

    public void setOnJindouSelectedListener(OnJindouSelectedListener listener) {
        this.listener = listener;
    }
}
