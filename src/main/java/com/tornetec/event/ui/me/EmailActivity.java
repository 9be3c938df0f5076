/*
 * Edits the user's email address. The field is pre-filled from the last stored user info, and the
 * save button stays disabled while the field is empty. On save, the text is checked against a
 * pattern, and the trimmed address is returned to the caller as the "email" extra with RESULT_OK;
 * nothing is stored here.
 */
package com.tornetec.event.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.libs.utils.KeyboardUtils;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

public class EmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailEdit;
    private TextView saveButton;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_email;
    }

    private void findViews() {
        initTitleBar();
        emailEdit = (EditText) findViewById(R.id.etEmail);
        saveButton = (TextView) findViewById(R.id.tvSave);
    }

    private void setClickListeners() {
        saveButton.setOnClickListener(this);
    }

    private void setupContent() {
        setTitleText("邮箱修改");
        // The watcher is attached before setText fills in the stored email. That prefill fires
        // onTextChanged, which enables the button when the stored email is non-empty.
        saveButton.setEnabled(false);
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveButton.setBackgroundResource(TextUtils.isEmpty(emailEdit.getText().toString()) ? R.drawable.sp_r_5_cccccc : R.drawable.sp_r_5_ff6600);
                saveButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
        emailEdit.setText(UserManager.getInstance().getLastUserInfo().getEmail());
        // Puts the cursor after the pre-filled text.
        emailEdit.setSelection(emailEdit.getText().length());
    }
    public static boolean isValidEmail(String email){
        if(TextUtils.isEmpty(email))
            return false;
        String emailPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        return email.matches(emailPattern);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // Validation uses the untrimmed text, so a leading or trailing space makes the
                // pattern fail.
                if (!isValidEmail(emailEdit.getText().toString())) {
                    T.ToastShowContent("请输入邮箱或邮箱填写不正确");
                    return;
                }
                KeyboardUtils.hideKeyboard(this, saveButton);
                Intent intent = new Intent();
                intent.putExtra("email", emailEdit.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onInitView() {
        findViews();
        setClickListeners();
        setupContent();
    }
}
