/*
 * Bet amount keypad built in code: one TextView shows the typed amount, and rows of TextView keys
 * come from KEYS. Every key click goes through press, which keeps the typed amount in input. The
 * three share keys (全押, 1/2, 1/3) only call the listener and leave input alone, quick amounts
 * replace input, and digits and 删除 edit it. With no listener set, presses are ignored entirely and
 * input does not change.
 */
package com.tornetec.event.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bet amount keypad: the typed amount, quick amounts, 全押 / 1/2 / 1/3 and the digit keys. Each key
 * reports to the KeyboardListener; digits and 删除 report the whole typed amount.
 */
public class KeyboardView2 extends LinearLayout {
    /**
     * Labels double as the switch cases in press, so changing a label here also needs the matching
     * case changed.
     */
    private static final String[][] KEYS = {{"10", "50", "100", "500"}, {"全押", "1/2", "1/3"},
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"0", "删除"}};

    private final TextView inputView;
    private KeyboardListener listener;
    /**
     * The typed amount as a digit string; empty means nothing typed yet. It is only changed inside
     * press.
     */
    private String input = "";

    public interface KeyboardListener {
        void onQuickAmount(String count);

        void onInputChanged(String count);

        void onAllIn();

        void onHalf();

        void onOneThird();
    }

    public KeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The display is built by the same key helper as the keys, so it gets the same text style,
        // but it has no click listener.
        inputView = key("");
        inputView.setHint("输入数量");
        addView(inputView);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String label : row) {
                TextView key = key(label);
                // Each lambda captures its own label, so press receives the text of the key that
                // was tapped.
                key.setOnClickListener(v -> press(label));
                // Width 0 with weight 1 splits each row evenly, so a row of four keys gets
                // narrower keys than a row of three.
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    private TextView key(String label) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#333333"));
        key.setTextSize(16);
        key.setPadding(0, 24, 0, 24);
        return key;
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type; it stores the keypad
     * listener and adds no click handler to the view.
     */
    public void setOnClickListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private void press(String label) {
        // Returning before the switch means that without a listener, even digits and 删除 leave
        // input unchanged.
        if (listener == null) return;
        switch (label) {
            case "全押":
                listener.onAllIn();
                return;
            case "1/2":
                listener.onHalf();
                return;
            case "1/3":
                listener.onOneThird();
                return;
            case "删除":
                // 删除 on an empty amount keeps it empty and still reports, so the listener can get
                // "" several times in a row. For example "12" becomes "1".
                input = input.isEmpty() ? "" : input.substring(0, input.length() - 1);
                break;
            case "10":
            case "50":
            case "100":
            case "500":
                // A quick amount replaces the whole input, so later digits append to it: tapping
                // 100 and then 5 gives "1005".
                input = label;
                inputView.setText(input);
                listener.onQuickAmount(label);
                return;
            default:
                // No leading zeros, at most nine digits, so the amount stays a valid Long.
                if (input.length() < 9 && !(input.isEmpty() && label.equals("0"))) input += label;
        }
        // Reached only by 删除 and the digits; the display and the listener always get the same
        // string, even when a digit was rejected and input is unchanged.
        inputView.setText(input);
        listener.onInputChanged(input);
    }
}
