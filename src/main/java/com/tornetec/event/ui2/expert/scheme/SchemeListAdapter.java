/*
 * SchemeAdapter rows with click handling added: the base binds each row, then a tap opens the
 * scheme details page. The no-more layout is set through the base's setNoMoreLayout.
 */
package com.tornetec.event.ui2.expert.scheme;

import android.content.Context;
import android.content.Intent;

import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.SchemeBean;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;

import java.util.List;

/**
 * Scheme rows of a paged list: a tap opens the scheme, and a "no more" row ends the last page.
 */
public class SchemeListAdapter extends SchemeAdapter {

    public SchemeListAdapter(Context context, List<SchemeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setNoMoreDataLayout(int layoutId) {
        // Delegates to the inherited setNoMoreLayout.
        setNoMoreLayout(layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SchemeBean item, int position) {
        // The base binds the row first; this only adds the click that passes "scheme_id".
        super.convert(holder, item, position);
        holder.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, SchemeDetailsV4Activity.class)
                .putExtra("scheme_id", item.get_id())));
    }
}
