/*
 * Login screen with two tabs, code login at position 0 and password login at position 1, each
 * backed by a LoginFragment. The fragments report typed values through onInputChanged, which
 * stores them and records per-tab validity. Selecting a tab or page sets currentTab and restores
 * the button state from that record. The login button then calls the matching request. On success
 * it saves uid, token and nickname in PreferenceHelper, posts an EventBus event and finishes with
 * RESULT_OK. A page finishing in the embedded web view pushes those stored values into the page
 * and closes the screen.
 */
package me.zalverel.module.user.loginRegister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.tornetec.events.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.zalverel.net.RequestManager;
import me.zalverel.net.ResponseCallback;
import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.PhoneConfig;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.DeviceUtils;
import me.zalverel.util.PreferenceHelper;
import me.zalverel.util.ViewUtils;
import me.zalverel.util.DialogUtils;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;
import me.zalverel.views.X5WebView;

@Route(path = "/login/login")
public class LoginActivity extends HciActivity  implements View.OnClickListener, LoginFragment.OnInputChangeListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView loginButton;

    /**
     * Titles for the two tabs, "verification code" and "account login"; their order must match the
     * fragment order in setupTabs.
     */
    private String[] tabTitles = {"验证码", "账户登录"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String pwdPhone;
    private String pwd;
    private final int loginTabType = 1;
    private String codePhone;
    private String code;
    private long lastRegisterClickTime;
    private X5WebView webView;

    private int currentTab = 0;
    /**
     * Maps tab position to a Boolean for whether that tab's input is complete. setupTabs seeds
     * keys 0 and 1 with false, so the unboxing casts in the listeners always find a value.
     */
    private SparseArray<Object> tabValidStates = new SparseArray<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        initView();
        setupTabs();
    }

    /**
     * Each fragment is told its position plus the hint and action labels for its second row: enter
     * code / get code for tab 0, enter password / forgot password for tab 1. The position comes
     * back as the first argument of onInputChanged.
     */
    private void setupTabs() {
        LoginFragment fragment = new LoginFragment();
        Bundle codeBundle = new Bundle();
        codeBundle.putInt("position", 0);
        tabValidStates.put(0, false);
        codeBundle.putString("bottomLeft", "请输入验证码");
        codeBundle.putString("bottomRight", "获取验证码");
        fragment.setArguments(codeBundle);

        LoginFragment fragmentOfLogin = new LoginFragment();
        Bundle loginBundle = new Bundle();
        loginBundle.putInt("position",1);
        tabValidStates.put(1,false);
        loginBundle.putString("bottomLeft","请输入密码");
        loginBundle.putString("bottomRight","忘记密码");
        fragmentOfLogin.setArguments(loginBundle);

        fragments.add(fragment);
        fragments.add(fragmentOfLogin);

        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
        tabLayout.setOnTabSelectListener(new TabSelectListener());
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private void enableLoginButton(){
        loginButton.setEnabled(true);
        loginButton.setBackground(this.getResources().getDrawable(R.drawable.btn_w303_h48_scff0492ff_ecff6345b7_r24_bg));
    }
    private void disableLoginButton(){
        loginButton.setEnabled(false);
        loginButton.setBackground(this.getResources().getDrawable(R.drawable.btn_w303_h48_c29999999_r24_bg));
    }

    @Override
    public void onInputChanged(int position, String phone, String pwdOrCode) {
        if(position == 0){
            if(!TextUtils.isEmpty(pwdOrCode) && phone.length() == 11){
                this.codePhone = phone;
                this.code = pwdOrCode;
                tabValidStates.put(position,true);
                enableLoginButton();
            }else{
                tabValidStates.put(position,false);
                disableLoginButton();
            }
        }else if(1 == position){
            if(!TextUtils.isEmpty(pwdOrCode) && phone.length() == 11){
                this.pwdPhone = phone;
                this.pwd = pwdOrCode;
                tabValidStates.put(position,true);
                enableLoginButton();
            }else{
                tabValidStates.put(position,false);
                disableLoginButton();
            }
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int posi, float posiOffset, int posiOffsetPixels) {
        }
        @Override
        public void onPageSelected(int posi) {
            currentTab = posi;
            // Restores the button to the stored validity of the newly shown tab, so a valid entry
            // on one tab does not enable login on the other.
            if((Boolean)tabValidStates.get(currentTab)) {
                enableLoginButton();
            }else {
                disableLoginButton();
            }
        }
    }
    private class TabSelectListener implements OnTabSelectListener{
        @Override
        public void onTabSelect(int pos) {
            // Mirrors PageChangeListener. Tapping a tab and swiping pages both update currentTab,
            // and onClick relies on it.
            currentTab = pos;
            if((Boolean)tabValidStates.get(currentTab)) {
                enableLoginButton();
            }else {
                disableLoginButton();
            }
        }

        @Override
        public void onTabReselect(int pos) {

        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the screen is actually closing, not when it is merely
        // paused behind another one.
        if(isFinishing()) {
            ViewUtils.hideSoftInput(this,webView);
        }
    }

    /**
     * Sends the phone and code stored by onInputChanged. The device IMEI is wrapped in a
     * PhoneConfig and sent as JSON in the request context flag. The button stays disabled until
     * either callback re-enables it.
     */
    private void loginByCode(){
        disableLoginButton();
        MoneyBallParams params = new MoneyBallParams();
        PhoneConfig phoneConfig = new PhoneConfig();
        phoneConfig.setImei(DeviceUtils.getImei(this));
        Gson gson = new Gson();
        params.getCtx().setFlag(gson.toJson(phoneConfig));
        params.setPhone(this.codePhone);
        params.setVcode(this.code);

        RequestManager.getInstance().request(this,
                R.string.loginLoading,
                true,
                true,
                this,
                ApiUrls.LOGIN_BY_CODE,
                params,
                UserInfoResp.class,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResp baseData) {
                        // Re-enabled first so the button works again whatever the response
                        // contains.
                        enableLoginButton();

                        UserInfoResp userRs = (UserInfoResp) baseData;
                        // A status other than "200" shows the server message and keeps the screen
                        // open. A null response skips both checks and still reaches the event post
                        // and RESULT_OK finish below.
                        if (userRs != null) {
                            if (!"200".equals(userRs.getStatus())) {
                                DialogUtils.show(LoginActivity.this, "登录错误", userRs.getMsg());
                                return;
                            }
                            if (userRs.getData() != null){
                                PreferenceHelper.getInstance().put("uid", userRs.getData().getUid());
                                PreferenceHelper.getInstance().put("token", userRs.getData().getToken());
                                PreferenceHelper.getInstance().put("nickname", userRs.getData().getNickname());
                            }
                        }
                        // Subscribers on the default EventBus are notified; 23 is the value passed
                        // to MessageFragmentEvent.
                        EventBus.getDefault().post(new MessageFragmentEvent(23));

                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        enableLoginButton();
                    }
                });

        // Runs as soon as the request has been issued, not when the response arrives.
        ViewUtils.hideSoftInput(HciApplication.getContext(),loginButton);
    }

    /**
     * Opens the validation screen in register mode. A positive requestCode routes its result back
     * to onActivityResult; zero or less starts it without a result.
     */
    public void startValidateActivity(Class<?> cls, int requestCode) {
        Intent intent = new Intent(HciApplication.getContext(), cls);
        intent.putExtra("validateType", "register");
        intent.putExtra("title", "注册验证");
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code the register button passes, so a successful registration
        // closes login with RESULT_OK as well.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finishWithResult();
        }
    }

    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (X5WebView)this.findViewById(R.id.login_webview);
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.stl);
        viewPager = (ViewPager) this.findViewById(R.id.vp);
        loginButton = (TextView)this.findViewById(R.id.tvLogin);
        loginButton.setOnClickListener(this);
        this.findViewById(R.id.ivClose).setOnClickListener(this);
        this.findViewById(R.id.tvRegister).setOnClickListener(this);

        // JavaScript and DOM storage are turned on because syncUserInfo calls a script function on
        // the loaded page; the app cache is capped at 8 MiB in the app's cache directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024L);
        String cacheDirPath =  this.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoginActivity.this.syncUserInfo(view);
                LoginActivity.this.finish();
            }
        });
    }

    private void syncUserInfo(WebView webView){
        // Missing entries default to empty strings, so the script always receives all three keys.
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        String token = prefs.get("token", "").toString();
        String nickname = prefs.get("nickname", "").toString();

        // the JSON is escaped so that quotes in the values cannot break out of the script string
        Map<String, String> userInfo = new LinkedHashMap<>();
        userInfo.put("uid", prefs.get("uid", "").toString());
        userInfo.put("nickname", nickname);
        userInfo.put("token", token);
        String userJsonStr = new Gson().toJson(userInfo).replace("\\", "\\\\");
        // The JSON travels inside a single-quoted JavaScript string argument, after the event name
        // ON_USERINFO_CHANGE.
        String callScript = String.format("window.Native.hPostMsg('ON_USERINFO_CHANGE', '%s');", userJsonStr);
        webView.evaluateJavascript(callScript, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvLogin:
                // currentTab picks the login type; it was last set by the tab or page listener.
                if (currentTab == 0) {
                    loginByCode();
                } else if (1 == currentTab) {
                    loginByPassword();
                }
                break;
            case R.id.tvRegister:
                // ignore repeated taps within one second
                if(lastRegisterClickTime > 0){
                    // For example, a tap at 5000 ms followed by one at 5800 ms is dropped because
                    // 6000 >= 5800; a tap at 6001 ms opens the screen.
                    if((lastRegisterClickTime + 1000) >= System.currentTimeMillis()){
                        return;
                    }
                }
                lastRegisterClickTime = System.currentTimeMillis();
                startValidateActivity(ValidateActivity.class, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as loginByCode but with the password tab's stored phone and password, and it calls
     * the password endpoint.
     */
    public void loginByPassword(){
        disableLoginButton();
        MoneyBallParams params = new MoneyBallParams();
        PhoneConfig phoneConfig = new PhoneConfig();
        phoneConfig.setImei(DeviceUtils.getImei(this));
        Gson gson = new Gson();
        params.getCtx().setFlag(gson.toJson(phoneConfig));
        params.setPhone(this.pwdPhone);
        params.setPwd(this.pwd);

        RequestManager.getInstance().request(this,
                R.string.loginLoading,
                true,
                true,
                this,
                ApiUrls.LOGIN_BY_PASSWORD,
                params,
                UserInfoResp.class,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResp baseData) {
                        enableLoginButton();

                        UserInfoResp userRs = (UserInfoResp) baseData;
                        if (userRs != null) {
                            if (!"200".equals(userRs.getStatus())) {
                                // Status "1" moves the pager to the code tab before the error
                                // dialog shows; the page listener then updates the button state
                                // for that tab.
                                if("1".equals(userRs.getStatus()) ){
                                   viewPager.setCurrentItem(0);
                                }

                                DialogUtils.show(LoginActivity.this, "登录错误", userRs.getMsg());
                                return;
                            }
                            if (userRs.getData() != null){
                                PreferenceHelper.getInstance().put("uid", userRs.getData().getUid());
                                PreferenceHelper.getInstance().put("token", userRs.getData().getToken());
                                PreferenceHelper.getInstance().put("nickname", userRs.getData().getNickname());
                            }
                        }

                        EventBus.getDefault().post(new MessageFragmentEvent(23));

                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        enableLoginButton();
                    }
                });

        ViewUtils.hideSoftInput(HciApplication.getContext(),loginButton);
    }

}
