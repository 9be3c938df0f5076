/*
 * First step of password recovery: only the phone field is shown, and a tap sends the SMS code,
 * then moves the listener to step 1 without any proof yet.
 */
package me.zalverel.module.user.loginRegister.forgetPwd;

import android.view.View;

import me.zalverel.module.user.loginRegister.LoginStepFragment;

/** Forgot password, step 0: the phone; an SMS code is sent to it. */
public class PhoneInputFragment extends LoginStepFragment {
    @Override
    protected void initStep() {
        etCode.setVisibility(View.GONE);
        tvSend.setVisibility(View.GONE);
        tvNext.setText("获取验证码");
        tvNext.setOnClickListener(v -> sendCode(resp -> listener.onStepChanged(null, 1, phone())));
    }
}
