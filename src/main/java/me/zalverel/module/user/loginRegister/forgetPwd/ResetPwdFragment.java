/*
 * Second step of password recovery. The phone is locked, and the server checks the typed SMS code.
 * The "verify" proof it returns goes to the listener, which opens step 2.
 */
package me.zalverel.module.user.loginRegister.forgetPwd;

import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.CodeResp;
import me.zalverel.module.user.loginRegister.LoginStepFragment;
import me.zalverel.util.ApiUrls;

/** Forgot password, step 1: the SMS code; the server checks it and gives its proof ("verify"). */
public class ResetPwdFragment extends LoginStepFragment {
    @Override
    protected void initStep() {
        // The code was sent to this number in the previous step, so the number can't change here.
        etPhone.setEnabled(false);
        etCode.setHint("请输入验证码");
        tvSend.setText("重新发送");
        tvNext.setText("下一步");
        tvNext.setOnClickListener(v -> {
            MoneyBallParams params = new MoneyBallParams();
            params.setVcode(etCode.getText().toString());
            post(ApiUrls.CHECK_CODE, params, CodeResp.class, resp -> listener.onStepChanged(resp.getData().getVerify(), 2, phone()));
        });
    }
}
