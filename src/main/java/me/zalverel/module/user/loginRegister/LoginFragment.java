/*
 * Reuses the shared step layout as a login tab, setting the hint and send button from arguments
 * and forwarding every edit in either field to the host activity.
 */
package me.zalverel.module.user.loginRegister;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import me.zalverel.module.user.loginRegister.forgetPwd.ForgetPwdActivity;

/**
 * One tab of LoginActivity: position 0 phone + SMS code ("获取验证码"), position 1 phone + password
 * ("忘记密码"). Every change is reported to the host activity.
 */
public class LoginFragment extends LoginStepFragment implements TextWatcher {

    public interface OnInputChangeListener {
        void onInputChanged(int position, String phone, String pwdOrCode);
    }

    private int position;

    @Override
    protected void initStep() {
        position = getArguments().getInt("position");
        etCode.setHint(getArguments().getString("bottomLeft"));
        tvSend.setText(getArguments().getString("bottomRight"));
        // Next is hidden, leaving submission to the host, which receives every input change.
        tvNext.setVisibility(View.GONE);
        // Position 1 masks the field and replaces the base send-code listener with one that opens
        // ForgetPwdActivity with the typed phone. Position 0 keeps sending SMS codes.
        if (position == 1) {
            etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvSend.setOnClickListener(v -> startActivity(new Intent(getActivity(), ForgetPwdActivity.class).putExtra("phone", phone())));
        }
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The host activity must implement OnInputChangeListener, or this cast throws on the first
     * edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((OnInputChangeListener) getActivity()).onInputChanged(position, phone(), etCode.getText().toString());
    }
}
