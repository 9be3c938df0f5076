// Stand-in for MagicIndicator's CommonNavigatorAdapter as imported from the `abs` package (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter {
    @Override
    public abstract IPagerIndicator getIndicator(Context context);

    @Override
    public abstract IPagerTitleView getTitleView(Context context, int index);
}
