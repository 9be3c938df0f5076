/*
 * Final step of password recovery. The new password is posted with the "verify" proof from step 1,
 * and the server answers with the user's data. The login is stored, the activity result is set to
 * OK with "login" true, and only then does the listener move to step 3.
 */
package me.zalverel.module.user.loginRegister.forgetPwd;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.module.user.loginRegister.LoginStepFragment;
import me.zalverel.util.ApiUrls;

/** Forgot password, step 2: the new password; the user is logged in and the caller gets "login" true. */
public class SetPasswordFragment extends LoginStepFragment {
    @Override
    protected void initStep() {
        etPhone.setEnabled(false);
        etCode.setHint("请输入新密码");
        // The code field is reused for the new password, so its input is masked.
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvSend.setVisibility(View.GONE);
        tvNext.setText("完成");
        tvNext.setOnClickListener(v -> {
            // Read from the fragment arguments when tapped; the reset request needs the proof the
            // check-code step handed over.
            final String verify = getArguments().getString("verify");
            MoneyBallParams params = new MoneyBallParams();
            params.setVerify(verify);
            params.setPwd(etCode.getText().toString());
            post(ApiUrls.RESET_PWD, params, UserInfoResp.class, resp -> {
                storeLogin(resp.getData());
                // The result is set before the step change, so it is already on the activity when
                // the flow moves on.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("login", true));
                listener.onStepChanged(verify, 3, phone());
            });
        });
    }
}
