/*
 * Collects a real name, ID card number and SMS code. It asks CodePresenter to send the code and
 * UserPresenter to verify the identity, then reacts to their callbacks by tag. A FormTextWatcher
 * on three fields reruns checkInputs to enable or grey out the confirm button. A weakly held
 * CountdownHandler ticks the resend button once a second from the shared count field. After a
 * passed check it opens either the face test or a result screen, both under request code 1, and
 * finishes with RESULT_OK when either of them returns RESULT_OK.
 */
package com.tornetec.event.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.libs.base.MainApplication;
import com.app.libs.utils.KeyboardUtils;
import com.dalmenex.mvp.contract.CodeContract;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.CodePresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui.base.OkAndFallActivity;

import java.lang.ref.WeakReference;

public class RealNameActivity extends BaseActivity implements View.OnClickListener, CodeContract.View, UserContract.View {
    private EditText etName, etIDCard, etPhone, etCode;
    private TextView tvCode, tvConfirm;
    /**
     * Stored mobile number from the last user info; null or empty means the user must type a
     * number into etPhone.
     */
    private String mobile;

    private CodePresenter codePresenter;
    private UserPresenter userPresenter;

    private CountdownHandler countdownHandler;
    /**
     * Seconds left on the resend countdown, shared between onSuccess, which resets it to 60, and
     * CountdownHandler, which decrements it.
     */
    private int count = 60;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name;
    }

    /**
     * Opens OkAndFallActivity with the given texts, where tag 0 shows success and 1 shows failure;
     * request code 1 routes its answer to onActivityResult.
     */
    private void showResult(String title, int tag, String result, String result2) {
        Intent intent = new Intent(this, OkAndFallActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("result", result);
        intent.putExtra("result2", result2);
        intent.putExtra("ok", tag); //0 成功，1 失败
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both the result screen and RealNameInfoTestActivity, so a
        // RESULT_OK from either closes this screen and passes RESULT_OK up to its caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Enables confirm only when the name and code are non-empty and the ID card length is 15 or at
     * least 18, so 16 or 17 characters keep it disabled. The texts are not trimmed here, so a name
     * made only of spaces still passes; the full format check waits for onClick.
     */
    private void checkInputs(String name, String idCard, String code) {
        if (TextUtils.isEmpty(name)) {
            disableConfirm();
            return;
        }
        if (idCard.length() != 15 && idCard.length() < 18) {
            disableConfirm();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            disableConfirm();
            return;
        }
        enableConfirm();
    }

    /**
     * 判断身份证号码是否合法
     *
     * @param IDCard 身份证号
     * @return 是否合法
     */
    public static boolean isValidIdCard(String idCard) {
        // Upper-casing first lets a trailing lowercase x pass. The pattern accepts exactly 15
        // digits, or 17 digits followed by a digit or X: 17 digits plus "x" is valid, while 16
        // digits is not.
        if (idCard.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCode) {
            // The code goes to the stored mobile number; without one, to the number typed in etPhone.
            codePresenter.smsSend(TextUtils.isEmpty(mobile) ? etPhone.getText().toString() : mobile, 0);
        } else if (id == R.id.tvConfirm) {
            // A bad ID card is rejected with a toast before any request is made, so idCardVerify
            // only receives a number that matched the pattern; the name and code are trimmed
            // before sending.
            KeyboardUtils.hideKeyboard(MainApplication.getAppContext(), v);
            String idCard = etIDCard.getText().toString().trim();
            if (!isValidIdCard(idCard)) {
                T.ToastShow(this, "您输入的身份账号码不合法，请重新输入！", 0, true);
                return;
            }
            String name = etName.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            userPresenter.idCardVerify(name, code, idCard);
        }
    }

    private void initData() {
        setTitleText("实名认证");

        // A stored number is shown masked, keeping the first three and last four characters, so
        // 12345678901 becomes 123****8901. The field is then locked so the code goes to the stored
        // number, which needs at least four characters here.
        mobile = UserManager.getInstance().getLastUserInfo().getMobile();
        if (mobile == null || mobile.equals("")) {
            etPhone.setEnabled(true);
        } else {
            etPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            etPhone.setEnabled(false);
        }
        // The handler only receives messages once onSuccess starts a countdown.
        countdownHandler = new CountdownHandler(this);
    }

    private void initViews() {
        etName = (EditText) findViewById(R.id.etName);
        etIDCard = (EditText) findViewById(R.id.etIDCard);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        etName.addTextChangedListener(new FormTextWatcher());
        etIDCard.addTextChangedListener(new FormTextWatcher());
        etCode.addTextChangedListener(new FormTextWatcher());
    }

    private void enableConfirm() {
        tvConfirm.setEnabled(true);
        tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
    }

    private void disableConfirm() {
        tvConfirm.setEnabled(false);
        tvConfirm.setTextColor(Color.parseColor("#B0B0B0"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run after the screen is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onInitView() {
        // initData must follow initViews because it writes to etPhone.
        userPresenter = new UserPresenter(this, this);
        codePresenter = new CodePresenter(this, this);

        initTitleBar();
        initViews();
        initData();
    }

    @Override
    public void onSuccess(int tag) {
        // Tag 1005 marks a passed identity check; any other tag starts the resend countdown.
        if (tag == 1005) {
            //是否开启活体检测
            String switchAuthen = SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false");
            if (switchAuthen.equals("true")) { //生物认证开启，进入面部识别
                openActivityForResult(RealNameInfoTestActivity.class, 1);
            } else { //生物认证关闭
                showResult("实名认证", 0, "身份信息已认证", "5秒后自动返回");
            }
        } else {
            // Countdown trace: the button shows 60 now, then 59, 58 and so on down to 0 at
            // one-second steps, and the tick after 0 re-enables it, about 61 seconds in all.
            count = 60;
            tvCode.setEnabled(false);
            tvCode.setTextColor(getResources().getColor(R.color.color_cccccc));
            tvCode.setText(getResources().getString(R.string.again_send_verify, count));
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onFailure(int tag) {
        // Only tag 1006 shows the failure screen; other failure tags leave the form as it is.
        if (tag == 1006) {
            showResult("实名认证", 1, "身份信息认证失败", "5秒后自动返回");
        }
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep the
     * activity reachable. Each message either reschedules itself one second later or, once count
     * reaches 0, restores the resend button and stops.
     */
    public static class CountdownHandler extends Handler {
        private WeakReference<RealNameActivity> activityWeakReference;

        public CountdownHandler(RealNameActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RealNameActivity activity = activityWeakReference.get();
            if (activity.tvCode != null) {
                if (activity.count == 0) {
                    activity.tvCode.setEnabled(true);
                    activity.tvCode.setText(activity.getString(R.string.again_get_verify));
                    activity.tvCode.setTextColor(activity.getResources().getColor(R.color.color_theme));
                } else {
                    activity.tvCode.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    // The pre-decrement shows the new value, so the first tick after onSuccess
                    // displayed 60 reads 59.
                    activity.tvCode.setText(activity.getString(R.string.again_send_verify, --activity.count));
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }

    /**
     * Attached to the name, ID card and code fields but not to the phone field; any edit rechecks
     * the current values of all three fields, not only the one that changed.
     */
    private class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInputs(etName.getText().toString(), etIDCard.getText().toString(), etCode.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
