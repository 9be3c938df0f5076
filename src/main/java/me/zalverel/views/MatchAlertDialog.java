/*
 * Alert dialog with a title, a message and one confirm button, created only through Builder
 * because the constructor is private. Builder creates the dialog and looks up its three views.
 * Callers set the texts and a click listener in any order, then show or dismiss the dialog through
 * Builder.
 */
package me.zalverel.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tornetec.events.R;

public class MatchAlertDialog extends Dialog {

    private MatchAlertDialog(Context context) {
        super(context, R.style.ShareDialog);
        // Setting the content view in the constructor lets Builder find the child views right
        // after creating the dialog, before show is called.
        setContentView(R.layout.dialog_alert_match);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final static class Builder {

        private MatchAlertDialog dialog;
        private TextView titleView, contentView;
        private Button confirmButton;

        public Builder(Context context) {
            dialog = new MatchAlertDialog(context);
            titleView = (TextView) dialog.findViewById(R.id.tvTitle);
            contentView = (TextView) dialog.findViewById(R.id.tvContent);
            confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);
        }

        public Builder setTitle(String title) {
            // A null argument leaves the layout's existing text untouched; setContent behaves the
            // same way.
            if (title != null) {
                titleView.setText(title);
            }
            return this;
        }

        public Builder setContent(String content) {
            if (content != null) {
                contentView.setText(content);
            }
            return this;
        }

        /**
         * The listener receives the dialog, plus the button's view id as its second argument.
         * Clicking doesn't dismiss the dialog, so the listener or a later dismiss call must close
         * it.
         */
        public Builder setConfirmButton(String buttonText, final DialogInterface.OnClickListener listener) {
            if (buttonText != null) {
                confirmButton.setText(buttonText);
            }
            if (listener != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, v.getId());
                    }
                });
            }
            return this;
        }

        public Builder show() {
            dialog.show();
            return this;
        }

        public Builder dismiss() {
            dialog.dismiss();
            return this;
        }
    }
}
