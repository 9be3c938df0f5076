/*
 * Base class for home pages built on a WrapRecyclerView whose content comes only from headers.
 * initView sets a vertical layout and an empty adapter, then calls initPresenters so the subclass
 * can create its presenters and add its headers. Subclasses also supply loadData and
 * onPositionChanged. The IView, click and playback-state methods are empty defaults that a page
 * overrides as needed.
 */
package com.tornetec.event.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.libs.utils.wrapRecycler.WrapRecyclerView;
import com.dalmenex.base.IView;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;

/**
 * Base of the home pages: a list (recyclerView) whose headers the page adds in initPresenters(),
 * and the playback states VodPlayerController reports to the page.
 */
public abstract class BaseHomeFragment extends BaseFragment implements View.OnClickListener, IView {
    protected WrapRecyclerView recyclerView;

    protected abstract void initPresenters();

    protected abstract void loadData();

    /** The list row now in view. */
    public abstract void onPositionChanged(int position);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_home;
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Headers need an adapter in place; the page's content is its headers.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Not reached while getItemCount returns 0, because RecyclerView asks for holders
                // only for items.
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // Runs last, so recyclerView and its adapter already exist when the subclass adds headers.
        initPresenters();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(int code) {
    }

    @Override
    public void onFailure(int code) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showPlayingState() {
    }

    public void showPausedState() {
    }

    public void onPlaybackInterrupted() {
    }

    public void updateProgress() {
    }

    public void showMutedState() {
    }

    public void showUnmutedState() {
    }

    public void showNetworkPausedState() {
    }
}
