/*
 * Password variant of the verification login. It keeps the SMS step's screen (phone locked, "登录"
 * calling login()), masks the code field for a password, hides resend, and posts to the
 * password-login endpoint instead.
 */
package me.zalverel.module.user.loginRegister.verifyLogin;

import android.text.InputType;
import android.view.View;

import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.util.ApiUrls;

/** The phone's other way in: its password instead of an SMS code. */
public class VerifyAuthFragment extends VerifySmsFragment {
    @Override
    protected void initStep() {
        // The parent's setup runs first, so the changes below override its hint and the resend
        // button.
        super.initStep();
        etCode.setHint("请输入密码");
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvSend.setVisibility(View.GONE);
    }

    @Override
    protected void login() {
        MoneyBallParams params = new MoneyBallParams();
        params.setPwd(etCode.getText().toString());
        post(ApiUrls.LOGIN_BY_PASSWORD, params, UserInfoResp.class, resp -> {
            storeLogin(resp.getData());
            // Same step 2 and null path as the SMS login, so the listener ends the flow the same
            // way.
            listener.onVerifyPathSelected(null, 2, phone());
        });
    }
}
