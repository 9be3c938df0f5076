// Stand-in for BannerPager's BannerConfig and its builder (obfuscated names the callers use).
package com.joker.pager;

import android.content.Context;
import android.view.View;

public class c_2 {
    final boolean loop;
    final int indicatorVisibility;
    final long interval;

    private c_2(b_2 builder) {
        loop = builder.loop;
        indicatorVisibility = builder.indicatorVisibility;
        interval = builder.interval;
    }

    public static class b_2 {
        private boolean loop = true;
        private int indicatorVisibility = View.VISIBLE;
        private long interval = 3000;

        public b_2(Context context) {
        }

        public b_2 b(boolean loop) {
            this.loop = loop;
            return this;
        }

        public b_2 e(int visibility) {
            this.indicatorVisibility = visibility;
            return this;
        }

        public b_2 i(long interval) {
            this.interval = interval;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
