/*
 * Enables submit only while both password fields hold text, with this activity acting as the
 * TextWatcher for both. A tap sends both values to UserPresenter.updatePassword. The presenter
 * answers through onSuccess, where one code closes the screen with RESULT_OK for the caller.
 */
package com.tornetec.event.ui.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

/**
 * 修改密码: the old and the new password go to the server; on success RESULT_OK closes this screen.
 */
public class ModifyPasswordActivity extends BaseActivity implements UserContract.View, TextWatcher {
    private UserPresenter userPresenter;
    private EditText oldInput, newInput;
    private TextView submitButton;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onInitView() {
        userPresenter = new UserPresenter(this, this);
        initToolbar();
        setToolbarTitle("修改密码");
        oldInput = findViewById(R.id.etOldPwd);
        newInput = findViewById(R.id.etNewPwd);
        submitButton = findViewById(R.id.viewSubmit);
        // Both fields share this watcher, so an edit in either one checks both again.
        oldInput.addTextChangedListener(this);
        newInput.addTextChangedListener(this);
        // Both values are sent exactly as typed, with no trimming or local checks.
        submitButton.setOnClickListener(v -> userPresenter.updatePassword(oldInput.getText().toString(), newInput.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit in either field. With the old password filled and the new one empty, the
     * button is disabled with the grey shape. Until the first edit, the button keeps the state set
     * in the layout.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean filled = !TextUtils.isEmpty(oldInput.getText()) && !TextUtils.isEmpty(newInput.getText());
        submitButton.setEnabled(filled);
        submitButton.setBackgroundResource(filled ? R.drawable.sp_r_5_ff6600 : R.drawable.sp_r_5_cccccc);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onSuccess(int code) {
        // Only code 1007 finishes the screen; other codes and failures leave it open.
        if (code == 1007) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(int code) {
    }
}
