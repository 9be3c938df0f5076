/*
 * Shows one fragment in R.id.fragment_container, picked from the int extra "index" that
 * BaseActivity.openActivity(cls, int) sets. BaseActivity calls onInitView on every creation, so
 * the choice is made again when the activity is recreated.
 */
package com.tornetec.event;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui2.expert.FollowExpertFragment;
import com.tornetec.event.ui3.FeedbackSuccessFragment;

/**
 * Hosts one fragment screen, chosen by the int extra "index".
 */
@Route(path = "/main/fragment")
public class FragmentActivity extends BaseActivity {
    public static final int MY_FOLLOW_EXPERT = 1;
    public static final int FEEDBACK_SUCCESS = 2;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onInitView() {
        // Only FEEDBACK_SUCCESS (2) selects the feedback fragment; MY_FOLLOW_EXPERT, a missing
        // extra (read as 0) or any other value gets FollowExpertFragment.
        Fragment fragment = getIntent().getIntExtra("index", 0) == FEEDBACK_SUCCESS
                ? new FeedbackSuccessFragment() : new FollowExpertFragment();
        // replace drops whatever the container held, and the state-loss variant commits even after
        // state is saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
