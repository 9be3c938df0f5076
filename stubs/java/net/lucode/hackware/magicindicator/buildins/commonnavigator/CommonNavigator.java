// Stand-in for MagicIndicator's CommonNavigator (not served): a row of the adapter's titles with its indicator
// drawn over them; in adjust mode the titles share the width, otherwise the row scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private boolean adjustMode;
    private LinearLayout titles;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titles = new LinearLayout(getContext());
        content.addView(titles, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        // The indicator is added after the titles, so it draws over them; CommonNavigator by
        // default keeps its indicator under the titles unless the indicator is set to be on top.
        if (indicator != null) content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        int count = titles == null ? 0 : titles.getChildCount();
        if (position >= count) return;
        int next = Math.min(position + 1, count - 1);
        for (int i = 0; i < count; i++) {
            float fraction = i == position ? 1 - positionOffset : i == next ? positionOffset : 0;
            ((IPagerTitleView) titles.getChildAt(i)).onSelectedFraction(fraction);
        }
        if (indicator != null) indicator.onPageScrolled(titles.getChildAt(position), titles.getChildAt(next), positionOffset);
    }

    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
        if (scrollView != null && titles != null && position < titles.getChildCount()) {
            final View title = titles.getChildAt(position);
            post(() -> scrollView.smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0));
        }
    }
}
