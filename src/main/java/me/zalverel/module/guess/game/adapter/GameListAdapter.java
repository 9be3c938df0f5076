/*
 * Adapts a list of NavDB entries to a RecyclerView whose row layouts come from an injected
 * LayoutPicker. The picker's layout id doubles as the view type and is inflated directly when a
 * holder is created. An empty list is reported as one row with a null item, so the picker must
 * return a layout for null, and the bind step leaves that row as inflated.
 */
package me.zalverel.module.guess.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetec.event.utils.ImageLoader;
import com.tornetec.events.R;

import java.util.List;

import me.zalverel.adapter.LayoutPicker;
import me.zalverel.bean.db.NavDB;
import me.zalverel.module.x5.X5CommonActivity;

/** The mini-games; an empty list shows one no-data row. A game opens its page. */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<NavDB> navs;
    private final LayoutPicker<NavDB> picker;

    public GameListAdapter(Context context, List<NavDB> navs, LayoutPicker<NavDB> picker) {
        this.context = context;
        this.navs = navs;
        this.picker = picker;
    }

    private NavDB item(int position) {
        // Returns null for every position when the list is empty, the single placeholder position
        // included.
        return navs.isEmpty() ? null : navs.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return picker.getLayoutId(item(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id from the picker, not an index.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NavDB nav = item(position);
        if (nav == null) return;
        ((TextView) holder.itemView.findViewById(R.id.tvGameName)).setText(nav.getName());
        ImageLoader.getInstance().load(context, nav.getIcon(), (ImageView) holder.itemView.findViewById(R.id.imgGame));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, X5CommonActivity.class).putExtra("url", nav.getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero games still yield one row: 0 entries give a count of 1, while 3 entries give 3.
        return navs.isEmpty() ? 1 : navs.size();
    }
}
