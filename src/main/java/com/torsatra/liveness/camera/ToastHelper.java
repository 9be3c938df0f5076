/*
 * Cancels the stored toast if one is held, and does nothing otherwise.
 */
package com.torsatra.liveness.camera;

import android.widget.Toast;

public final class ToastHelper {
    private static Toast toast = null;




    public static void cancelToast() {
        if(toast != null) {
            toast.cancel();
        }

    }
}
