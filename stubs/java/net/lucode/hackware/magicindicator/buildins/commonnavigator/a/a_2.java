// Stand-in for MagicIndicator's CommonNavigatorAdapter under its obfuscated name (not served):
// a() = getCount, a(Context) = getIndicator, a(Context, int) = getTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter;

public abstract class a_2 extends CommonNavigatorAdapter {
    public abstract int a();

    public abstract c_2 a(Context context);

    public abstract d_2 a(Context context, int index);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public c_2 getIndicator(Context context) {
        return a(context);
    }

    @Override
    public d_2 getTitleView(Context context, int index) {
        return a(context, index);
    }
}
