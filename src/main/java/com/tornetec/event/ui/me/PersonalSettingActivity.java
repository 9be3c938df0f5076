/*
 * Account and security screen: shows the cached user's profile and real-name status and routes
 * taps to logout, real-name, password and phone screens. refreshUserInfo runs on every onResume,
 * so values changed by those screens appear on return. Screens started from here use request code
 * 1, and a RESULT_OK reply closes this screen too. Two string settings compared with "true" decide
 * whether the phone row is shown and whether a missing liveness check changes the status label.
 */
package com.tornetec.event.ui.me;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.libs.event.BusEvent;
import com.app.libs.utils.logout.LogoutHelper;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人设置
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    boolean hasPendingUpdate;
    private int verifiedStatus; // 用户实名状态 1已实名
    private int lifeCheck; // 是否已完成活体检测
    private CircleImageView avatarView; // 头像
    private TextView avatarAuditBadge, nicknameAuditBadge;
    private TextView nicknameView, phoneView, sexView, birthdayView, emailView, realNameStatusView;
    private LinearLayout realNameLayout, modifyPasswordLayout, modifyPhoneLayout;
    private TextView logoutButton;

    /**
     * Returns early when logged out, leaving whatever the views already show.
     */
    private void refreshUserInfo() {
        if (!UserManager.getInstance().getLoginStatus()) return;
        UserBean userBean = UserManager.getInstance().getLastUserInfo();
        String avatar = userBean.getAvatar();
        // While the avatar is under review, the pending audit avatar is shown instead of the
        // current one; the nickname is handled the same way, and the badges further down mark both
        // cases.
        if (1 == userBean.getIs_avatar_audit()) avatar = userBean.getAudit_avatar();
        String nickname = userBean.getNickname();
        if (1 == userBean.getIs_nickname_audit()) nickname = userBean.getAudit_nickname();
        String birthday = userBean.getBirthday();
        String mobile = userBean.getMobile();
        int sex = userBean.getSex();
        String email = userBean.getEmail();
        verifiedStatus = userBean.getIs_verified();
        lifeCheck = userBean.getIs_life_check();

        // Falls back to the user_head drawable as the placeholder image.
        ImageLoader.getInstance().loadImage(this, avatar, R.drawable.user_head, avatarView);
        nicknameView.setText(nickname);
        phoneView.setText(mobile);
        birthdayView.setText(birthday);
        // 1 and 2 map to the two labels; any other value clears the text.
        if (1 == sex) sexView.setText("男");
        else if (2 == sex) sexView.setText("女");
        else sexView.setText("");
        emailView.setText(email);
        // Example: is_verified 1 with the liveness setting "true" and is_life_check 0 shows 未完善;
        // with the setting absent or anything but "true", it stays 已实名.
        if (verifiedStatus == 1) { // 已实名
            realNameStatusView.setText("已实名");
            if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) { // 有活体检测功能
                if (userBean.getIs_life_check() == 0) { // 还未活体检测
                    realNameStatusView.setText("未完善");
                }
            }
        } else { // 未实名
            realNameStatusView.setText("未实名");
        }

        if (1 == userBean.getIs_avatar_audit()) { // 正在审核头像
            avatarAuditBadge.setVisibility(View.VISIBLE);
        } else {
            avatarAuditBadge.setVisibility(View.GONE);
        }
        if (1 == userBean.getIs_nickname_audit()) { // 正在审核昵称
            nicknameAuditBadge.setVisibility(View.VISIBLE);
        } else {
            nicknameAuditBadge.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        this.avatarView = findViewById(R.id.ic_head);
        this.avatarAuditBadge = findViewById(R.id.tvHeadAudit);
        this.nicknameAuditBadge = findViewById(R.id.tvAudit);
        this.nicknameView = findViewById(R.id.etNickname);
        this.phoneView = findViewById(R.id.tvPhone);
        this.sexView = findViewById(R.id.tvSex);
        this.birthdayView = findViewById(R.id.tvBirthday);
        this.emailView = findViewById(R.id.etEmail);
        this.realNameStatusView = findViewById(R.id.is_real_name_tv);
        this.realNameLayout = findViewById(R.id.llRealName);
        this.modifyPasswordLayout = findViewById(R.id.viewModifyPwd);
        this.modifyPhoneLayout = findViewById(R.id.viewModifyPhone);
        this.logoutButton = findViewById(R.id.logout);

        this.logoutButton.setOnClickListener(this);
        this.realNameLayout.setOnClickListener(this);
        this.modifyPasswordLayout.setOnClickListener(this);
        // Unless the setting is exactly "true", the phone row is hidden and gets no click
        // listener.
        if ("true".equals(SharedPreferencesHelper.getInstance().getString("awt.module.edit_mobile.enabled", "false"))) {
            findViewById(R.id.viewModifyPhone).setVisibility(View.VISIBLE);
            this.modifyPhoneLayout.setOnClickListener(this);
        } else {
            findViewById(R.id.viewModifyPhone).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened from here uses request 1; a RESULT_OK from any of them closes this
        // screen as well, while other results just return and onResume refreshes the fields.
        if (requestCode == 1 && resultCode == RESULT_OK) finish();
    }

    @Override
    public void onClick(View v) {
        Class target;
        switch (v.getId()) {
            case R.id.logout: // 注销
                // Clears the stored login first, then zeroes the six cached balances as longs,
                // runs LogoutHelper, posts the logout event and closes.
                UserManager.getInstance().logoutUserInfo();
                // 重置余额为0
                SharedPreferencesHelper.getInstance().putData("virtual_balance", 0L); // 虚拟币余额
                SharedPreferencesHelper.getInstance().putData("virtual_balance_frozen", 0L); // 虚拟冻结余额
                SharedPreferencesHelper.getInstance().putData("bounty_balance", 0L); // 赏金余额
                SharedPreferencesHelper.getInstance().putData("bounty_balance_frozen", 0L); // 赏金冻结余额
                SharedPreferencesHelper.getInstance().putData("capital_balance", 0L); // 资金盘余额
                SharedPreferencesHelper.getInstance().putData("capital_balance_frozen", 0L); // 资金盘冻结余额
                new LogoutHelper(this, null).execute();
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(4)); // 注销通知
                finish();
                return;
            case R.id.llRealName: // 实名认证状态
                // Verified users go to their real-name info and everyone else to the real-name
                // form; it returns directly because it opens its own target.
                openActivityForResult(verifiedStatus == 1 ? RealNameInfoActivity.class : RealNameActivity.class, 1);
                return;
            case R.id.viewModifyPwd: // 修改密码
                target = ModifyPasswordActivity.class;
                break;
            case R.id.viewModifyPhone: // 修改手机号
                target = ModifyPhoneActivity.class;
                break;
            default:
                return;
        }
        // The password and phone rows share this call, both with request code 1.
        openActivityForResult(target, 1);
    }

    @Override
    protected void onInitView() {
        // The toolbar is set up before setToolbarTitle uses it.
        initToolbar();
        initViews();
        setToolbarTitle("账户与安全");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, so edits made in the screens opened from here are
        // shown.
        refreshUserInfo();
    }
}
