/*
 * A horizontal row of three text views. Tapping minus or plus reads the middle text as a number,
 * steps it by one, writes it back and passes the new value, as text, to the single listener. The
 * shown text is the only state, so setTvContentText also sets the value the next tap counts from.
 */
package com.app.libs.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件: "-", count, "+"; the count never goes below 1 and each change is reported.
 */
public class AddGoodsLayout2 extends LinearLayout {
    private final TextView tvSub, tvContent, tvAdd;
    private OnCountChangeListener listener;

    public interface OnCountChangeListener {
        void onCountChanged(String count);
    }

    public interface OnNumChangeListener extends OnCountChangeListener {
    }

    public AddGoodsLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvSub = addText("-");
        tvContent = addText("1");
        tvAdd = addText("+");
        tvSub.setOnClickListener(v -> change(-1));
        tvAdd.setOnClickListener(v -> change(1));
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        addView(view);
        return view;
    }

    /**
     * Example: at 1, minus gives 0, which is below 1, so nothing changes and no listener is
     * called; at 3, plus writes 4 and reports "4". Text that is not a whole number makes parseInt
     * throw on the next tap.
     */
    private void change(int step) {
        int count = Integer.parseInt(getTvContent()) + step;
        if (count < 1) return;
        tvContent.setText(String.valueOf(count));
        if (listener != null) listener.onCountChanged(String.valueOf(count));
    }

    /**
     * Overloads View.setOnClickListener rather than overriding it: it only stores the count
     * listener, replacing any earlier one.
     */
    public void setOnClickListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    public void setClickableAddOrSub(boolean clickable) {
        tvSub.setEnabled(clickable);
        tvAdd.setEnabled(clickable);
    }

    public void setTvContentText(String text) {
        tvContent.setText(text);
    }

    public String getTvContent() {
        return tvContent.getText().toString();
    }
}
