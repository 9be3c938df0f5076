// Stand-in for FlycoTabLayout (not served): a row of tab titles bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        // Titles are not checked against the pager here, unlike FlycoTabLayout, which throws when
        // they are empty or differ in count from the pages. No indicator is drawn, and no tab is
        // marked selected until the page first changes.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) listener.onTabReselect(position);
                    return;
                }
                viewPager.setCurrentItem(position);
                if (listener != null) listener.onTabSelect(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
            }
        });
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity activity, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
