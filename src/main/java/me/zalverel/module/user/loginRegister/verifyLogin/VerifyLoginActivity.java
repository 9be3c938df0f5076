/*
 * Runs the verification-code login flow as a stack of fragments inside the fmLogin container.
 * onCreate pushes a VerifyCodeFragment, and when a fragment reports a path through
 * onVerifyPathSelected, an SMS or auth fragment is pushed on top. The close icon and the hardware
 * back key follow the same rule: pop a fragment while more than one is stacked, otherwise finish.
 * Password login starts PwdLoginActivity with request code 17, and a result carrying login=true
 * closes this screen as well.
 */
package me.zalverel.module.user.loginRegister.verifyLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.tornetec.events.R;

import me.zalverel.hci.HciActivity;
import me.zalverel.module.user.loginRegister.LoginFlowListener;
import me.zalverel.module.user.loginRegister.pwdLogin.PwdLoginActivity;

public class VerifyLoginActivity extends HciActivity implements View.OnClickListener, LoginFlowListener {

    /**
     * Epoch milliseconds of the last accepted onVerifyPathSelected call; -1 means no call yet, so
     * the first call is never throttled.
     */
    private long lastClickTime = -1;//上次点击时间

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 matches the PwdLoginActivity launch below; only an explicit login=true
        // extra ends this flow, so returning from password login without it leaves the user here.
        if (requestCode == 17 && data != null && data.getBooleanExtra("login", false)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        initView();

        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        // The listener is set before the fragment is added so that its path choice reaches
        // onVerifyPathSelected.
        verifyCodeFragment.setListener(this);
        addFragment(getSupportFragmentManager().beginTransaction(), verifyCodeFragment);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tvPwdLogin).setOnClickListener(this);
    }

    private void addFragment(FragmentTransaction ft, Fragment fragment) {
        ft.add(R.id.fmLogin, fragment);
        // The first fragment is also put on the back stack, so the count is 1 while only the code
        // fragment shows; the >1 checks below rely on this.
        ft.addToBackStack(null);
        ft.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // With a single entry only the first fragment is left, and popping it would blank
                // the container, so the activity finishes instead.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                break;
            case R.id.tvPwdLogin:
                startActivityForResult(new Intent(this, PwdLoginActivity.class), 17);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Pops or finishes on ACTION_DOWN and consumes ACTION_UP, so the activity's default back
        // handling, which acts on key up, does not pop or finish a second time.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                    return true;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onVerifyPathSelected(String auth_type, int path, String phone) {
        // Drops calls within 800 ms of the last accepted one. For example, with the last call at
        // 1000 ms, a call at 1700 is ignored because 1800 > 1700, while a call at 1800 goes
        // through.
        if (lastClickTime > 0 && lastClickTime + 800 > System.currentTimeMillis()) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Path 1 continues to a second verification step; any other value ends the activity.
        if (path == 1) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);

            // auth_type "0" selects SMS verification; every other value, including null, selects
            // the auth fragment.
            if ("0".equals(auth_type)) {
                VerifySmsFragment verifySmsFragment = new VerifySmsFragment();
                verifySmsFragment.setArguments(bundle);
                verifySmsFragment.setListener(this);
                addFragment(ft, verifySmsFragment);
            } else {
                VerifyAuthFragment verifyAuthFragment = new VerifyAuthFragment();
                verifyAuthFragment.setArguments(bundle);
                verifyAuthFragment.setListener(this);
                addFragment(ft, verifyAuthFragment);
            }
        } else {
            finish();
        }
    }
}
