/*
 * Places a NewsHomeFragment into its container as a child fragment, adding it only once.
 */
package com.tornetec.event.ui.home;

import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;

/**
 * Tab 0 of the bottom bar: hosts the news home page.
 */
public class HomeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The check keeps a child fragment restored after recreation from being added a second
        // time.
        if (getChildFragmentManager().findFragmentById(R.id.home_container) == null) {
            // commitAllowingStateLoss lets the add go through even after the state has been saved.
            getChildFragmentManager().beginTransaction().add(R.id.home_container, new NewsHomeFragment()).commitAllowingStateLoss();
        }
    }
}
