/*
 * First step of verification login: only the phone is shown. After the code is sent, the server's
 * auth_type picks the next path and goes to the listener with step 1 and the phone.
 */
package me.zalverel.module.user.loginRegister.verifyLogin;

import android.view.View;

import me.zalverel.module.user.loginRegister.LoginStepFragment;

/** First step of the verification login: the phone; the code is sent and the server says how to go on. */
public class VerifyCodeFragment extends LoginStepFragment {
    @Override
    protected void initStep() {
        etCode.setVisibility(View.GONE);
        tvSend.setVisibility(View.GONE);
        tvNext.setText("获取验证码");
        tvNext.setOnClickListener(v -> sendCode(resp -> listener.onVerifyPathSelected(resp.getData().getAuth_type(), 1, phone())));
    }
}
