// Stand-in for BulletinView's item adapter (bakumon's BulletinAdapter): the items, their count and
// getView(position), the view of one item.
package me.bakumon.library.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BulletinAdapter<T> {
    protected Context mContext;
    protected List<T> mData;

    public BulletinAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public abstract View getView(int position);
}
