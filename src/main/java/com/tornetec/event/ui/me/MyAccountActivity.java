/*
 * Shows the user's account records as ViewPager pages under a MagicIndicator tab bar. onInitView
 * reads the starting tab and the coin and integral display names first, then finds the views, then
 * builds the pages, so tab titles can use those names. setupViewPager fills the fragments and
 * titles lists together; the pager adapter takes both, and the indicator's navigator adapter reads
 * titles by index. A stored setting picks between two coin and integral pages with a visible tab
 * bar, or one page with the tab bar hidden.
 */
package com.tornetec.event.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.app.libs.base.HomePagerAdapter;
import com.hokas.myutils.DpUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的账单
 */
public class MyAccountActivity extends BaseActivity {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    /**
     * Page to show first, from the "index" extra (0 when missing); applied only after the adapter
     * and indicator are set up.
     */
    private int selectedIndex = 0; // 选中的标签
    private String coinName, integralName;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private void setupViewPager() {
        // A missing setting counts as "false". In that mode there are two pages, types 0 and 1,
        // titled coin name + 明细 and then integral name + 明细.
        if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
            titles.add(coinName + "明细");
            fragments.add(AccountListFragment.newInstance(0));
            fragments.add(AccountListFragment.newInstance(1));
        } else {
            // In the other mode the tab bar is hidden and a single page of type 5 is shown, paired
            // with the integral title added below.
            magicIndicator.setVisibility(View.GONE);
            fragments.add(AccountListFragment.newInstance(5));
        }
        // Added in both modes, so titles ends with two entries in the first mode and one in the
        // second, matching the fragment count.
        titles.add(integralName + "明细");

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        setupIndicator();
        // Runs after the indicator is bound, so the tab bar follows this initial selection.
        viewPager.setCurrentItem(selectedIndex);
    }

    private void readIntentArgs() {
        selectedIndex = getIntent().getIntExtra("index", 0);
        coinName = UserManager.getInstance().getCoinName();
        integralName = UserManager.getInstance().getIntegralName();
    }

    private void setupIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the same titles list the pager adapter was built with, so tabs and pages
                // stay in step.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width set below rather than
                // the title's width; it is 3 dp high with 1.5 dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                // Different interpolators for the start and end edges make the two ends of the
                // line move at different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MyAccountActivity.this, R.color.color_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.BLACK);
                // index runs from 0 to getCount() - 1, so it is always within titles.
                titleView.setText(titles.get(index));
                titleView.getPaint().setFakeBoldText(true);
                DpUtils.setTextSize(context, titleView, R.dimen.sp_14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that page; index is captured per
                        // title view.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the two so swipes in the pager move the indicator as well.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_account;
    }

    /**
     * Must run before setupViewPager, which uses viewPager and magicIndicator.
     */
    protected void initViews() {
        initToolbar();
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magicIndicator);
        setToolbarTitle("我的账单");
    }

    @Override
    protected void onInitView() {
        // Runs first because setupViewPager builds the tab titles from coinName and integralName.
        readIntentArgs(); // 读取传递参数
        initViews();
        setupViewPager();
    }
}
