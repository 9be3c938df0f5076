/*
 * One paged list of schemes. newInstance stores sort and category in the arguments. initData wires
 * the refresh layout and adapter and loads page 1. Pull-down goes through onRefresh and pull-up
 * increments page. onSchemeList clears on page 1, appends otherwise, and uses a short page to end
 * loading.
 */
package com.tornetec.event.ui2.expert;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.SchemeContract;
import com.dalmenex.mvp.presenter.SchemePresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ui2.expert.scheme.SchemeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Schemes of one category ("sport_fid", all when empty) in one order ("sort"), paged; pull down
 * reloads, pull up loads the next page.
 */
public class ExpertListFragment extends BaseFragment implements SchemeContract.View {
    /**
     * Sent as the page size; a reply shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private SchemePresenter presenter;
    private MaterialRefreshLayout refreshLayout;
    private SchemeListAdapter adapter;
    private List<SchemeBean> schemes = new ArrayList<>();
    /**
     * The 1-based page being requested, read in onSchemeList to choose between clearing and
     * appending.
     */
    private int page = 1;

    /**
     * A null sort or category is replaced with its default in load().
     */
    public static ExpertListFragment newInstance(String sort, String sportFid) {
        ExpertListFragment fragment = new ExpertListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sort", sort);
        bundle.putString("sport_fid", sportFid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_list;
    }

    @Override
    protected void initData() {
        presenter = new SchemePresenter(getContext(), this);
        refreshLayout = rootView.findViewById(R.id.refreshView);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SchemeListAdapter(getContext(), schemes, R.layout.item_home_expert_scheme);
        adapter.setNoMoreDataLayout(R.layout.list_no_more_data_item_experts_scheme);
        adapter.setEmptyLayout(R.layout.list_no_scheme);
        recyclerView.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                ExpertListFragment.this.onRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                load();
            }
        });
        load();
    }

    /** Reloads from page 1; a page not yet shown loads when it is created. */
    public void onRefresh() {
        // Before initData the presenter is null and the call does nothing; initData loads page 1
        // itself.
        if (presenter == null) return;
        page = 1;
        load();
    }

    private void load() {
        String sort = getArguments() == null ? null : getArguments().getString("sort");
        String sportFid = getArguments() == null ? null : getArguments().getString("sport_fid");
        // Defaults to sort "create_time" and an empty category, which means all categories.
        presenter.getSchemeList(sort == null ? "create_time" : sort, sportFid == null ? "" : sportFid, page, PAGE_SIZE);
    }

    @Override
    public void onSchemeList(List<SchemeBean> list) {
        // A first-page reply clears the list and ends the pull-down; any later page ends the
        // pull-up.
        if (page == 1) {
            schemes.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
        if (list != null) schemes.addAll(list);
        // For example, 10 rows keep load-more on, while 4 rows or a null list mark the last page.
        boolean last = list == null || list.size() < PAGE_SIZE;
        refreshLayout.setLoadMore(!last);
        adapter.setNoMoreData(last);
    }

    @Override
    public void onSchemeInfo(SchemeBean bean) {
    }

    @Override
    public void onSchemeListTop(List<SchemeBean> list) {
    }

    @Override
    public void onListNvg(List<GameTitleBean> list) {
    }

    @Override
    public void onFailure(int code) {
        // Stops both indicators and keeps the current page and rows.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void onSuccess(int code) {
    }
}
