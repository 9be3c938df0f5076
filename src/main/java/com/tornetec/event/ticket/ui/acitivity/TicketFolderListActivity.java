/*
 * Lists the user's ticket orders with pull-to-refresh and load-more paging. TicketPresenter
 * supplies the data, and this activity serves as its TicketContract.View. A refresh asks for the
 * first page with a null cursor, and load-more passes the _id of the last loaded order. The lastId
 * field, shared by both request paths and onTicketList, decides whether a reply replaces or
 * extends the list and which refresh animation to finish. Only onTicketList acts; the other view
 * callbacks are empty.
 */
package com.tornetec.event.ticket.ui.acitivity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.presenter.TicketPresenter;
import com.tornetec.event.ticket.R;
import com.tornetec.event.ticket.adapter.TicketOrderAdapter;
import com.tornetec.event.ticket.base.BaseTicketActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票订单: the user's ticket orders, paged by cursor; a row opens by its status.
 */
@Route(path = "/ticket/TicketFolderList")
public class TicketFolderListActivity extends BaseTicketActivity implements TicketContract.View {
    private MaterialRefreshLayout refreshLayout;
    private TicketOrderAdapter adapter;
    private TicketPresenter ticketPresenter;
    /**
     * The adapter shares this list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<TicketBean> orders = new ArrayList<>();
    /**
     * Null means the pending request is a first page; any other value means it is a load-more.
     */
    private String lastId = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ticket_list;
    }

    @Override
    protected void onInitView() {
        ticketPresenter = new TicketPresenter(this, this);
        initToolbar();
        setToolbarTitle(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.viewRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TicketOrderAdapter(this, orders, R.layout.item_ticket_order);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayout(R.layout.list_no_data_item_no_white);
        adapter.setNoMoreLayout(R.layout.list_no_more_data_item);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The cursor is the last order's _id. On an empty list it stays null, so load-more
                // then acts like a refresh and the reply replaces the rows.
                lastId = orders.isEmpty() ? null : orders.get(orders.size() - 1).get_id();
                ticketPresenter.getTicketOrderList(lastId, "" + pageSize);
            }
        });
        refresh();
    }

    private void refresh() {
        // It is reset before the request so that onTicketList clears the old rows when the reply
        // arrives.
        lastId = null;
        ticketPresenter.getTicketOrderList(null, "" + pageSize);
    }

    /** An unpaid order's screen was left: its state may have changed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers a reload; other results are ignored.
        if (requestCode == 1) refresh();
    }

    @Override
    public void onTicketList(List<TicketBean> list) {
        if (lastId == null) orders.clear();
        if (list != null) orders.addAll(list);
        // A page shorter than pageSize marks the end. With pageSize 10, a reply of 7 items turns
        // off load-more and shows the no-more footer; a null list also ends paging.
        boolean end = list == null || list.size() < pageSize;
        refreshLayout.setLoadMore(!end);
        adapter.setNoMoreData(end);
        // Finishes the animation that matches the request which produced this page.
        if (lastId == null) refreshLayout.finishRefresh();
        else refreshLayout.finishRefreshLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTicketInfo(TicketBean bean) {
    }

    @Override
    public void onTicketOrderInfo(TicketBean bean) {
    }

    @Override
    public void onTicketGearList(List<TicketGearBean> list) {
    }

    @Override
    public void onTicketCouponList(List<ShopOrderBean> list) {
    }
}
