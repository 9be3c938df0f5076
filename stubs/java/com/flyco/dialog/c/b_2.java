// Stand-in for FlycoDialog's OnOperItemClickL (obfuscated c.b_2): an action-sheet item was tapped.
package com.flyco.dialog.c;

import android.view.View;
import android.widget.AdapterView;

public interface b_2 {
    void a(AdapterView<?> parent, View view, int position, long id);
}
