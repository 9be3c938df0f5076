/*
 * Lists experts page by page. onInitView wires a MaterialRefreshLayout to a RecyclerView whose
 * adapter reads the shared experts list. Each pull-down or load-more sets the inherited pageNum
 * before load() asks ExpertsPresenter for that page. The reply arrives in onExpertList, which
 * replaces or extends the list and uses the reply's size to decide whether more pages exist.
 * onFailure only stops the refresh indicators.
 */
package com.tornetec.event.ui.home.experts;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.presenter.ExpertsPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui2.expert.scheme.ExpertListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家列表: every expert by return rate, paged; a row opens the expert page.
 */
public class ExpertsListActivity extends BaseActivity implements ExpertsContract.View {
    private ExpertsPresenter presenter;
    private MaterialRefreshLayout refreshLayout;
    private ExpertListAdapter adapter;
    /**
     * The adapter holds this same list, so the list is only changed in place and never reassigned.
     */
    private List<ExpertBean> experts = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_expert_list;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("专家列表");
        presenter = new ExpertsPresenter(this, this);
        refreshLayout = findViewById(R.id.refreshView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpertListAdapter(this, experts, R.layout.item_expert_list);
        // The footer layout shown once setNoMoreData(true) is called from onExpertList.
        adapter.setNoMoreLayout(R.layout.list_no_more_data_item_experts_scheme);
        recyclerView.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 1 is what makes onExpertList clear the old rows instead of
                // appending.
                pageNum = 1;
                load();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request, so onExpertList sees the number of the
                // page it is receiving.
                pageNum++;
                load();
            }
        });
        // The first page is requested with pageNum as the base class left it; it is not reset
        // here.
        load();
    }

    private void load() {
        // pageSize and pageNum become strings by concatenation; the reply comes back in
        // onExpertList.
        presenter.getExpertList(pageSize + "", "", pageNum + "", "return");
    }

    @Override
    public void onExpertList(String eventAssort, List<ExpertBean> list) {
        // Page 1 means a first load or a pull-down, so old rows are dropped and the top indicator
        // is stopped. Any later page only stops the bottom one.
        if (pageNum == 1) {
            experts.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
        if (list != null) experts.addAll(list);
        // A short or missing page marks the end. For example, with a pageSize of 10, a reply of 7
        // rows gives last = true, which turns load-more off and shows the footer; 10 rows leave
        // load-more on.
        boolean last = list == null || list.size() < pageSize;
        refreshLayout.setLoadMore(!last);
        adapter.setNoMoreData(last);
    }

    @Override
    public void onFailure(int code) {
        // Both indicators are stopped because either gesture may have sent the failed request.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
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
