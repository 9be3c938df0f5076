/*
 * Runs a phone-and-password login screen and reports the outcome to its caller as a boolean
 * "login" extra with RESULT_OK. The login button is enabled only while both fields hold text.
 * Pressing it sends the phone, password and a JSON device flag; a "200" reply stores uid, token
 * and nickname, starts a profile request, posts event 23 and finishes with true. The profile reply
 * is saved to SpUtil, and when its source is "0" a funds request follows whose total is shown in
 * PopActivity. The forgot-password path opens ForgetPwdActivity with request code 17 and passes
 * back a successful login from it.
 */
package me.zalverel.module.user.loginRegister.pwdLogin;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetec.events.R;

import me.zalverel.net.HttpManager;
import me.zalverel.net.HttpCallback;
import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.PhoneConfig;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.FundInfoResp;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.utils.LogUtil;
import me.zalverel.utils.ApiUrl;
import me.zalverel.utils.DeviceUtil;
import me.zalverel.utils.AmountUtil;
import me.zalverel.utils.SpUtil;
import me.zalverel.utils.KeyboardUtil;
import me.zalverel.utils.DialogUtil;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;
import me.zalverel.module.pop.PopActivity;
import me.zalverel.module.user.loginRegister.forgetPwd.ForgetPwdActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PwdLoginActivity extends HciActivity implements TextWatcher, View.OnClickListener {
    /**
     * etPhone and etPwd both use this activity as their TextWatcher, so one afterTextChanged
     * handles edits to either field.
     */
    private EditText etPhone, etPwd;
    private TextView tvLogin;
    private ImageView imgVisible;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17, the forgot-password screen, is handled. A null intent, or a false
        // or absent "login" extra, leaves this screen open.
        if (requestCode == 17 && data != null) {
            boolean loggedIn = data.getBooleanExtra("login", false);
            if (loggedIn) {
                // The received intent is passed on unchanged, so the caller reads the same "login"
                // extra.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivClose).setOnClickListener(PwdLoginActivity.this);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(PwdLoginActivity.this);
        findViewById(R.id.imgClearPhone).setOnClickListener(PwdLoginActivity.this);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etPwd.addTextChangedListener(PwdLoginActivity.this);
        findViewById(R.id.imgClearPwd).setOnClickListener(PwdLoginActivity.this);
        imgVisible = (ImageView) findViewById(R.id.imgVisible);
        imgVisible.setOnClickListener(PwdLoginActivity.this);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(PwdLoginActivity.this);
        findViewById(R.id.tvVerifyLogin).setOnClickListener(PwdLoginActivity.this);
        findViewById(R.id.tvForgetPwd).setOnClickListener(PwdLoginActivity.this);
        findViewById(R.id.llAgreement).setOnClickListener(PwdLoginActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.imgClearPhone:
                etPhone.setText("");
                break;
            case R.id.imgClearPwd:
                etPwd.setText("");
                break;
            case R.id.imgVisible:
                // Toggles between the two input types and swaps the eye icon to match. Any type
                // other than TYPE_TEXT_VARIATION_PASSWORD alone, such as the layout's initial one,
                // becomes that type on the first tap.
                int type = etPwd.getInputType();
                imgVisible.setImageDrawable(type == InputType.TYPE_TEXT_VARIATION_PASSWORD ? getResources().getDrawable(R.drawable.icon_unvisible) : getResources().getDrawable(R.drawable.icon_visible));
                etPwd.setInputType(type == InputType.TYPE_TEXT_VARIATION_PASSWORD ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.llAgreement:
                openTitledPage("/license", R.string.title_license);
                break;
            case R.id.tvForgetPwd:
                Intent intent = new Intent(PwdLoginActivity.this, ForgetPwdActivity.class);
                // Request code 17 must match the check in onActivityResult.
                startActivityForResult(intent, 17);
                break;
            case R.id.tvLogin:
                // The button is disabled before the request so repeated taps cannot start a second
                // login; both callbacks in login re-enable it.
                tvLogin.setEnabled(false);
                login();
                break;
            case R.id.tvVerifyLogin:
                // Ends this screen with a false "login" result.
                finishWithResult(false);
                break;
        }
    }

    /**
     * Posts a type-3 MessageFragmentEvent carrying JSON with the location, a title resolved from
     * application resources, and style "default". A JSONException is only printed, and then
     * nothing is posted.
     */
    private void openTitledPage(String url, int resId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location", url);
            jsonObject.put("title", HciApplication.getInstance().getString(resId));
            jsonObject.put("style", "default");
            EventBus.getDefault().post(new MessageFragmentEvent(3, jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile and copies its fields into SpUtil; only a status "200" reply with data
     * is stored, while other replies and failures are ignored silently. An empty avatar status is
     * stored as "", and every other field is stored as received. The stored source then decides,
     * through checkSourceFunds, whether funds are checked.
     */
    public void fetchUserInfo() {
        MoneyBallParams params = new MoneyBallParams();
        HttpManager.getInstance().request(PwdLoginActivity.this, ApiUrl.USER_INFO, params, UserInfoResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                UserInfoResp user = (UserInfoResp) resp;
                if (user != null) {
                    if ("200".equals(user.getStatus()) && user.getData() != null) {
                        UserInfoResp.DataBean data = user.getData();
                        UserInfoResp.DataBean.LevelInfoBean level_info = data.getLevel_info();
                        String nicknameStatus = data.getNickname_status();
                        String avatarStatus = data.getAvatar_status();
                        String nickname = data.getNickname();
                        String nicknameReview = data.getNickname_review();
                        String phone = data.getPhone();
                        String email = data.getEmail();
                        String avatar = data.getAvatar();
                        String birthday = data.getBirthday();
                        String level = level_info.getLevel();
                        String wechat = data.getWechat();
                        String gender = data.getGender();
                        String source = data.getSource();
                        SpUtil.getInstance().put("nicknameStatus", nicknameStatus);
                        SpUtil.getInstance().put("avatarStatus", TextUtils.isEmpty(avatarStatus) ? "" : avatarStatus);
                        SpUtil.getInstance().put("nickname", nickname);
                        SpUtil.getInstance().put("nicknameReview", nicknameReview);
                        SpUtil.getInstance().put("phone", phone);
                        SpUtil.getInstance().put("email", email);
                        SpUtil.getInstance().put("headPic", avatar);
                        SpUtil.getInstance().put("birthday", birthday);
                        SpUtil.getInstance().put("level", level);
                        SpUtil.getInstance().put("wechat", wechat);
                        SpUtil.getInstance().put("gender", gender);
                        SpUtil.getInstance().put("source", source);
                        LogUtil.debug("%%%%%%%%%%%%%%%%%%%source=" + source);
                        checkSourceFunds();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void checkFundsAndPop() {
        MoneyBallParams params = new MoneyBallParams();
        HttpManager.getInstance().request(PwdLoginActivity.this, ApiUrl.FUND_INFO, params, FundInfoResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                FundInfoResp info = (FundInfoResp) resp;
                // The total is the sum of balance and diamond, each converted by
                // AmountUtil.toAmount with its own rate. A missing part adds nothing, so a reply
                // with neither part sends "0.0".
                double nowPrice = 0;
                if (info != null && info.getData() != null) {
                    if (info.getData().getBalance() != null) {
                        nowPrice += AmountUtil.toAmount(info.getData().getBalance().getValue(), info.getData().getBalance().getRate());
                    }
                    if (info.getData().getDiamond() != null) {
                        nowPrice += AmountUtil.toAmount(info.getData().getDiamond().getValue(), info.getData().getDiamond().getRate());
                    }
                }
                // The source is read again from SpUtil when the reply arrives; with the default
                // "-1", a source that was never stored does not open PopActivity.
                String source = SpUtil.getInstance().get("source", "-1");
                if ("0".equals(source)) {
                    Intent intent = new Intent(PwdLoginActivity.this, PopActivity.class);
                    intent.putExtra("points", String.valueOf(nowPrice));
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    /**
     * Sends the phone and password exactly as typed, without trimming. The request context flag
     * holds the device IMEI, serialized by Gson.
     */
    private void login() {
        MoneyBallParams moneyBallParams = new MoneyBallParams();
        PhoneConfig phoneConfig = new PhoneConfig();
        phoneConfig.setImei(DeviceUtil.getImei(PwdLoginActivity.this));
        moneyBallParams.getCtx().setFlag(new Gson().toJson(phoneConfig));
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        moneyBallParams.setPhone(phone);
        moneyBallParams.setPwd(pwd);
        HttpManager.getInstance().requestWithLoading(PwdLoginActivity.this, R.string.loginLoading, true, true, PwdLoginActivity.this, ApiUrl.PWD_LOGIN, moneyBallParams, UserInfoResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                // The button is re-enabled first, so every reply, including error statuses, lets
                // the user retry.
                tvLogin.setEnabled(true);
                UserInfoResp userInfoResp = (UserInfoResp) resp;
                // A null response, or status "200" without data, skips both branches and still
                // reaches the event and the true result below.
                if (userInfoResp != null) {
                    if ("200".equals(userInfoResp.getStatus())) {
                        if (userInfoResp.getData() != null) {
                            SpUtil.getInstance().put("uid", userInfoResp.getData().getUid());
                            SpUtil.getInstance().put("token", userInfoResp.getData().getToken());
                            SpUtil.getInstance().put("nickname", userInfoResp.getData().getNickname());
                            // The profile request is only started here; finishWithResult below
                            // runs without waiting for its reply.
                            fetchUserInfo();
                        }
                    } else if ("1".equals(userInfoResp.getStatus())) {
                        finishWithResult(false);
                        DialogUtil.showMessage(PwdLoginActivity.this, "登录错误", userInfoResp.getMsg());
                        return;
                    } else {
                        DialogUtil.showMessage(PwdLoginActivity.this, "登录错误", userInfoResp.getMsg());
                        return;
                    }
                }
                EventBus.getDefault().post(new MessageFragmentEvent(23));
                finishWithResult(true);
            }

            @Override
            public void onFail(int code, String msg) {
                // On a failed request only the button is restored; no message is shown and the
                // screen stays open.
                tvLogin.setEnabled(true);
            }
        });
        // Runs right after the request is dispatched, not after its reply.
        KeyboardUtil.hideKeyboard(HciApplication.getInstance(), tvLogin);
    }

    /**
     * Only source "0" leads on to the funds request.
     */
    private void checkSourceFunds() {
        String source = SpUtil.getInstance().get("source", "-1");
        if ("0".equals(source)) {
            checkFundsAndPop();
        }
    }

    /**
     * RESULT_OK is set for both true and false, so callers must read the "login" extra, not the
     * result code, to tell a successful login apart.
     */
    private void finishWithResult(boolean loggedIn) {
        Intent intent = new Intent();
        intent.putExtra("login", loggedIn);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes from both fields on every edit. Either field empty gives the grey color and a
     * disabled button, e.g. phone filled and password empty stays disabled; both non-empty gives
     * the theme color and enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        tvLogin.setBackgroundColor(TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) ? getResources().getColor(R.color.color_c7c7c9) : getResources().getColor(R.color.color_theme));
        tvLogin.setEnabled(TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) ? false : true);
    }
}
