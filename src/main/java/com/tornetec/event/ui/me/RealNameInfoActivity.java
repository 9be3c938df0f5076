/*
 * Shows the signed-in user's real-name details: a masked name, the ID card text, the avatar and,
 * when the life-check switch is on, whether the face test is done. Each onResume asks
 * UserPresenter for the profile, and onSuccess with tag 1001 redraws everything from the stored
 * user info. Returning from the face test therefore refreshes the status. Tapping the auth row
 * opens RealNameInfoTestActivity, and the service link opens feedback.
 */
package com.tornetec.event.ui.me;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

public class RealNameInfoActivity extends BaseActivity implements View.OnClickListener, UserContract.View {
    private UserPresenter presenter;

    private YLCircleImageView headImage;
    private TextView nameText, cardText, hintText, serviceText;
    private LinearLayout authLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_info;
    }

    private void initViews() {
        initTitleBar();
        headImage = (YLCircleImageView) findViewById(R.id.ivHead);
        nameText = (TextView) findViewById(R.id.tvName);
        cardText = (TextView) findViewById(R.id.tvCard);
        hintText = (TextView) findViewById(R.id.tvHint);
        authLayout = (LinearLayout) findViewById(R.id.llAuthentication);
        serviceText = (TextView) findViewById(R.id.tvService);

        authLayout.setOnClickListener(this);
        serviceText.setOnClickListener(this);
    }


    /**
     * Keeps the first and last characters and stars the middle: "AB" becomes "A*" and "ABCD"
     * becomes "A**D". A name of length 0 or 1 keeps the raw text set on the first line.
     */
    public void showMaskedName(String name) {
        nameText.setText(name);
        if (name.length() == 2) {
            nameText.setText(name.substring(0, 1) + "*");
        } else if (name.length() > 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < name.length() - 2; i++) {
                sb.insert(0, "*");
            }
            nameText.setText(name.substring(0, 1) + sb + name.substring(name.length() - 1));
        }
    }

    void loadUserInfo() {
        UserBean userBean = UserManager.getInstance().getLastUserInfo();
        //是否开启活体检测
        if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
            authLayout.setVisibility(View.VISIBLE);

            //活体检测状态 1、活体检测通过
            if (1 == userBean.getIs_life_check()) {
                hintText.setText("已完善");
                hintText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                hintText.setTextColor(Color.parseColor("#8B8B8C"));
                authLayout.setEnabled(false);
            } else {
                hintText.setText("未完善");
            }
        }

        showMaskedName(UserManager.getInstance().getLastUserInfo().getRealname());
        cardText.setText(UserManager.getInstance().getLastUserInfo().getId_card());

        // The user_head drawable shows while the avatar loads.
        Glide.with(this).load(userBean.getAvatar()).placeholder(R.drawable.user_head).into(headImage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llAuthentication) {
            openActivityForResult(RealNameInfoTestActivity.class, 1);
        }
        if (v.getId() == R.id.tvService) {
            openActivity(FeedBackActivity.class, "用户反馈");
        }
    }

    @Override
    protected void onInitView() {
        presenter = new UserPresenter(this, this);
        initViews();
        setTitleText("实名认证");
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.profile();
    }

    @Override
    public void onSuccess(int tag) {
        if (tag == 1001) {
            loadUserInfo();
        }
    }
}
