/*
 * Shows a tabbed pager of expert plan lists whose tabs come from the server. initData wires the
 * tab strip to a pager whose adapter shares the pages and titles lists, then asks the presenter
 * for the "awt.nav.scheme.assort" navigation. onNavigationList rebuilds one child fragment per
 * returned row, while onFailure swaps in the retry view. When the fragment is shown again, a
 * stored flag can trigger one more navigation fetch.
 */
package com.tornetec.event.ui3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.app.libs.base.HomePagerAdapter;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ui.home.experts.ExpertsListActivity;
import com.tornetec.event.ui.home.home.ConfigManager;
import com.tornetec.event.ui2.expert.ExpertSchemeFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpertsPlanFragment extends BaseFragment implements SystemContract.View {
    private SystemPresenter systemPresenter;

    private XTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Titles and pages are index-aligned: entry i of each belongs to navigation row i, and both
     * lists are the ones held by pagerAdapter.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();

    private HomePagerAdapter pagerAdapter;
    /**
     * Holds the last non-empty row list from onNavigationList and stays null until the first
     * successful response.
     */
    private List<NavigationBean> navigationBeans;

    /**
     * contentVisibility sets the visibility of llContent and networkNullVisibility that of the error view. Each is written
     * only when it differs. The error view retries the navigation request when tapped.
     */
    private void updateStateView(int contentVisibility, int networkNullVisibility) {
        if (rootView.findViewById(R.id.llContent).getVisibility() != contentVisibility)
            rootView.findViewById(R.id.llContent).setVisibility(contentVisibility);
        if (rootView.findViewById(R.id.viewNetworkNull).getVisibility() != networkNullVisibility) {
            rootView.findViewById(R.id.viewNetworkNull).setVisibility(networkNullVisibility);
            rootView.findViewById(R.id.viewNetworkNull).setOnClickListener(v -> systemPresenter.getNavigation("awt.nav.scheme.assort"));
        }
    }

    /**
     * The row key is the only per-tab input the children receive, under "sport_fid" in their
     * arguments.
     */
    private void addPage(Fragment page, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("sport_fid", key);
        page.setArguments(bundle);
        pages.add(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_experts_plan_v4;
    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.xTabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        view.findViewById(R.id.llExpertSort).setOnClickListener(v -> startActivity(new Intent(getContext(), ExpertsListActivity.class)));
    }

    /**
     * Both lists are cleared and refilled, so a second response replaces the tabs instead of
     * appending. The row titled exactly "全部" gets an ExpertsPlanTjFragment and every other row an
     * ExpertSchemeFragment; rows ["全部", "A", "B"] give one Tj page and two scheme pages in tab
     * order.
     */
    private void setupPages() {
        pages.clear();
        titles.clear();
        for (int i = 0; i < navigationBeans.size(); i++) {
            NavigationBean item = navigationBeans.get(i);
            titles.add(item.getTitle());
            Fragment page;
            if (item.getTitle().equals("全部")) {
                page = new ExpertsPlanTjFragment();
            } else {
                page = new ExpertSchemeFragment();
            }
            addPage(page, navigationBeans.get(i).getKey());
        }
        pagerAdapter.setData(pages, titles);
        // The limit equals the tab count, so with 3 tabs every other tab stays within range and no
        // tab's fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(navigationBeans.size());
    }

    @Override
    protected void initData() {
        systemPresenter = new SystemPresenter(getContext(), this);

        initViews(rootView);
        initStatusBar();
        ConfigManager.getInstance().update();

        // The adapter starts on the still-empty shared lists; setupPages later fills them and
        // calls setData.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), pages, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        systemPresenter.getNavigation("awt.nav.scheme.assort");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ConfigManager.getInstance().update();

            LogUtil.log("回到：ExpertsFragment");
            // A refetch happens only when cache checking is off and the stored flag is set; the
            // flag is then written false, so one set flag yields one refetch.
            if (!XApplication.APP_CHECK_CACHE && SharedPreferencesHelper.getInstance().getBoolean("Agent_ID_Flag_2")) {
                systemPresenter.getNavigation("awt.nav.scheme.assort");
                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_2", false);
            }
        }
    }

    @Override
    public void onFailure(int msgId) {
        // Only message id 500 shows the retry view; other ids leave the current content in place.
        if (msgId == 500)
            updateStateView(View.GONE, View.VISIBLE);
    }

    @Override
    public void onSuccess(int msgId) {

    }

    @Override
    public void onNavigationList(NavigationListBean navigationListBean) {
        // A null or empty row list changes nothing, so earlier tabs and visibility stay as they
        // were.
        if (navigationListBean != null && navigationListBean.getRows().size() > 0) {
            updateStateView(View.VISIBLE, View.GONE);

            navigationBeans = new ArrayList<>();
            navigationBeans.clear();
            navigationBeans.addAll(navigationListBean.getRows());
            setupPages();
        }
    }

    @Override
    public void onAdvertList(List<AdvertBean> advertBeans) {

    }
}
