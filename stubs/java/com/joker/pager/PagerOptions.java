// Stand-in for BannerPager's PagerOptions and its Builder.
package com.joker.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class PagerOptions {
    protected boolean loop = true;
    protected int indicatorVisibility = View.VISIBLE;
    protected long interval = 3000;
    /** Dot size, gap and bottom margin in dp; dot colours. */
    protected int indicatorWidth = 8, indicatorHeight = 8, indicatorSpacing = 8, indicatorBottomMargin = 8;
    protected int normalColor = Color.GRAY, selectedColor = Color.WHITE;

    protected PagerOptions() {
    }

    public static class Builder {
        private final PagerOptions config = new PagerOptions();

        public Builder(Context context) {
        }

        public Builder setLoopEnable(boolean loop) {
            config.loop = loop;
            return this;
        }

        public Builder setIndicatorVisibility(int visibility) {
            config.indicatorVisibility = visibility;
            return this;
        }

        public Builder setTurnDuration(int interval) {
            config.interval = interval;
            return this;
        }

        public PagerOptions build() {
            return config;
        }
    }
}
