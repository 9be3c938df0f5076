/*
 * Splits a list of store entries into pages of six, wraps each page in a StoreItemFragment for a
 * ViewPager, and keeps a DotView in step with the pager. The constructor inflates the layout and
 * registers this view as the pager's page listener. setData builds the pages and dots, and
 * onPageSelected moves the highlighted dot as the user swipes.
 */
package me.zalverel.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tornetec.events.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.bean.db.NavDB;
import me.zalverel.module.competition.fragment.StoreItemFragment;

/**
 * 分页展示商店item
 */
public class CocoStoreLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Both are looked up from the inflated layout, so the layout must contain views with ids vp
     * and dv of these types.
     */
    private ViewPager viewPager;
    private DotView dotView;

    public CocoStoreLayout(Context context) {
        this(context, null);
    }

    public CocoStoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CocoStoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_coco_store, this, true);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        dotView = (DotView) findViewById(R.id.dv);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * A null fragmentManager, or a null or empty list, returns without touching the pager or the
     * dots, so any previous adapter stays in place.
     */
    public void setData(List<NavDB> navDBS, FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        if (navDBS != null && navDBS.size() > 0) {
            List<Fragment> pageList = new ArrayList<>();
            // pageNum below is a ceiling of size/6: 13 items give (13-1)/6+1 = 3 pages, and 6
            // items give 1.
            int size = navDBS.size();
            //每页六个item
            int pageNum = (size - 1) / 6 + 1;
            //设置dots
            dotView.setDots(pageNum);
            // setDots alone doesn't redraw, but setCheckDot invalidates. This call therefore
            // resets the highlight to the first page and also makes the new dot count appear.
            dotView.setCheckDot(0);

            for (int i = 0; i < pageNum; i++) {
                StoreItemFragment storeItemFragment = new StoreItemFragment();
                List<NavDB> navDBList = new ArrayList<>();
                // The last page ends at size, so a partial page is kept; with 13 items the ranges
                // are 0-6, 6-12 and 12-13. Copying the subList view into a new ArrayList gives the
                // Bundle a Serializable list that is separate from the caller's list.
                navDBList.addAll(navDBS.subList(i * 6, (i == pageNum - 1) ? navDBS.size() : (i + 1) * 6));
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataList", (Serializable) navDBList);
                storeItemFragment.setArguments(bundle);
                pageList.add(storeItemFragment);
            }
            TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, pageList, null);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page index equals dot index because both come from the same pageNum.
        dotView.setCheckDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
