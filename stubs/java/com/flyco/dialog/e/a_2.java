// Stand-in for FlycoDialog's ActionSheetDialog (obfuscated e.a_2): a list of items; c(false) hides the
// title, a(listener) takes the item taps.
package com.flyco.dialog.e;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyco.dialog.c.b_2;

public class a_2 extends Dialog {
    private final ListView list;

    public a_2(Context context, String[] items, View animateView) {
        super(context);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentView(list);
    }

    public a_2 c(boolean titleShow) {
        return this;
    }

    public void a(b_2 listener) {
        list.setOnItemClickListener(listener::a);
    }
}
