/*
 * Shows the logged-in user's profile from UserManager's stored user and keeps it current. Each
 * resume draws the stored user and asks UserPresenter for a fresh profile, and onSuccess redraws
 * or asks again depending on the code. Taps on the nickname and e-mail rows open their editors for
 * a result; only the e-mail editor's result is sent from here through UserPresenter.update.
 */
package com.tornetec.event.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息: avatar, nickname, phone and e-mail of the logged-in user; nickname and e-mail are edited in
 * their own screens, the e-mail is saved here.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserContract.View {
    /**
     * Request codes that tell the two editor results apart in onActivityResult.
     */
    private static final int REQUEST_NICKNAME = 1, REQUEST_EMAIL = 2;
    private UserPresenter userPresenter;
    private CircleImageView avatarView;
    private TextView nicknameView, phoneView, emailView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onInitView() {
        userPresenter = new UserPresenter(this, this);
        initToolbar();
        setToolbarTitle("个人信息");
        avatarView = findViewById(R.id.ic_head);
        nicknameView = findViewById(R.id.tvNickname);
        phoneView = findViewById(R.id.tvPhone);
        emailView = findViewById(R.id.tvEmail);
        findViewById(R.id.llNickname).setOnClickListener(this);
        findViewById(R.id.llEmail).setOnClickListener(this);
    }

    private void showUser() {
        UserBean user = UserManager.getInstance().getLastUserInfo();
        // Without a stored user the views keep their layout text.
        if (user == null) return;
        ImageLoader.getInstance().loadImage(this, user.getAvatar(), R.drawable.user_head, avatarView);
        nicknameView.setText(user.getNickname());
        phoneView.setText(user.getMobile());
        emailView.setText(user.getEmail());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored data is drawn at once, then a profile request is sent; onSuccess redraws on
        // code 1001.
        showUser();
        userPresenter.profile();
    }

    @Override
    public void onClick(View v) {
        // Without a stored user neither editor opens.
        if (UserManager.getInstance().getLastUserInfo() == null) return;
        if (v.getId() == R.id.llNickname) {
            openActivityForResult(NickNameActivity.class, REQUEST_NICKNAME);
        } else {
            openActivityForResult(EmailActivity.class, REQUEST_EMAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data counts, and the nickname editor's result is not
        // handled here.
        if (requestCode == REQUEST_EMAIL && resultCode == RESULT_OK && data != null) {
            // Only the e-mail argument is set; the other three go as null.
            userPresenter.update(null, null, data.getStringExtra("email"), null);
        }
    }

    @Override
    public void onSuccess(int code) {
        // Code 1001 redraws from UserManager, code 1009 sends a new profile request, and other
        // codes do nothing.
        if (code == 1001) showUser();
        else if (code == 1009) userPresenter.profile();
    }

    @Override
    public void onFailure(int code) {
    }
}
