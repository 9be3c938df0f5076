/*
 * Shows the user's schemes in a paged list with pull-to-refresh and load-more. The page field is
 * shared between the refresh listener and the request callback. A refresh sets it to 1, and a
 * load-more increments it before requesting. When the answer arrives, page decides whether the
 * list is cleared or appended to and which spinner is stopped. A page shorter than pageSize turns
 * load-more off, and a failed later page is rolled back. The first load comes from autoRefresh
 * once the adapter is set.
 */
package me.zalverel.module.user.schemepop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.net.RequestManager;
import me.zalverel.net.RequestCallback;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.PurchaseSchemeResp;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.SpUtil;
import me.zalverel.hci.HciActivity;
import me.zalverel.module.user.schemepop.adapter.SchemeAdapter;

public class SchemeActivity extends HciActivity implements View.OnClickListener {

    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private SchemeAdapter adapter;
    /**
     * Pages are counted from 1. pageSize is both the number of items asked for and the count that
     * decides whether another page may exist.
     */
    private int page = 1, pageSize = 8;
    private List<PurchaseSchemeResp.DataBean.SchemeListBean> schemes = new ArrayList<PurchaseSchemeResp.DataBean.SchemeListBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);
        // initView finds listView and refreshLayout and sets the listener, so it must run before
        // setupAdapter triggers autoRefresh.
        initView();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new SchemeAdapter(this, schemes, R.string.my_scheme_hint, SpUtil.get(this, "pop_no"));
        listView.setAdapter(adapter);
        // This starts the first load through onRefresh, so page is 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的方案");

        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refreshMyScheme);
        listView = (ListView) findViewById(R.id.lv_my_scheme);

        // Load-more is enabled, and any running indicators are stopped before the listener is
        // attached.
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.finishRefresh();
        refreshLayout.setMaterialRefreshListener(new SchemeRefreshListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    class SchemeRefreshListener extends MaterialRefreshListener {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            loadSchemes();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is raised before the request, and onFail lowers it again so the next
            // load-more asks for the same page.
            page++;
            loadSchemes();
        }
    }

    private void loadSchemes() {
        MoneyBallParams params = new MoneyBallParams();
        params.setPage(String.valueOf(page));
        params.setPage_size(String.valueOf(pageSize));
        RequestManager.getInstance().request(this, ApiUrls.SCHEME_LIST, params, PurchaseSchemeResp.class,
                new RequestCallback() {

                    @Override
                    public void onSuccess(BaseResp resp) {
                        PurchaseSchemeResp result = (PurchaseSchemeResp) resp;
                        // A first page replaces the list and stops the pull-down spinner. A later
                        // page is appended and stops the load-more spinner.
                        if (page == 1) {
                            schemes.clear();
                            refreshLayout.finishRefresh();
                        } else
                            refreshLayout.finishRefreshLoadMore();
                        int listSize = 0;
                        List<PurchaseSchemeResp.DataBean.SchemeListBean> list;
                        // Missing data leaves listSize at 0, which ends paging just as an empty
                        // page does.
                        if (result != null && result.getData() != null && (list = result.getData().getScheme_list()) != null) {
                            listSize = list.size();
                            schemes.addAll(list);
                        }
                        // With pageSize 8, a full page of 8 keeps load-more on and a page of 5
                        // turns it off. If the last page is exactly full, the next request returns
                        // fewer items and turns it off then.
                        if (listSize < pageSize) {
                            adapter.setHasMore(false);
                            refreshLayout.setLoadMore(false);
                        } else {
                            adapter.setHasMore(true);
                            refreshLayout.setLoadMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // A failed first page empties the list. A failed later page keeps what is
                        // already shown and is asked for again by the next load-more.
                        if (page == 1) {
                            schemes.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishRefreshLoadMore();
                        }
                    }
                });
    }
}
