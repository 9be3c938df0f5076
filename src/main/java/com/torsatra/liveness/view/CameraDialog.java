/*
 * Builds a permission explanation dialog in code, with a message and two buttons whose actions
 * come from the caller. Neither button closes the dialog here, so it stays open until a listener
 * dismisses it.
 */
package com.torsatra.liveness.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 相机、存储权限说明
 * Explains why the camera is needed; "授权" runs the confirm action, "取消" calls the listener.
 */
public class CameraDialog extends Dialog {

    public interface DialogCancelListener {
        void onCancel();
    }

    public CameraDialog(Context context, final DialogCancelListener cancelListener, View.OnClickListener confirmListener) {
        super(context);
        // Back presses and outside touches do not close it, so the user can only leave through the
        // buttons.
        setCancelable(false);
        setTitle("相机、存储授权");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 32);
        TextView message = new TextView(context);
        message.setText("人像认证需要使用相机拍摄您的面部，并在本机保存检测图片，请授权后继续");
        root.addView(message);
        Button confirm = new Button(context);
        // Standard positive and negative ids let other code find the buttons with findViewById.
        confirm.setId(android.R.id.button1);
        confirm.setText("授权");
        confirm.setOnClickListener(confirmListener);
        root.addView(confirm);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelListener is called without a null check, so it must not be null.
                cancelListener.onCancel();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }
}
