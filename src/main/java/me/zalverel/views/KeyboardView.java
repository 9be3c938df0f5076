/*
 * Numeric entry pad inflated from keyboard_layout: ten digit buttons, an all-in button, four
 * quick-amount buttons and a delete button. Each button forwards its press to a KeyboardListener.
 * The constructor builds the panel and binds the buttons, and setOnClickListener then attaches
 * handlers that route each press to one of the four listener methods. Nothing is stored or
 * computed here; the listener keeps whatever value is being entered.
 */
package me.zalverel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tornetec.events.R;

import me.zalverel.utils.DensityUtil;

/**
 * 数字键盘
 */
public class KeyboardView extends LinearLayout {

    /**
     * Bound once in the constructor, so setOnClickListener can be called at any time after
     * construction.
     */
    private Button button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    private Button allInButton, thousandButton, tenThousandButton, oneHundredThousandButton, millionButton, deleteButton;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The background color and the 6dp top and bottom padding are set before inflating, and the
     * inflated keyboard rows stack inside this vertical LinearLayout.
     */
    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_d1d1d1));
        setPadding(0, DensityUtil.dp2px(getContext(), 6.0F), 0, DensityUtil.dp2px(getContext(), 6.0F));

        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true);
        initViews();

    }

    private void initViews() {
        button0 = (Button) findViewById(R.id.btnNum0);
        button1 = (Button) findViewById(R.id.btnNum1);
        button2 = (Button) findViewById(R.id.btnNum2);
        button3 = (Button) findViewById(R.id.btnNum3);
        button4 = (Button) findViewById(R.id.btnNum4);
        button5 = (Button) findViewById(R.id.btnNum5);
        button6 = (Button) findViewById(R.id.btnNum6);
        button7 = (Button) findViewById(R.id.btnNum7);
        button8 = (Button) findViewById(R.id.btnNum8);
        button9 = (Button) findViewById(R.id.btnNum9);
        allInButton = (Button) findViewById(R.id.btnALLIN);
        thousandButton = (Button) findViewById(R.id.btnThousand);
        tenThousandButton = (Button) findViewById(R.id.btnTenThousand);
        oneHundredThousandButton = (Button) findViewById(R.id.btnOneHundredThousand);
        millionButton = (Button) findViewById(R.id.btnMillion);
        deleteButton = (Button) findViewById(R.id.btnDel);
    }

    /**
     * This overloads View.setOnClickListener by parameter type, so passing a View.OnClickListener
     * reaches the inherited method instead. Each call replaces the handlers on all sixteen
     * buttons. A null listener still installs handlers, which then ignore every press, because the
     * listener is checked at click time.
     */
    public void setOnClickListener(final KeyboardListener listener) {

        button0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Digit buttons send their own label text, so the digit entered comes from the
                    // button text in the layout, not from the field name.
                    listener.onNumberInput(button0.getText().toString());
                }
            }
        });

        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button1.getText().toString());
                }
            }
        });
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button2.getText().toString());
                }
            }
        });
        button3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button3.getText().toString());
                }
            }
        });
        button4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button4.getText().toString());
                }
            }
        });
        button5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button5.getText().toString());
                }
            }
        });
        button6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button6.getText().toString());
                }
            }
        });
        button7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button7.getText().toString());
                }
            }
        });
        button8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button8.getText().toString());
                }
            }
        });
        button9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberInput(button9.getText().toString());
                }
            }
        });

        // The all-in and delete buttons carry no value; the listener decides what they do.
        allInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAllIn();
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        // Quick-amount buttons send fixed string literals, not their labels. Changing a label in
        // the layout doesn't change the amount sent, and the field names don't determine it
        // either.
        thousandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuickAmount("10");
                }
            }
        });

        tenThousandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuickAmount("100");
                }
            }
        });
        oneHundredThousandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuickAmount("1000");
                }
            }
        });
        millionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuickAmount("10000");
                }
            }
        });
    }


    /**
     * Each method corresponds to one group of buttons and is called from that button's click
     * handler.
     */
    public interface KeyboardListener {

        void onAllIn();

        /**
         * content is the pressed digit button's current text.
         */
        void onNumberInput(String content);

        void onDelete();

        /**
         * amount is the fixed string attached to the pressed quick-amount button.
         */
        void onQuickAmount(String amount);

    }
}
