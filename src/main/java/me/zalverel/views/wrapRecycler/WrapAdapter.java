/*
 * Adapts a wrapped RecyclerView adapter so header views come first: positions below the header
 * count are headers, and the rest map to wrapped positions once that count is subtracted. Each
 * header gets its own view type, built from its index, so onCreateViewHolder can find the view
 * again; all other view types, holders and binds go to the wrapped adapter. Item click listeners
 * are attached at bind time and report wrapped positions.
 */
package me.zalverel.views.wrapRecycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在被包裹的 Adapter 前面加上 HeaderView，位置传给被包裹的 Adapter 前减去 header 数
 */
public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i uses view type MIN_VALUE + i, so the wrapped adapter's view types must stay outside
     * that range.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public WrapAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void addHeaderView(View view) {
        // Each view is added only once, since the header view itself becomes a holder's itemView.
        if (!headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // A null wrapped adapter leaves only the headers.
        return headerViews.size() + (adapter == null ? 0 : adapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // E.g. with two headers, positions 0 and 1 get MIN_VALUE and MIN_VALUE + 1, and
            // position 5 asks the wrapped adapter about its position 3.
            return TYPE_HEADER + position;
        }
        return adapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            // The header view itself becomes the item view, so nothing is inflated for it.
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position < headerViews.size()) {
            // Headers carry their own content and need no binding.
            return;
        }
        adapter.onBindViewHolder(holder, position - headerViews.size());
        if (onItemClickListener != null) {
            // Listeners are attached only at bind time, so a listener set later reaches a row only
            // after that row is rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position reflects any moves
                    // since binding.
                    onItemClickListener.onItemClick(holder.getAdapterPosition() - headerViews.size());
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headerViews.size());
                }
            });
        }
    }

    /** 网格布局时 header 占满一行 */
    public void adjustSpanSize(RecyclerView recyclerView) {
        // Call this after the layout manager is set; other kinds of layout manager are left
        // unchanged.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers span a full row; other positions ask the previous lookup with the
                    // header count subtracted, and headerViews is read on every call, so headers
                    // added later are covered.
                    return position < headerViews.size() ? manager.getSpanCount() : lookup.getSpanSize(position - headerViews.size());
                }
            });
        }
    }
}
