// Stand-in for the BannerPager widget (com.joker.pager): a ViewPager of pages made by the
// caller's holders, with a dot indicator; startTurning() turns the pages every interval.
package com.joker.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.joker.pager.holder.ViewHolder;
import com.joker.pager.holder.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class BannerPager<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private PagerOptions config = new PagerOptions.Builder(getContext()).build();
    private final List<T> pages = new ArrayList<>();
    private ViewHolderCreator<? extends ViewHolder<T>> creator;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count || config.loop) viewPager.setCurrentItem(next % count);
            }
            postDelayed(this, config.interval);
        }
    };

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    indicator.getChildAt(i).setBackgroundColor(i == position ? config.selectedColor : config.normalColor);
                }
            }
        });
    }

    public BannerPager<T> setPagerOptions(PagerOptions config) {
        this.config = config;
        indicator.setVisibility(config.indicatorVisibility);
        return this;
    }

    public BannerPager<T> setPages(List<T> data, ViewHolderCreator<? extends ViewHolder<T>> creator) {
        this.creator = creator;
        pages.clear();
        pages.addAll(data);
        indicator.removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) (config.indicatorWidth * dp), (int) (config.indicatorHeight * dp));
            int gap = (int) (config.indicatorSpacing * dp / 2);
            lp.setMargins(gap, 0, gap, (int) (config.indicatorBottomMargin * dp));
            dot.setBackgroundColor(i == 0 ? config.selectedColor : config.normalColor);
            indicator.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ViewHolder<T> holder = BannerPager.this.creator.createViewHolder();
                holder.onBindView(holder.itemView, pages.get(position), position);
                holder.itemView.setOnClickListener(v -> onItemClick(position));
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** A page was clicked; subclasses pass it on. */
    protected void onItemClick(int position) {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void startTurning() {
        removeCallbacks(turn);
        postDelayed(turn, config.interval);
    }

    public void stopTurning() {
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
