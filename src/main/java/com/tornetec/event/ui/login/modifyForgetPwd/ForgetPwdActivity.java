/*
 * Collects an SMS verification code for the phone number passed in as the "mobile" extra, then
 * hands the number and the typed code to ForgetPwdIIActivity, where the new password is set.
 * Tapping the send-code button asks CodePresenter to send the SMS. When the presenter reports
 * success through onSuccess, the button is disabled and VerifyCountdownHandler runs a
 * once-per-second countdown on the shared countdownSeconds field until the button is re-enabled.
 * The second screen is started for result with request code 1, and an OK result from it closes
 * this screen with OK as well.
 */
package com.tornetec.event.ui.login.modifyForgetPwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.contract.CodeContract;
import com.dalmenex.mvp.presenter.CodePresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import java.lang.ref.WeakReference;

public class ForgetPwdActivity extends BaseActivity implements CodeContract.View, View.OnClickListener, TextWatcher {
    private TextView phoneText;
    private EditText codeEdit;
    private TextView sendCodeButton;
    private TextView confirmButton;
    private String mobile;
    private CodePresenter codePresenter;

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String mobile) {
        // Only sends the request: the countdown and the disabled button start later, when the
        // presenter calls back onSuccess.
        codePresenter.smsSend(mobile, 3);
    }

    private void findViews() {
        phoneText = (TextView) findViewById(R.id.tvPhone);
        codeEdit = (EditText) findViewById(R.id.etCode);
        sendCodeButton = (TextView) findViewById(R.id.tvCode);
        confirmButton = (TextView) findViewById(R.id.tvConfirm);

        // This activity itself handles clicks on both buttons and edits in the code field.
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_forget;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult in onClick. An OK from the password
        // step means the reset finished, so this screen also returns OK and closes, and its own
        // caller sees the whole flow succeed.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCode:
                // The number sent is whatever phoneText shows, which is the "mobile" extra when
                // one was given.
                sendSmsCode(phoneText.getText().toString());
                break;
            case R.id.tvConfirm:
                Intent intent = new Intent(ForgetPwdActivity.this, ForgetPwdIIActivity.class);
                // The second step reads these two values under the same keys, "model" and "code".
                intent.putExtra("model", phoneText.getText().toString());
                intent.putExtra("code", codeEdit.getText().toString());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so the countdown stops touching the views once the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onInitView() {
        codePresenter = new CodePresenter(this, this);
        initTitleBar();
        findViews();
        setTitleText("忘记密码");
        // Created after findViews because every tick updates sendCodeButton.
        countdownHandler = new VerifyCountdownHandler(this);

        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            phoneText.setText(mobile);
        }
    }

    //短信验证码
    public static class VerifyCountdownHandler extends Handler {
        /**
         * Held weakly so delayed messages still queued do not keep the activity reachable.
         */
        private WeakReference<ForgetPwdActivity> activityRef;

        public VerifyCountdownHandler(ForgetPwdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPwdActivity activity = activityRef.get();
            if (activity.countdownSeconds != 0) {
                activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.color_A1A1A1));
                activity.sendCodeButton.setText(activity.getString(R.string.again_send_verify, --activity.countdownSeconds));
                sendEmptyMessageDelayed(1, 1000);
            } else {
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setText(activity.getString(R.string.again_get_verify));
                activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.color_theme));
            }
        }
    }

    private VerifyCountdownHandler countdownHandler;
    /**
     * Shared between onSuccess, which resets it, and the handler, which counts it down.
     */
    private int countdownSeconds = 60;

    @Override
    public void onSuccess(int biz) {
        // Resetting to 60 lets a later successful send restart a countdown that has already
        // reached 0.
        countdownSeconds = 60;
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.color_A1A1A1));
        sendCodeButton.setText(getResources().getString(R.string.again_send_verify, countdownSeconds));
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = codeEdit.getText().toString();
        // Only the background changes, between two drawables, depending on whether the code field
        // is empty. The button's enabled state is not touched here.
        confirmButton.setBackgroundResource(TextUtils.isEmpty(text) ? R.drawable.btn_54ff6600_r2_bg : R.drawable.btn_ff6600_r2_bg);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
