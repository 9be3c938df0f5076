/*
 * Inflates a RecyclerView and gives it a RowAdapter whose binder writes each NavDB name into the
 * holder's title, then fills that adapter from the fragment's arguments.
 */
package me.zalverel.module.competition.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tornetec.events.R;

import java.util.List;

import me.zalverel.adapter.RowAdapter;
import me.zalverel.bean.db.NavDB;

/** One page of the store: its entries (arg dataList) in a grid of three. */
public class StoreItemFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view; the layout's
        // root must be a RecyclerView or this cast throws.
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.zal_list_fragment, container, false);
        // Seven entries, for example, fill rows of 3, 3 and 1.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RowAdapter<NavDB> adapter = new RowAdapter<>(new RowAdapter.Binder<NavDB>() {
            @Override
            public void bind(RowAdapter.Holder holder, NavDB item, int position) {
                holder.title.setText(item.getName());
            }
        });
        // Arguments must be set, or getArguments returns null. dataList must be a Serializable
        // List; a non-list fails this cast, while wrong element types fail only when bound.
        adapter.setItems((List<NavDB>) getArguments().getSerializable("dataList"));
        grid.setAdapter(adapter);
        return grid;
    }
}
