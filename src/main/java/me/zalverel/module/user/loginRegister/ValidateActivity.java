/*
 * Registers a user in two server calls that share one request builder. Send posts to SEND_CODE and
 * Submit to REGISTER, each carrying phone, code and password as typed. The callback tells them
 * apart by url, and on a "200" register it stores the login through LoginStepFragment.storeLogin
 * before closing.
 */
package me.zalverel.module.user.loginRegister;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetec.events.R;

import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.hci.HciActivity;
import me.zalverel.net.HttpCallback;
import me.zalverel.net.HttpManager;
import me.zalverel.util.ApiUrls;

/**
 * Register ("validateType" register): phone, SMS code and password. Success logs the new user in
 * and returns RESULT_OK.
 */
public class ValidateActivity extends HciActivity {
    private EditText etPhone, etCode, etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        // Views are looked up only after setContentView, so initView must run after it.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);
        findViewById(R.id.tvSend).setOnClickListener(v -> post(ApiUrls.SEND_CODE));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> post(ApiUrls.REGISTER));
    }

    private void post(final String url) {
        MoneyBallParams params = new MoneyBallParams();
        params.setPhone(etPhone.getText().toString());
        params.setVcode(etCode.getText().toString());
        params.setPwd(etPwd.getText().toString());
        HttpManager.getInstance().request(this, url, params, UserInfoResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                // Any status other than "200" shows the server message and keeps the screen open,
                // for both calls.
                if (!"200".equals(resp.getStatus())) {
                    toast(resp.getMsg());
                } else if (url.equals(ApiUrls.REGISTER)) {
                    // The user is saved before RESULT_OK is set and the activity finishes, so the
                    // caller returns to a logged-in state.
                    LoginStepFragment.storeLogin(((UserInfoResp) resp).getData());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast("验证码已发送");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Transport failures show a fixed message.
                toast("网络错误");
            }
        });
    }
}
