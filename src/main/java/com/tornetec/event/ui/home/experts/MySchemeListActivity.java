/*
 * Shows the user's schemes page by page. Pull-down and load-more call
 * SchemePresenter.getMySchemeList with the inherited pageNum and pageSize. onSchemeList merges
 * each reply into the schemes list that the adapter reads. The first request goes out once the
 * listener is set, and the size of each reply decides whether load-more stays on.
 */
package com.tornetec.event.ui.home.experts;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.SchemeContract;
import com.dalmenex.mvp.presenter.SchemePresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui2.expert.scheme.SchemeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的方案: the schemes the user bought, newest first, paged; a row opens the scheme.
 */
public class MySchemeListActivity extends BaseActivity implements SchemeContract.View {
    private SchemePresenter presenter;
    private MaterialRefreshLayout refreshLayout;
    private SchemeListAdapter adapter;
    /**
     * The adapter holds this list instance, so replies are merged into it rather than replacing
     * it.
     */
    private List<SchemeBean> schemes = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_expert_list;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("我的方案");
        presenter = new SchemePresenter(this, this);
        refreshLayout = findViewById(R.id.refreshView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchemeListAdapter(this, schemes, R.layout.item_home_expert_scheme);
        // Two extra layouts go to the adapter: a footer for the end of paging and a separate
        // layout for the empty case.
        adapter.setNoMoreDataLayout(R.layout.list_no_more_data_item_experts_scheme);
        adapter.setEmptyLayout(R.layout.list_no_scheme);
        recyclerView.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Setting 1 before the call is what makes onSchemeList clear the old rows instead
                // of appending.
                pageNum = 1;
                presenter.getMySchemeList(pageNum, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // pageNum is advanced before the request, so onSchemeList compares against the
                // page just asked for.
                pageNum++;
                presenter.getMySchemeList(pageNum, pageSize);
            }
        });
        // The first request uses pageNum as inherited, without resetting it.
        presenter.getMySchemeList(pageNum, pageSize);
    }

    @Override
    public void onSchemeList(List<SchemeBean> list) {
        // A reply for page 1 replaces every row; later pages are appended after the existing ones.
        if (pageNum == 1) {
            schemes.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
        if (list != null) schemes.addAll(list);
        // A null reply, or fewer rows than pageSize, ends paging. With a pageSize of 20, a reply
        // of 20 keeps load-more on, while 5 turns it off and shows the footer.
        boolean last = list == null || list.size() < pageSize;
        refreshLayout.setLoadMore(!last);
        adapter.setNoMoreData(last);
    }

    @Override
    public void onFailure(int code) {
        // Both indicators are stopped since either gesture may have sent the failed request; the
        // rows are left as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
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
}
