/*
 * Binds the coin goods to beans_recharge_item views with name, price text and icon, and shows each
 * item's check flag as the view's selected state. The adapter holds the caller's list itself. The
 * caller therefore changes isCheck and refreshes, while a tap only reports the position to the
 * listener.
 */
package me.zalverel.module.user.recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetec.event.utils.ImageLoader;
import com.tornetec.events.R;

import java.util.List;

import me.zalverel.bean.resp.BeansRechargeListResp.DataBean.RechargeListBean;

/** The coin goods grid; the checked one is marked, a tap selects. */
public class BeansRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Gets the position tapped; choosing which item is checked is left to the implementer.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final LayoutInflater inflater;
    private final Context context;
    private final List<RechargeListBean> goods;
    private final OnItemSelectedListener listener;

    public BeansRechargeAdapter(LayoutInflater inflater, Context context, List<RechargeListBean> goods, OnItemSelectedListener listener) {
        this.inflater = inflater;
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
        // looked up on every bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.beans_recharge_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RechargeListBean item = goods.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_beans_name)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_beans_price)).setText(item.getPrice_str());
        ImageLoader.getInstance().load(context, item.getIcon(), (ImageView) holder.itemView.findViewById(R.id.img_beans));
        // The selected state comes only from isCheck, so a reused view never keeps a previous
        // item's highlight.
        holder.itemView.setSelected(item.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when clicked, not when bound, so it stays right after inserts
                // or removals; during a layout change it can be RecyclerView.NO_POSITION (-1).
                listener.onItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }
}
