/*
 * Binds a fixed list of odds options into cells built from one caller-supplied layout, showing
 * each option's name and odds. The list is held by reference, so changes made by the owner appear
 * only after it notifies the adapter.
 */
package me.zalverel.module.news.expert.schemeDetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetec.events.R;

import java.util.List;

import me.zalverel.bean.resp.SchemeDetailInfoResp.DataBean.EventInfoBean.SpListBean.OpListBean;

/** The odds grid of a scheme's match: each option's name and odds. */
public class SchemeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<OpListBean> options;
    private final int layoutRes;

    public SchemeInfoAdapter(Context context, List<OpListBean> options, int layoutRes) {
        this.context = context;
        this.options = options;
        this.layoutRes = layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses layoutRes whatever the view type, and that layout must contain
        // tv_op_name and tv_op_odds or binding fails.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_op_name)).setText(options.get(position).getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_op_odds)).setText(options.get(position).getOdds());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
