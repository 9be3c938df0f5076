// Stand-in for ImageTrans's ProgressViewGet: the view shown while the image loads.
package it.liuting.imagetrans.listener;

import android.content.Context;
import android.view.View;

public interface ProgressViewGet {
    View getProgress(Context context);
}
