/*
 * Adapter with one row layout for every item. It holds its own list and hands each reused row to a
 * caller-supplied Binder, which fills the texts and, if needed, turns on the check box and click
 * handling. setItems replaces the list and redraws all rows.
 */
package me.zalverel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of zal_list_item (title, sub line, value, check box) for the zalverel list pages. */
public class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {
    /**
     * Called on every bind after the row is reset; it must set every view the item needs, because
     * the holder may still show another item's text.
     */
    public interface Binder<T> {
        void bind(Holder holder, T item, int position);
    }

    /**
     * Public and mutable; a caller who changes it directly must notify the adapter itself.
     */
    public final List<T> items = new ArrayList<>();
    private final Binder<T> binder;

    public RowAdapter(Binder<T> binder) {
        this.binder = binder;
    }

    public void setItems(List<T> list) {
        // Copies the given list, so later changes to it do not reach the adapter; null leaves the
        // adapter empty.
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored
        // because every row shares this layout.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zal_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The listener is removed first, so a binder that sets a reused row's checked state does
        // not fire the previous item's listener; the box and the row click stay off until the
        // binder turns them on.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        binder.bind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView sub;
        public final TextView value;
        public final CheckBox check;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_title);
            sub = view.findViewById(R.id.tv_item_sub);
            value = view.findViewById(R.id.tv_item_value);
            check = view.findViewById(R.id.cb_item);
        }
    }
}
