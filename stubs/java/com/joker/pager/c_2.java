// Stand-in for BannerPager's BannerConfig and its builder (obfuscated names the callers use).
package com.joker.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class c_2 {
    protected boolean loop = true;
    protected int indicatorVisibility = View.VISIBLE;
    protected long interval = 3000;
    /** Dot size, gap and bottom margin in dp; dot colours. */
    protected int indicatorWidth = 8, indicatorHeight = 8, indicatorSpacing = 8, indicatorBottomMargin = 8;
    protected int normalColor = Color.GRAY, selectedColor = Color.WHITE;

    protected c_2() {
    }

    public static class b_2 {
        private final c_2 config = new c_2();

        public b_2(Context context) {
        }

        public b_2 b(boolean loop) {
            config.loop = loop;
            return this;
        }

        public b_2 e(int visibility) {
            config.indicatorVisibility = visibility;
            return this;
        }

        public b_2 i(long interval) {
            config.interval = interval;
            return this;
        }

        public c_2 a() {
            return config;
        }
    }
}
