/*
 * Shows the games of one top-level tab as a second row of tabs. initData reads "sport_fid" from
 * the arguments and asks CompetitionPresenter for the game list; onLsGameList turns the reply into
 * EventListFragment pages and setupMagicIndicator wires them to a MagicIndicator strip. Each page
 * receives a game id, the parent's "sport_fid" and an "isLS" flag. With two or more games a
 * leading combined entry is added and all pages get flag "0"; otherwise a single combined page
 * gets flag "1" and the strip is hidden. GuideEvent type 1 is forwarded to the first page, and
 * failure code 2016 shows the no-data view.
 */
package com.tornetec.event.ui2.event;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.app.libs.base.NextPagerAdapter;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.LogUtil;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.message.GameChangedEvent;
import com.tornetec.event.message.GuideEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

public class EventHomeNextFragment extends BaseFragment implements CompetitionContract.View {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private NextPagerAdapter pagerAdapter;

    /**
     * Entries the pages are built from; titles and fragments are kept parallel to it by index.
     */
    private List<GameTitleBean> gameTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Read from the arguments in initData and copied into every page's arguments by addFragment,
     * so pages must only be built after initData.
     */
    private String sportFid;
    private CompetitionPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_home_next;
    }

    /**
     * "sport_id" names the game for this page, "sport_fid" the parent navigation entry, and "isLS"
     * is "1" only for the single-page layout.
     */
    private void addFragment(Fragment fragment, String sportId, String isLs) {
        Bundle bundle = new Bundle();
        bundle.putString("sport_id", sportId);
        bundle.putString("sport_fid", sportFid);
        bundle.putString("isLS", isLs);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void initViews(View v) {
        magicIndicator = v.findViewById(R.id.magicIndicator);
        viewPager = v.findViewById(R.id.viewPager);
    }

    /**
     * Without an attached activity no adapter is set, leaving the pager empty.
     */
    private void setupViewPager() {
        if (getActivity() != null) {
            pagerAdapter.setData(fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    HashMap<String, Object> map = new HashMap<>();
                    // titles holds one name per page in pager order, so position indexes it; the
                    // tab name is sent to analytics.
                    map.put("tab", titles.get(position));
                    MobclickAgent.onEventObject(getContext(), "num_elctricmatch_topnav", map);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }


    /**
     * The pager is set up first so the navigator and ViewPagerHelper.bind have an adapter to
     * follow; the navigator then reads titles through getCount and getTitleView.
     */
    private void setupMagicIndicator() {
        setupViewPager();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.color_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setPadding(UIUtil.dip2px(context, 20), 0, UIUtil.dip2px(context, 20), 0);
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                titleView.getPaint().setFakeBoldText(true);
                DpUtils.setTextSize(context, titleView, R.dimen.sp_14);
                // Tapping a title moves the pager to that index; ViewPagerHelper keeps the strip
                // in step when the user swipes instead.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Keeping every page alive means switching games never recreates their lists.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void initData() {
        presenter = new CompetitionPresenter(getContext(), this);

        initViews(rootView);

        // The adapter starts with the current lists; onLsGameList later hands it the rebuilt lists
        // through setData in setupViewPager.
        pagerAdapter = new NextPagerAdapter(getChildFragmentManager(), fragments, titles);
        Bundle bundle = getArguments();
        // EventHomeFragment.addFragment puts "sport_fid" into the arguments of each page it
        // creates.
        sportFid = bundle.getString("sport_fid");
        presenter.getGameList(sportFid, "0");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventGameEvent(GameChangedEvent event) {
        // Type 1 removes the pager's child views and notifies the adapter so it lays the pages out
        // again.
        if (event.getType() == 1) {
            viewPager.removeAllViews();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventGuideEvent(GuideEvent event) {
        LogUtil.log("GuideEvent : " + event.getType());
        if (event.getType() == 1) {
            if (fragments != null && fragments.size() > 0) {
                // Every page built here is an EventListFragment, so the cast holds; this is
                // reached when EventHomeFragment's first guide step is dismissed.
                EventListFragment eventListFragment = (EventListFragment) fragments.get(0);
                LogUtil.log("showGuide");
                eventListFragment.showEndOfList();
            }
        }
    }

    @Override
    public void onFailure(int code) {
        // Only 2016 switches to the no-data view; other failure codes change nothing.
        if (code == 2016) {
            rootView.findViewById(R.id.llContent).setVisibility(View.GONE);
            rootView.findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIntroBean(IntroBean data) {

    }

    @Override
    public void onLsBean(LsEventListBean data) {

    }

    /**
     * Rebuilds all pages from the game list. Example: 3 games give [combined, g1, g2, g3], four
     * pages with "isLS" "0" and a visible strip; 1 game, an empty list or null give one combined
     * entry, one page with "isLS" "1" and a hidden strip.
     */
    @Override
    public void onLsGameList(List<GameTitleBean> data) {
        // A new list replaces fragments, and setupViewPager passes it to the adapter with setData.
        fragments = new ArrayList<>();
        fragments.clear();
        gameTitles.clear();
        titles.clear();
        if (data != null && data.size() > 1) {
            GameTitleBean gameTitle = new GameTitleBean();
            gameTitle.setName("全部游戏");
            gameTitles.add(gameTitle);
        }
        if (data != null && data.size() > 0) {
            LogUtil.log(data.toString());
            if (data.size() != 1) {
                gameTitles.addAll(data);
                magicIndicator.setVisibility(View.VISIBLE);
            } else {
                // A single game is replaced by the combined entry, so its own id is not used for
                // the page.
                GameTitleBean gameTitle = new GameTitleBean();
                gameTitle.setName("全部游戏");
                gameTitles.add(gameTitle);
                magicIndicator.setVisibility(View.GONE);
            }
        } else {
            GameTitleBean gameTitle = new GameTitleBean();
            gameTitle.setName("全部游戏");
            gameTitles.add(gameTitle);
            magicIndicator.setVisibility(View.GONE);
        }
        // Every branch above adds at least one entry, so this check passes and the content view is
        // shown.
        if (gameTitles != null && gameTitles.size() > 0) {
            rootView.findViewById(R.id.llContent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llNoData).setVisibility(View.GONE);
            if (gameTitles.size() == 1) {
                addFragment(new EventListFragment(), gameTitles.get(0).get_id(), "1");
                titles.add(gameTitles.get(0).getName());
            } else {
                for (int i = 0; i < gameTitles.size(); i++) {
                    addFragment(new EventListFragment(), gameTitles.get(i).get_id(), "0");
                    titles.add(gameTitles.get(i).getName());
                }
            }
            // Builds the adapter data and the tab strip only after titles and fragments are
            // complete, since getCount and getTitleView read titles.
            setupMagicIndicator();
        } else {
            rootView.findViewById(R.id.llContent).setVisibility(View.GONE);
            rootView.findViewById(R.id.llNoData).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLsHomeList(LsEventListDataBean eventBean) {
    }

    @Override
    public void onLsList(List<LsEventListBean> data) {

    }

    @Override
    public void onRankList(List<RankBean> data) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int code) {

    }

    @Override
    public void onTimeList(List<TimeBean> data) {
    }

    @Override
    public void onVideoList(List<VideoBean> data) {
    }

}
