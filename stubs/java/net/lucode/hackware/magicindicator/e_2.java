// Stand-in for MagicIndicator's ViewPagerHelper under its obfuscated name (not served): a = bind.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class e_2 {
    public static void a(MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
