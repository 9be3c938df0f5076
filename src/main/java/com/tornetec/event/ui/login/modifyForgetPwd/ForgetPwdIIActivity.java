/*
 * Second step of the password reset. It takes the phone value ("model") and the SMS code from the
 * first step, lets the user type a new password and sends all three through
 * UserPresenter.resetPassword. The confirm button is coloured and enabled only while the password
 * has at least six characters. The presenter's onSuccess returns RESULT_OK, which also makes
 * ForgetPwdActivity close.
 */
package com.tornetec.event.ui.login.modifyForgetPwd;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

public class ForgetPwdIIActivity extends BaseActivity implements View.OnClickListener, UserContract.View {

    private EditText pwdEdit;
    private TextView confirmButton;

    private UserPresenter userPresenter;
    private String model;
    private String code;

    /**
     * 忘记密码重置密码
     */
    private void submitPasswordReset(String model, String code, String password) {
        userPresenter.resetPassword(model, code, password);
    }

    private void findViews() {
        pwdEdit = (EditText) findViewById(R.id.etPwd);
        confirmButton = (TextView) findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(this);

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = pwdEdit.getText().toString();
                // The same length test drives the colour, the background and the enabled state.
                // Example: "abc12" (5 characters) gives grey and disabled; "abc123" gives white on
                // the orange background and enabled.
                confirmButton.setTextColor(!TextUtils.isEmpty(password) && password.length() >= 6 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_7f7f7f));
                confirmButton.setBackgroundResource(!TextUtils.isEmpty(password) && password.length() >= 6 ? R.drawable.btn_ff6600_r2_bg : R.drawable.btn_efefef_r2_bg);
                confirmButton.setEnabled(!TextUtils.isEmpty(password) && password.length() >= 6);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_forget_ii;
    }

    @Override
    public void onClick(View v) {
        // The password is trimmed before sending, but the length check counted untrimmed text. So
        // " abc12 " (7 characters) enables the button, and "abc12" is what gets sent.
        submitPasswordReset(model, code, pwdEdit.getText().toString().trim());
    }

    @Override
    protected void onInitView() {
        userPresenter = new UserPresenter(this, this);
        initTitleBar();
        findViews();
        setTitleText("设置密码");
        // Read with the keys ForgetPwdActivity used. If either extra is missing the field stays
        // null and is passed to the presenter as is.
        model = getIntent().getStringExtra("model");
        code = getIntent().getStringExtra("code");
    }


    @Override
    public void onSuccess(int biz) {
        // ForgetPwdActivity waits for this OK, under request code 1, to finish the flow.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
