/*
 * Shows a paged list of tickets under a collapsing header whose toolbar fades from transparent to
 * white, plus a count of usable orders. onInitView creates both presenters, binds the views and
 * wires the refresh layout so that refresh and load-more set the lastId cursor and call
 * loadTickets, which asks ticketPresenter for one page. The presenter answers through
 * onTicketList, which appends to ticketList, the list the adapter was built with, and turns
 * load-more on or off. Each onResume asks ticket3Presenter for the usable order count, which
 * arrives in onUsableOrderNum.
 */
package com.tornetec.event.ticket;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cjj.MaterialRefreshLayout;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.Ticket3Contract;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.presenter.Ticket3Presenter;
import com.dalmenex.mvp.presenter.TicketPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.ticket.base.BaseTicketActivity;
import com.tornetec.event.ticket.adapter.TicketAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ticket/TicketListContent")
public class TicketContentActivity extends BaseTicketActivity implements TicketContract.View, Ticket3Contract.View {

    private TicketPresenter ticketPresenter;
    private Ticket3Presenter ticket3Presenter;
    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    private TextView ticketNumberView;
    private TextView buyTicketView;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private LinearLayout headLayout;
    private TicketAdapter adapter;
    /**
     * The same list object is handed to the adapter; onTicketList appends to it and a refresh
     * clears it, so every change must be followed by notifyDataSetChanged.
     */
    private List<TicketBean> ticketList = new ArrayList<>();
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the _id of the last loaded
     * ticket; onTicketList also reads it to tell a refresh from a load-more.
     */
    private String lastId = null;
    /**
     * Requested page length; a reply with fewer items than this is taken as the last page.
     */
    private Integer pageSize = 10;
    private View barView;
    private String wechatUrl;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ticket_content;
    }

    @Override
    protected void onInitView() {
        ticketPresenter = new TicketPresenter(this, this);
        ticket3Presenter = new Ticket3Presenter(this, this);
        initViews();
        initToolbar();
        setToolbarTitle(getIntent().getStringExtra("title"));
        findViewById(R.id.view).setVisibility(View.GONE);
        // Preferences default to "#", which is treated like an empty value, so the right icon
        // keeps its default image unless a real link is stored.
        wechatUrl = SharedPreferencesHelper.getInstance().getString("awt.wetchat.url", "#");
        if (!TextUtils.isEmpty(wechatUrl) && !wechatUrl.equals("#")) {
            rightIcon.setImageResource(R.mipmap.ic_kefu_white);
        }
        // Fades the toolbar from transparent to white as the header collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and turns negative as it
                // collapses, so negating it gives a distance that grows from 0.
                int offset = -verticalOffset;
                if (offset<=10){
                    findViewById(R.id.toolbar).setBackgroundColor(Color.argb(0, 255, 255, 255));
                    titleView.setTextColor(Color.argb(255, 255, 255, 255));
                    backIcon.setImageResource(R.drawable.ic_left_18_white);
                    backIcon.setAlpha(1);
                }else if (offset >= headLayout.getHeight() - findViewById(R.id.bar).getHeight()) {
                    findViewById(R.id.toolbar).setBackgroundColor(Color.argb(255, 255, 255, 255));
                    titleView.setTextColor(Color.argb(255, 0, 0, 0));
                    backIcon.setImageResource(R.drawable.ic_left_18_black);
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                    backIcon.setAlpha(1);
                    return;
                } else {
                    // In between, alpha scales linearly: with a 400px header and a 100px bar,
                    // offset 150 gives percent 0.5, so background alpha 127 and title grey 127.
                    float percent = (float) offset / (float) (headLayout.getHeight() - findViewById(R.id.bar).getHeight());
                    float alpha = 255.0f * percent;
                    findViewById(R.id.toolbar).setBackgroundColor(Color.argb((int)alpha, 255, 255, 255));
                    titleView.setTextColor(Color.argb(255, (int) (255.0f - alpha), (int) (255.0f - alpha), (int) (255.0f - alpha)));
                    // Past halfway the back icon turns black, fades in with percent and the
                    // divider shows; otherwise it stays white, fades out by 1-percent and falls
                    // through to hide the divider.
                    if (percent>0.5){
                        backIcon.setImageResource(R.drawable.ic_left_18_black);
                        backIcon.setAlpha(percent);
                        findViewById(R.id.view).setVisibility(View.VISIBLE);
                        return;
                    }else {
                        backIcon.setImageResource(R.drawable.ic_left_18_white);
                        backIcon.setAlpha(1-percent);
                    }
                }
                // Reached only from the near-expanded branch and the lower-half branch, so the
                // divider stays hidden while the toolbar is mostly transparent.
                findViewById(R.id.view).setVisibility(View.GONE);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TicketAdapter(this, ticketList,R.layout.item_ticket2);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayout(R.layout.list_no_data_item_no_white);
        adapter.setNoMoreLayout(R.layout.list_no_more_data_item);
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshable(false);
        refreshLayout.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts paging: clearing the cursor and the list makes the next reply
                // count as a first page.
                lastId = null;
                ticketList.clear();
                loadTickets();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Falls back to a null cursor, which is a first-page request, when nothing is
                // loaded yet.
                lastId = ticketList.size() == 0 ? null : ticketList.get(ticketList.size() - 1).get_id();
                loadTickets();
            }
        });
        loadTickets();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the fixed argument "27"; the null check skips the call if
        // onInitView has not created the presenter yet.
        if (ticket3Presenter != null)
            ticket3Presenter.getUsableOrderNum("27");
    }
    private void initViews() {
        initBaseViews();
        barView = findViewById(R.id.bar);
        ticketNumberView = (TextView) findViewById(R.id.tvTicketNumber);
        buyTicketView = (TextView) findViewById(R.id.tvBuyTicket);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.viewRefresh);
        buyTicketView.setOnClickListener(view -> ARouter.getInstance().build("/user/UserRecharge2").withString("title",UserManager.getInstance().getCoinName()+"充值").navigation());
        // The lambda reads wechatUrl when clicked, so it sees the value assigned later in
        // onInitView.
        rightIcon.setOnClickListener(v -> ARouter.getInstance().build("/main/X5Web").withString("title", "客服").withString("url", wechatUrl).navigation());
    }

    private void loadTickets() {
        // pageSize is sent as text, so 10 becomes "10".
        ticketPresenter.getTicketList(lastId, pageSize + "");
    }

    @Override
    public void onTicketList(List<TicketBean> data) {
        // Null or empty data counts as size 0, so the paging checks below still run and finish the
        // pending refresh.
        int size = 0;
        if ((data != null) && (data.size() > 0)) {
            ticketList.addAll(data);
            size = data.size();
        }
        // With pageSize 10, a reply of 7 turns load-more off and shows the no-more footer, while a
        // reply of 10 keeps load-more on.
        if (size < pageSize) {
            refreshLayout.setLoadMore(false);
            adapter.setShowNoMore(true);
        } else {
            refreshLayout.setLoadMore(true);
            adapter.setShowNoMore(false);
        }
        // An empty cursor means this reply answers a refresh; first pages shorter than 4 hide the
        // no-more footer, so a first page of 3 shows no footer at all.
        if (TextUtils.isEmpty(lastId)) {
            refreshLayout.finishRefresh();
            if (size < 4) adapter.setShowNoMore(false);
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTicketGearList(List<TicketGearBean> data) {

    }

    @Override
    public void onTicketInfo(TicketBean data) {

    }

    @Override
    public void onTicketOrderInfo(TicketBean data) {

    }

    @Override
    public void onTicketCouponList(List<ShopOrderBean> data) {

    }

    @Override
    public void onUsableOrderNum(long data) {
        // Shows the count requested by getUsableOrderNum in onResume.
        ticketNumberView.setText(String.valueOf(data));
    }
}
