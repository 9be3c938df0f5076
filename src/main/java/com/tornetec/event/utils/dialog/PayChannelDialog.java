/*
 * Pay channel picker. setData puts the amount text in tvMoney and refills the channel list shown
 * by a vertical RecyclerView. When a row is tapped, the adapter's item callback closes the dialog
 * and passes the position and extra to the caller's listener.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.TextView;

import com.app.libs.listener.OnItemClickListener;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.tornetec.event.R;
import com.tornetec.event.ui.me.adapter.PayChannelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式: the amount to pay and the pay channels; a tapped channel closes the dialog and is reported.
 */
public class PayChannelDialog extends Dialog {
    private final TextView tvMoney;
    /**
     * The adapter is built with this list, and setData refills it in place instead of replacing
     * the field.
     */
    private final List<PayChannelBean> channels = new ArrayList<>();
    private final PayChannelAdapter adapter;
    /**
     * Either setter stores it here; the one called last wins, and null means taps only close the
     * dialog.
     */
    private OnItemClickListener listener;

    public PayChannelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_channel);
        tvMoney = findViewById(R.id.tvMoney);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new PayChannelAdapter(context, channels, R.layout.item_pay_channel);
        adapter.setItemListener((position, extra) -> {
            // The dialog closes before the listener runs, so a listener that opens another screen
            // or dialog does so after this one is gone.
            dismiss();
            if (listener != null) listener.onItemClick(position, extra);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears before addAll, so the list replaces the old channels rather than adding to them;
     * addAll throws on a null list. money is shown exactly as passed.
     */
    public void setData(List<PayChannelBean> list, String money) {
        channels.clear();
        channels.addAll(list);
        adapter.notifyDataSetChanged();
        tvMoney.setText(money);
    }

    public void setOnItemSelectedListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setOnItemSelectedListener; both write the one listener field.
     */
    public void setOnItemSelectListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
