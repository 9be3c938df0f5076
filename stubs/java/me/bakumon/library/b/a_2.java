// Stand-in for BulletinView's item adapter (bakumon BulletinAdapter, obfuscated names the callers
// use): the items and b(position) = the view of one item.
package me.bakumon.library.b;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class a_2<T> {
    protected Context mContext;
    protected List<T> mData;

    public a_2(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public int a() {
        return mData == null ? 0 : mData.size();
    }

    public abstract View b(int position);
}
