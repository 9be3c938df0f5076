/*
 * Lists tickets in pages of pageSize, using the last loaded ticket's id as the cursor for the next
 * page. A pull-to-refresh clears the cursor and the list and starts again; load-more sends the id
 * of the last item held. onTicketList appends each page, switches load-more off when a page comes
 * back short, and ends whichever indicator matches the request, judged by whether a cursor was
 * sent. onFailure ends both indicators.
 */
package com.tornetec.event.ticket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.presenter.TicketPresenter;
import com.tornetec.event.ticket.base.BaseTicketActivity;
import com.tornetec.event.ticket.adapter.TicketAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票列表
 */
@Route(path = "/ticket/TicketList")
public class TicketListActivity extends BaseTicketActivity implements TicketContract.View {

    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    private TicketAdapter ticketAdapter;
    private TicketPresenter ticketPresenter;
    private List<TicketBean> tickets = new ArrayList<>();
    /**
     * null asks for the first page; otherwise it holds the id of the last ticket already shown.
     */
    private String lastTicketId = null;
    private Integer pageSize = 10;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ticket_list;
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.viewRefresh);
    }

    @Override
    protected void onInitView() {
        ticketPresenter = new TicketPresenter(this, this);
        initToolbar();
        setToolbarTitle(getIntent().getStringExtra("title"));
        bindViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the tickets list, so appends to it show after notifyDataSetChanged.
        ticketAdapter = new TicketAdapter(this, tickets, R.layout.item_ticket);
        recyclerView.setAdapter(ticketAdapter);
        ticketAdapter.setEmptyLayout(R.layout.list_no_data_item_no_white);
        ticketAdapter.setNoMoreLayout(R.layout.list_no_more_data_item);

        refreshLayout.autoRefresh();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resets the cursor and empties the list before fetching, so the first page
                // replaces everything.
                lastTicketId = null;
                tickets.clear();
                ticketAdapter.notifyDataSetChanged();
                loadTickets();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The cursor is the last item's id; with nothing loaded it falls back to null,
                // which is the first-page request.
                lastTicketId = tickets.size() == 0 ? null : tickets.get(tickets.size() - 1).get_id();
                loadTickets();
            }
        });

        loadTickets();
    }

    private void loadTickets() {
        // The page size is sent as a string.
        ticketPresenter.getTicketList(lastTicketId, "" + pageSize);
    }

    @Override
    public void onTicketInfo(TicketBean ticket) {

    }

    @Override
    public void onTicketOrderInfo(TicketBean ticket) {

    }

    @Override
    public void onTicketList(List<TicketBean> tickets) {
        int size = 0;
        // A null or empty reply adds nothing and counts as a page of 0.
        if (null != tickets && tickets.size() > 0) {
            this.tickets.addAll(tickets);
            size = tickets.size();
        }
        // A short page means the end: with pageSize 10, a reply of 7 turns load-more off and shows
        // the no-more footer, while a reply of 10 keeps it on.
        if (size < pageSize) {
            refreshLayout.setLoadMore(false);
            ticketAdapter.setNoMoreData(true);
        } else {
            refreshLayout.setLoadMore(true);
            ticketAdapter.setNoMoreData(false);
        }
        // An empty cursor means this was a refresh, so the refresh indicator ends; otherwise the
        // load-more indicator ends.
        if (TextUtils.isEmpty(lastTicketId)) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
        ticketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        // A page that fails ends the indicators, so the next pull asks again.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void onTicketGearList(List<TicketGearBean> ticketGears) {

    }

    @Override
    public void onTicketCouponList(List<ShopOrderBean> coupons) {

    }
}
