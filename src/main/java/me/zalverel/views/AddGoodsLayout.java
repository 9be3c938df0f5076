/*
 * Lays out three text cells in a row (minus, count, plus) and turns taps on the outer two into a
 * change of the count. onClick reads the count back from the middle cell's text, steps it by one,
 * ignores any result below 1, and only then reports the new text to the listener. The count exists
 * only in that text, so setTvContentText can set anything, but a later tap needs it to parse as an
 * int.
 */
package me.zalverel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A count stepper: "−", the count (at least 1), "+". */
public class AddGoodsLayout extends LinearLayout implements View.OnClickListener {
    public interface OnNumChangedListener {
        void onNumChanged(String curNum);
    }

    private final TextView subView;
    private final TextView contentView;
    private final TextView addView;
    private OnNumChangedListener listener;

    public AddGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        subView = cell(context, "−");
        contentView = cell(context, "1");
        addView = cell(context, "+");
        subView.setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 36 dp converted to pixels, e.g. 72 px at density 2.
        view.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
        view.setTextSize(16);
        addView(view);
        return view;
    }

    public void setTvContentText(String text) {
        contentView.setText(text);
    }

    public String getTvContent() {
        return contentView.getText().toString();
    }

    public void setClickableAddOrSub(boolean clickable) {
        subView.setEnabled(clickable);
        addView.setEnabled(clickable);
    }

    /**
     * Overloads View.setOnClickListener with a different type, so it only sets the count listener
     * and leaves the layout's own click handling untouched.
     */
    public void setOnClickListener(OnNumChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Parsing throws NumberFormatException if the text was set to a non-number; at
        // Integer.MAX_VALUE, plus wraps to a negative count, which the next check drops.
        int count = Integer.parseInt(getTvContent()) + (v == addView ? 1 : -1);
        // At 1, minus gives 0 and returns here without changing the text or calling the listener.
        if (count < 1) return;
        contentView.setText(String.valueOf(count));
        if (listener != null) listener.onNumChanged(getTvContent());
    }
}
