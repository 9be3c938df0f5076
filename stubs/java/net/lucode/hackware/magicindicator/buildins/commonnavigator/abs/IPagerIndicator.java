// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark under the titles, told which titles the
// pager is between.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageScrolled(View from, View to, float offset);
}
