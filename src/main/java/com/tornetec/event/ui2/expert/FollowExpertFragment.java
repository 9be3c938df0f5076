/*
 * Lists followed experts. initData sets the toolbar, presenter and adapter without loading
 * anything. onResume fetches the list each time the fragment resumes, and pull-down fetches it
 * again. onExpertList replaces the whole list and stops the refresh spinner.
 */
package com.tornetec.event.ui2.expert;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.presenter.ExpertsPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ui2.expert.scheme.ExpertListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the experts the user follows, reloaded on every return (a follow may change on the
 * expert page).
 */
public class FollowExpertFragment extends BaseFragment implements ExpertsContract.View {
    private ExpertsPresenter presenter;
    private MaterialRefreshLayout refreshLayout;
    private ExpertListAdapter adapter;
    private List<ExpertBean> experts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Uses an expert-list layout that provides the toolbar, refreshView and recyclerView.
        return R.layout.activity_expert_list;
    }

    @Override
    protected void initData() {
        initToolbar();
        setTitle("我的关注");
        presenter = new ExpertsPresenter(getContext(), this);
        refreshLayout = rootView.findViewById(R.id.refreshView);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExpertListAdapter(getContext(), experts, R.layout.item_expert_list);
        adapter.setEmptyLayout(R.layout.list_no_scheme);
        recyclerView.setAdapter(adapter);
        // Only pull-down is overridden, and it fetches the full list again; this list has no
        // paging.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.getFollowExpertList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up follows changed on other screens. This uses the
        // presenter, so initData must have run before the first onResume.
        presenter.getFollowExpertList();
    }

    /**
     * eventAssort is ignored. The whole list is replaced on each reply and the spinner is stopped
     * first.
     */
    @Override
    public void onExpertList(String eventAssort, List<ExpertBean> list) {
        refreshLayout.finishRefresh();
        experts.clear();
        if (list != null) experts.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        // Stops the spinner and keeps the previous list.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onExpertInfo(ExpertBean bean) {
    }

    @Override
    public void onSchemeList(String lock, List<SchemeBean> list) {
    }

    @Override
    public void onSchemeList(List<SchemeBean> list) {
    }
}
