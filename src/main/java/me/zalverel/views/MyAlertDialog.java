/*
 * Wraps AlertDialog.Builder in a chaining builder that also keeps the dialog it shows, so the same
 * builder can dismiss it later.
 */
package me.zalverel.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with confirm and cancel buttons. */
public class MyAlertDialog {

    public static final class Builder {
        private final AlertDialog.Builder builder;
        private AlertDialog dialog;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public void show() {
            // builder.show creates and shows a new dialog each time; calling it again replaces the
            // kept reference, so dismiss then closes only the latest.
            dialog = builder.show();
        }

        public void dismiss() {
            // Before show there is no dialog, and this does nothing.
            if (dialog != null) dialog.dismiss();
        }
    }
}
