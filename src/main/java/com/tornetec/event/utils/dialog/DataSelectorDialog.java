/*
 * Builds a wheel-picker dialog on the flyco BaseDialog. onCreateView sets the width to 85% of the
 * screen and an enter animation, inflates the layout, and binds the wheel, confirm and cancel
 * views. Only cancel is wired here, to dismiss. Callers fill the wheel and attach the confirm
 * action through the two getters once the view exists.
 */
package com.tornetec.event.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.EnterAnimation;
import com.flyco.dialog.widget.base.BaseDialog;
import com.hokas.myutils.wheel_view.WheelView;
import com.tornetec.event.R;

public class DataSelectorDialog extends BaseDialog<DataSelectorDialog> {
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
    public View onCreateView() {
        // widthScale is a fraction of screen width, so 0.85f leaves a margin on both sides.
        widthScale(0.85f);
        showAnim(new EnterAnimation());

        // Views are bound here, so both getters return null until onCreateView() has run.
        View rootView = View.inflate(mContext, R.layout.layout_data_selector_text, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void setUiBeforShow() {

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
