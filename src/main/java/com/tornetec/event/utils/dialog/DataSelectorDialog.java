package com.tornetec.event.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.e.e.a_2;
import com.hokas.myutils.wheel_view.WheelView;
import com.tornetec.event.R;

import g.e.a.n.c_2;

/**
 * Wheel picker dialog. Callers fill it through getWheelView and attach their own confirm handler
 * through getConfirmView; only cancel is wired here.
 */
public class DataSelectorDialog extends a_2<DataSelectorDialog> {
    private WheelView wheelView;
    private TextView confirmView;
    private TextView cancelView;


    private void bindViews(View rootView) {
        wheelView=rootView.findViewById(R.id.wheelView);
        confirmView=rootView.findViewById(R.id.tvEnter);
        cancelView=rootView.findViewById(R.id.tvCancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View b() {
        c(0.85f);
        a(new c_2());

        // Views are bound here, so both getters return null until b() has run.
        View rootView = View.inflate(b, R.layout.layout_data_selector_text, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void c() {

    }

    /*Externally accessed:*/
    public DataSelectorDialog(Context context) {
        super(context);
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

}
