/*
 * Shows a top-level tab pager whose tabs come from the "awt.nav.event.assort" navigation list.
 * initData first builds pages from the reply cached in SharedPreferences, then asks
 * SystemPresenter for a fresh list; onNavigationList caches that reply and rebuilds one
 * EventHomeNextFragment per entry, each given the entry key as "sport_fid". The selected tab's
 * title and key are kept in sportTitle and "game_assort2" and passed to the screens opened from
 * the header buttons. A two-step first-run guide is chained through GuideEvent posts on EventBus.
 * A SchemeEvent selects the tab with a matching key, and a 500 failure swaps the content for a
 * retry view.
 */
package com.tornetec.event.ui2.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.app.libs.base.HomePagerAdapter;
import com.app.libs.event.SchemeEvent;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.hokas.myutils.DelayUtils;
import com.hokas.myutils.LogUtil;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.message.GuideEvent;
import com.tornetec.event.ui.home.manager.ConfigManager;
import com.tornetec.event.ui3.EventDialogMoreActivity;
import com.tornetec.event.utils.dialog.MoreMenuPopup;
import com.tornetec.event.utils.guide.GuideView;
import com.tornetec.event.utils.guide.listener.GuideListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventHomeFragment extends BaseFragment implements SystemContract.View, View.OnClickListener {

    private XTabLayout tabLayout;
    private TextView tvSaiGuo;
    private ImageView ivFilter, ivGame;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * titles and fragments are parallel lists, with index i of both belonging to navigationBeans
     * entry i; the same list instances are handed to HomePagerAdapter in initData and later
     * cleared and refilled in place by updateTabs.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until the cache or a navigation reply supplies rows; its indexes match the pager
     * positions.
     */
    private List<NavigationBean> navigationBeans;
    /**
     * Title of the selected tab, sent to the result, filter and more-games screens and to the
     * popup menu; keeps this fixed default until a page is selected.
     */
    private String sportTitle = "电竞";
    private SystemPresenter presenter;
    /**
     * -1 means no click accepted yet, so the first click always passes the debounce check in
     * onClick.
     */
    private long lastClickTime = -1;
    GuideView guideView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_home;
    }

    /**
     * Each visibility is written only when it differs. The retry listener is attached whenever the
     * failure view's visibility changes, so tapping that view re-requests the navigation list with
     * the same key initData uses.
     */
    private void setContentState(int contentVisibility, int networkNullVisibility) {
        if (rootView.findViewById(R.id.llContent).getVisibility() != contentVisibility) {
            rootView.findViewById(R.id.llContent).setVisibility(contentVisibility);
        }
        if (rootView.findViewById(R.id.viewNetworkNull).getVisibility() != networkNullVisibility) {
            rootView.findViewById(R.id.viewNetworkNull).setVisibility(networkNullVisibility);
            rootView.findViewById(R.id.viewNetworkNull).setOnClickListener(view -> {
                presenter.getNavigation("awt.nav.event.assort");
            });
        }
    }

    /**
     * The child reads "sport_fid" in its own initData to request the games of this navigation
     * entry.
     */
    private void addFragment(Fragment fragment, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("sport_fid", fid);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void initViews(View v) {
        tabLayout = v.findViewById(R.id.xTabLayout);
        tvSaiGuo = v.findViewById(R.id.tvSaiGuo);
        ivFilter = v.findViewById(R.id.ivFilter);
        ivGame = v.findViewById(R.id.ivGame);
        viewPager = v.findViewById(R.id.viewPager);
        tvSaiGuo.setOnClickListener(this);
        ivGame.setOnClickListener(this);
        ivFilter.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.log("i:" + position);
                // position indexes navigationBeans directly, which holds because pages are always
                // built in navigationBeans order.
                sportTitle = navigationBeans.get(position).getTitle();
                SharedPreferencesHelper.getInstance().putData("game_assort2", navigationBeans.get(position).getKey());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds every page from navigationBeans, then applies a pending tab selection if one was
     * stored.
     */
    private void updateTabs() {
        fragments.clear();
        titles.clear();
        for (int i = 0; i < navigationBeans.size(); i++) {
            NavigationBean navigationBean = navigationBeans.get(i);
            titles.add(navigationBean.getTitle());
            addFragment(new EventHomeNextFragment(), navigationBean.getKey());
        }
        pagerAdapter.setData(fragments, titles);

        // A non-empty "game_assort" is a one-shot request: the first key that contains it (a
        // substring match, not equality) is selected, the request is cleared so it is not applied
        // again, and the chosen key goes to "game_assort2". For example, a stored value "lol" with
        // keys ["a", "b.lol"] selects page 1.
        String assort = SharedPreferencesHelper.getInstance().getString("game_assort", "");
        if (!TextUtils.isEmpty(assort)) {
            for (int i = 0; i < navigationBeans.size(); i++) {
                String sFid = navigationBeans.get(i).getKey();
                if (sFid.contains(assort)) {
                    viewPager.setCurrentItem(i);
                    SharedPreferencesHelper.getInstance().putData("game_assort", "");
                    SharedPreferencesHelper.getInstance().putData("game_assort2", sFid);
                    break;
                }
            }
        }

        // A limit equal to the page count keeps every tab's fragment alive, so switching tabs
        // never recreates them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /** The tabs cached from the last navigation reply, shown until the new one arrives. */
    private void setupTabsPlaceholder() {
        NavigationListBean cached = NavigationSerializer.deserialize(
                SharedPreferencesHelper.getInstance().getString("awt.nav.event.assort", ""));
        // A null result or an empty row list leaves navigationBeans null and both lists empty, so
        // the pager starts with no pages until onNavigationList fills it.
        if (cached == null || cached.getRows() == null || cached.getRows().isEmpty()) {
            return;
        }
        // Appends without clearing or touching the adapter: this runs before initData creates the
        // adapter, which then takes the already filled lists.
        navigationBeans = new ArrayList<>(cached.getRows());
        for (NavigationBean navigationBean : navigationBeans) {
            titles.add(navigationBean.getTitle());
            addFragment(new EventHomeNextFragment(), navigationBean.getKey());
        }
    }

    /**
     * Order matters: the presenter must exist before any view listener can call it, and the cached
     * pages must be in the lists before the adapter is built around them.
     */
    @Override
    protected void initData() {
        presenter = new SystemPresenter(getContext(), this);

        initViews(rootView);

        setupTabsPlaceholder();

        ConfigManager.getInstance().refresh();
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 获取一级导航
        presenter.getNavigation("awt.nav.event.assort");
    }

    /**
     * Shows the first guide step only while "guide_1" reads 0, and at most once per fragment
     * instance because a built guideView is never rebuilt here.
     */
    public void showGuide() {
        if (getContext() != null && SharedPreferencesHelper.getInstance().getInteger("guide_1") == 0) {
            if (guideView == null) {
                guideView = new GuideView.Builder(getActivity())
                        .setTarget(rootView.findViewById(R.id.llSG), 2)
                        .addImage(R.mipmap.ic_guide_1, GuideView.dp2px(getContext(), -15), GuideView.dp2px(getContext(), 75))
                        .addImage(R.mipmap.ic_guide_xyb_1, GuideView.dp2px(getContext(), 122), GuideView.dp2px(getContext(), 450))
                        .setCancelable(false)
                        .build();
                guideView.show();
                guideView.setGuideListener(new GuideListener() {

                    @Override
                    public void onTargetClick(View view) {

                    }

                    @Override
                    public void onDismiss() {
                        // Every page built here is an EventHomeNextFragment, so the cast holds;
                        // with no pages the first page's hint is skipped.
                        if (fragments != null && fragments.size() > 0) {
                            EventHomeNextFragment eventListFragment = (EventHomeNextFragment) fragments.get(0);
                            eventListFragment.onEventGuideEvent(new GuideEvent(1));
                        }
                        // The next step is the "more games" guide.
                        EventBus.getDefault().post(new GuideEvent(2));
                    }

                    @Override
                    public void onShow() {
                    }

                });
            }
        }
    }

    /**
     * Request code 1 is the one used when opening EventDialogMoreActivity, so returning from that
     * screen reloads the navigation list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            presenter.getNavigation("awt.nav.event.assort");
        }
    }

    @Override
    public void onAdvertList(List<AdvertBean> data) {

    }

    @Override
    public void onClick(View view) {
        // All three buttons share one debounce: a click within 2000 ms of the last accepted one is
        // dropped. Accepted at t=10000, a click at t=11500 is ignored and one at t=12001 is
        // handled.
        if (lastClickTime > 0 && (lastClickTime + 2 * 1000) >= System.currentTimeMillis()) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.tvSaiGuo) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tab", "进入赛果");
            MobclickAgent.onEventObject(getContext(), "num_elctricmatch_result", map);
            openActivity(EventResultActivity.class, sportTitle);
        } else if (id == R.id.ivGame) {
            // Code 1 makes onActivityResult reload the tabs when this screen returns.
            openActivityForResult(EventDialogMoreActivity.class, sportTitle, 1);
        } else if (id == R.id.ivFilter) {
            openActivity(EventFilterActivity.class);
            HashMap<String, Object> map = new HashMap<>();
            map.put("tab", "进入筛选");
            MobclickAgent.onEventObject(getContext(), "num_elctricmatch_search", map);
        }
    }

    @Subscribe
    public void onEventGuideEvent(GuideEvent event) {
        // Second guide step, triggered by the GuideEvent(2) that showGuide posts; dismissing it
        // sets "guide_1" to 1 so showGuide no longer shows, then posts GuideEvent(3) to other
        // subscribers.
        if (event.getType() == 2) {
            guideView = new GuideView.Builder(getActivity())
                    .setTarget(rootView.findViewById(R.id.llGame), 2)
                    .addImage(R.mipmap.ic_guide_3, GuideView.dp2px(getContext(), -15), GuideView.dp2px(getContext(), 65))
                    .addImage(R.mipmap.ic_guide_zdl, GuideView.dp2px(getContext(), 122), GuideView.dp2px(getContext(), 450))
                    .setCancelable(false)
                    .build();
            guideView.show();
            guideView.setGuideListener(new GuideListener() {

                @Override
                public void onTargetClick(View view) {

                }

                @Override
                public void onDismiss() {
                    SharedPreferencesHelper.getInstance().putData("guide_1", 1);
                    EventBus.getDefault().post(new GuideEvent(3));
                }

                @Override
                public void onShow() {

                }

            });
        }
    }

    @Override
    public void onFailure(int code) {
        // Only code 500 switches to the failure view; other codes leave the current content
        // visible.
        if (code == 500) {
            setContentState(View.GONE, View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, a set "Agent_ID_Flag_3" triggers one navigation
        // reload and is reset, so it fires once per time it is set.
        if (!hidden) {
            ConfigManager.getInstance().refresh();

            LogUtil.log("回到：eventHomeFragment");
            if (SharedPreferencesHelper.getInstance().getBoolean("Agent_ID_Flag_3")) {
                presenter.getNavigation("awt.nav.event.assort");
                SharedPreferencesHelper.getInstance().putData("Agent_ID_Flag_3", false);
            }
        }
    }

    @Override
    public void onNavigationList(NavigationListBean data) {
        if (data == null) {
            return;
        }
        // Replies are told apart by key: the "awt.nav.event.advanced" list opens a popup menu
        // anchored to R.id.ll with the current sportTitle, while any other key is treated as the
        // tab list.
        if (data.getKey().equals("awt.nav.event.advanced")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tab", "进入游戏筛选");
            MobclickAgent.onEventObject(getContext(), "num_gamescreen_game", map);
            MoreMenuPopup dialog = new MoreMenuPopup(getActivity());
            dialog.show(rootView.findViewById(R.id.ll));
            dialog.setItems(data.getRows(), sportTitle);
        } else {
            // An empty row list keeps the current tabs and cache. Otherwise the rows are copied,
            // serialized under the key setupTabsPlaceholder reads on the next start, and the pager
            // is rebuilt.
            if (data.getRows().size() > 0) {
                setContentState(View.VISIBLE, View.GONE);
                navigationBeans = new ArrayList<>();
                navigationBeans.clear();
                navigationBeans.addAll(data.getRows());
                SharedPreferencesHelper.getInstance().putData("awt.nav.event.assort", NavigationSerializer.serialize(data));
                updateTabs();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide waits 500 ms after resume; showGuide checks getContext() because the fragment
        // may have detached in the meantime.
        DelayUtils.getInstance().delay(500, new DelayUtils.DelayCallback() {
            @Override
            public void onFinish() {
                showGuide();
            }
        });
    }

    @Subscribe
    public void onSchemeEvent(SchemeEvent event) {
        // No tabs before the navigation list has loaded (or while it failed): nothing to select.
        if (navigationBeans == null) {
            return;
        }
        // The loop does not stop at a match, so with repeated keys the last matching tab ends up
        // selected.
        for (int i = 0; i < navigationBeans.size(); i++) {
            if (navigationBeans.get(i).getKey().equals(event.getKey())) {
                viewPager.setCurrentItem(i);
            }
        }


    }

    @Override
    public void onSuccess(int code) {

    }

}
