/*
 * Hosts a password-recovery flow as a stack of fragments in one container. It starts with a
 * phone-input fragment seeded from the launching intent's "phone" and "login" extras. Each step
 * fragment reports progress to this activity through onStepChanged, which pushes the next fragment
 * or ends the flow. The close button and the back key both pop one fragment while more than one is
 * stacked, and finish the activity otherwise.
 */
package me.zalverel.module.user.loginRegister.forgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.tornetec.events.R;

import me.zalverel.hci.HciActivity;
import me.zalverel.module.user.loginRegister.LoginFlowListener;

public class ForgetPwdActivity extends HciActivity implements View.OnClickListener, LoginFlowListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initView();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PhoneInputFragment phoneInputFragment = new PhoneInputFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        bundle.putString("phone", phone);
        // "login" defaults to false when the caller did not set it, and only the first fragment
        // receives it.
        boolean login = intent.getBooleanExtra("login", false);
        bundle.putBoolean("login", login);
        phoneInputFragment.setArguments(bundle);
        phoneInputFragment.setListener(ForgetPwdActivity.this);
        addFragment(transaction, phoneInputFragment);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    /**
     * Fragments are added over one another rather than replaced, and each add is its own
     * back-stack entry. The entry count therefore equals the number of step fragments shown, which
     * the close and back handlers rely on.
     */
    private void addFragment(FragmentTransaction transaction, android.support.v4.app.Fragment fragment) {
        transaction.add(R.id.fmForget, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                // With only the first fragment left, popping would empty the container, so the
                // activity finishes instead.
                if (backStackEntryCount > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back press acts on key-down: with one entry or none the activity finishes and
            // the event is consumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    finish();
                    return true;
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
            // The back key's key-up is always consumed, so only the key-down branch above acts on
            // it.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStepChanged(String verify, int step, String phone) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        if (step == 1) {
            ResetPwdFragment resetPwdFragment = new ResetPwdFragment();
            resetPwdFragment.setListener(ForgetPwdActivity.this);
            resetPwdFragment.setArguments(bundle);
            addFragment(fragmentTransaction, resetPwdFragment);
        } else if (step == 2) {
            SetPasswordFragment setPasswordFragment = new SetPasswordFragment();
            setPasswordFragment.setListener(ForgetPwdActivity.this);
            bundle.putString("verify", verify);
            setPasswordFragment.setArguments(bundle);
            addFragment(fragmentTransaction, setPasswordFragment);
        } else {
            finish();
        }
    }
}
