/*
 * Edits the user's nickname. onInitView finds the views, attaches the save click listener, then
 * sets up the watcher before filling the field with the cached nickname, so the prefill itself
 * runs the watcher. Save sends the name to UserPresenter.update, and onSuccess returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.tornetec.event.ui.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.libs.utils.KeyboardUtils;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

public class NickNameActivity extends BaseActivity implements View.OnClickListener, UserContract.View {
    private UserPresenter userPresenter;
    private EditText nameInput;
    private TextView saveButton;

    private void initTextWatcher() {
        setToolbarTitle("昵称修改");
        // Disabled up front; the setText below fires the watcher, so save stays disabled only when
        // the cached nickname is empty.
        saveButton.setEnabled(false);
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher tests only emptiness, so whitespace-only text enables the button;
                // onClick rejects that case with a trim check.
                saveButton.setBackgroundResource(TextUtils.isEmpty(nameInput.getText().toString()) ?
                        R.drawable.sp_r_5_cccccc : R.drawable.sp_r_5_ff6600);
                saveButton.setEnabled(!TextUtils.isEmpty(nameInput.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameInput.setText(UserManager.getInstance().getLastUserInfo().getNickname());
        // Puts the cursor after the prefilled name.
        nameInput.setSelection(nameInput.getText().length());
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
    }

    private void findViews() {
        initToolbar();
        nameInput = (EditText) findViewById(R.id.etName);
        saveButton = (TextView) findViewById(R.id.tvSave);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                if (!nameInput.getText().toString().trim().equals("")) {
                    KeyboardUtils.hideKeyboard(this,saveButton);
                    // Sends the untrimmed text with the other three update fields null; the result
                    // arrives in onSuccess.
                    userPresenter.update(nameInput.getText().toString(), null, null,null);
                    return;
                } else {
                    T.ToastShow("请输入昵称");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitView() {
        userPresenter = new UserPresenter(this,this);
        findViews();
        bindListeners();
        initTextWatcher();
    }

    @Override
    public void onSuccess(int code) {
        // RESULT_OK lets the starting screen know the nickname was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(int code) {

    }
}
