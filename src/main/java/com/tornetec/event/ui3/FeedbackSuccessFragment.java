/*
 * Shows the feedback confirmation screen, with a toolbar titled "用户反馈" and a message that includes
 * the support phone number.
 */
package com.tornetec.event.ui3;

import android.widget.TextView;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;

public class FeedbackSuccessFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back_success;
    }

    @Override
    protected void initData() {
        initToolbar();
        setTitle("用户反馈");

        TextView tvContent = (TextView) rootView.findViewById(R.id.tvContent);
        // The number comes from stored preferences under "awt.service.phone"; when none is stored,
        // the empty default leaves a blank in the message.
        tvContent.setText("请保持手机畅通，我们尽快与您联系。客服热线号码：" +
                SharedPreferencesHelper.getInstance().getString("awt.service.phone","") + "，请注意接听。");
    }
}
