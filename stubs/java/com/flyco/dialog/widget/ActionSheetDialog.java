// Stand-in for FlycoDialog's ActionSheetDialog: a list of items; isTitleShow(false) hides the
// title, setOnOperItemClickL(listener) takes the item taps.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final ListView list;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentView(list);
    }

    /**
     * The flag is ignored and no title is ever shown, unlike FlycoDialog, which shows one unless
     * this is false.
     */
    public ActionSheetDialog isTitleShow(boolean titleShow) {
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        list.setOnItemClickListener(listener::onOperItemClick);
    }
}
