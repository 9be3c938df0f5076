/*
 * Second step of verification login. The phone is locked, and the typed SMS code is posted to the
 * code-login endpoint. On success the user data is stored and the listener gets step 2.
 */
package me.zalverel.module.user.loginRegister.verifyLogin;

import android.view.View;

import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.module.user.loginRegister.LoginStepFragment;
import me.zalverel.util.ApiUrls;

/** Logs the phone in with the SMS code; then the flow ends. */
public class VerifySmsFragment extends LoginStepFragment {
    @Override
    protected void initStep() {
        etPhone.setEnabled(false);
        etCode.setHint("请输入验证码");
        tvSend.setText("重新发送");
        tvNext.setText("登录");
        tvNext.setOnClickListener(v -> login());
    }

    /**
     * Overridable: the click listener calls login() virtually, so a subclass's version replaces
     * this request.
     */
    protected void login() {
        MoneyBallParams params = new MoneyBallParams();
        params.setVcode(etCode.getText().toString());
        post(ApiUrls.LOGIN_BY_CODE, params, UserInfoResp.class, resp -> {
            storeLogin(resp.getData());
            listener.onVerifyPathSelected(null, 2, phone());
        });
    }
}
