/*
 * Lets a logged-in user change the bound phone number. The code button asks CodePresenter to send
 * an SMS to the typed new number, and the submit button passes the new number and the typed code
 * to UserPresenter. Both presenters report back through the single onSuccess: code 1012 writes the
 * new mobile into the cached user and closes the screen, and any other code starts a 60-second
 * resend countdown. The countdown runs on a static Handler that ticks once a second, decrements
 * this activity's countdown field and re-enables the code button at zero. The activity also
 * watches both inputs and enables submit only while both reach a minimum length.
 */
package com.tornetec.event.ui.me;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.contract.CodeContract;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.CodePresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 更换手机号
 */
public class ModifyPhoneActivity extends BaseActivity implements CodeContract.View, UserContract.View, TextWatcher {
    private UserPresenter userPresenter;
    private CodePresenter codePresenter;

    private TextView phoneText;
    private EditText newPhoneInput;
    private EditText codeInput;
    private TextView codeButton;
    private TextView submitButton;

    /**
     * Seconds left before a new code can be requested; onSuccess resets it to 60, and
     * CountdownHandler decrements it one step per tick until it reaches 0.
     */
    private int countdown = 60;

    private void initViews() {
        initToolbar();
        phoneText = findViewById(R.id.tvPhone);
        newPhoneInput = findViewById(R.id.etNewPhone);
        codeInput = findViewById(R.id.etCode);
        codeButton = findViewById(R.id.tvCode);
        submitButton = findViewById(R.id.viewSubmit);
        // Only checks that the new number is non-empty; the 11-character rule in onTextChanged
        // applies to submit, not to sending a code.
        codeButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(newPhoneInput.getText().toString())) {
                // Success comes back through onSuccess, where any code other than 1012 starts the
                // resend countdown.
                codePresenter.smsSend(newPhoneInput.getText().toString(), 2);
            } else {
                T.ToastShowContent("新号码不能为空");
            }
        });
        // No checks here; the enabled state of this button is recomputed by onTextChanged on each
        // edit of either field.
        submitButton.setOnClickListener(v -> userPresenter.updateMobile(newPhoneInput.getText().toString(), codeInput.getText().toString()));
        // The activity itself is the watcher for both fields, so an edit in either one
        // re-evaluates submit against both current values.
        newPhoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onInitView() {
        codePresenter = new CodePresenter(this, this);
        userPresenter = new UserPresenter(this, this);
        initViews();
        setToolbarTitle("更换手机号");
        // The current-number line is filled only when logged in with a cached user whose mobile is
        // non-empty; otherwise the layout's own text stays.
        if (UserManager.getInstance().getLoginStatus() && UserManager.getInstance().getLastUserInfo() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getLastUserInfo().getMobile())) {
            phoneText.setText("当前手机号：" + UserManager.getInstance().getLastUserInfo().getMobile());
        }
        // onSuccess posts to this handler, so it has to exist before any presenter callback
        // arrives.
        countdownHandler = new CountdownHandler(this);
    }

    @Override
    public void onSuccess(int code) {
        if (code == 1012) { // 手机号更换成功
            UserBean userBean = UserManager.getInstance().getLastUserInfo();
            // The number is read from the input when the reply arrives, and the whole cached user
            // is saved back through setUserInfo.
            userBean.setMobile(newPhoneInput.getText().toString());
            UserManager.getInstance().setUserInfo(userBean);
            finish();
        } else {
            // Treated as a sent SMS: the button is disabled, greyed and shows 60, and the first
            // tick is posted one second later.
            countdown = 60;
            codeButton.setEnabled(false);
            codeButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            codeButton.setText(getResources().getString(R.string.again_send_verify, countdown));
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read directly instead of using s, because one watcher serves two inputs.
        String code = codeInput.getText().toString();
        String mobileNew = newPhoneInput.getText().toString();

        // Example: new number "13800000000" (11 characters) and code "1234" give the orange
        // background and an enabled button; a 3-character code keeps it grey and disabled.
        submitButton.setBackgroundResource((!TextUtils.isEmpty(mobileNew) && mobileNew.length() >= 11 &&
                !TextUtils.isEmpty(code) && code.length() >= 4) ?
                R.drawable.sp_r_5_ff6600 : R.drawable.sp_r_5_cccccc);
        submitButton.setEnabled(!TextUtils.isEmpty(mobileNew) && mobileNew.length() >= 11 &&
                !TextUtils.isEmpty(code) && code.length() >= 4);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private CountdownHandler countdownHandler;

    /**
     * Holds the activity through a WeakReference; once the activity is collected, messages are
     * dropped and the chain of ticks ends.
     */
    public static class CountdownHandler extends Handler {
        private WeakReference<ModifyPhoneActivity> activityRef;

        public CountdownHandler(ModifyPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPhoneActivity activity = activityRef.get();
            if (activity != null && activity.codeButton != null) {
                // The pre-decrement shows the new value: from 60 the first tick shows 59, the
                // sixtieth shows 0, and the next tick takes the else branch and re-enables the
                // button.
                if (activity.countdown != 0) {
                    activity.codeButton.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    activity.codeButton.setText(activity.getString(R.string.again_send_verify, --activity.countdown));
                    // Each tick schedules the next, so the chain runs only while the count is
                    // non-zero.
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    activity.codeButton.setEnabled(true);
                    activity.codeButton.setText(activity.getString(R.string.again_get_verify));
                    activity.codeButton.setTextColor(activity.getResources().getColor(R.color.color_theme));
                }
            }
        }
    }
}
