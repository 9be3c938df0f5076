/*
 * Lists the user's guess orders, fetched by GuessPresenter.getOrderList in one request with no
 * paging or refresh. Each row shows the matchup, the play and option chosen, the creation time and
 * the stake converted by the user's coin rate. Tapping a row opens MyGuessDetailActivity with that
 * order's number. onList replaces the whole list each time; onBean and onData are unused here.
 */
package com.tornetec.event.ui.guessing;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.contract.GuessContract;
import com.dalmenex.mvp.presenter.GuessPresenter;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.UserManager;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞猜: 点击进入竞猜详情
 */
public class MyGuessActivity extends BaseActivity implements GuessContract.View {
    /**
     * The adapter shares this list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<LsEventListBean> orders = new ArrayList<>();
    private CommonAdapter<LsEventListBean> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void onInitView() {
        initTitleBar();
        setTitleText("我的竞猜");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<LsEventListBean>(this, orders, R.layout.item_my_order) {
            @Override
            public void convert(ViewHolder holder, LsEventListBean order, int position) {
                holder.setText(R.id.tvName, order.getHome_team().getName() + " VS " + order.getAway_team().getName());
                holder.setText(R.id.tvStatus, order.getSp_name() + " " + order.getOdds_name());
                holder.setText(R.id.tvTime, DateUtils.formatTime(order.getCreate_time()));
                // The stake is divided by the coin rate as a double, so amount 500 with rate 100
                // gives 5.0, which NumberUtils.thousands then formats.
                holder.setText(R.id.tvAmount, NumberUtils.thousands((double) order.getAmount() / UserManager.getInstance().getCoinRate(), true));
                // Only the order number is passed to the detail screen, under the key orderSn.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(MyGuessActivity.this, MyGuessDetailActivity.class)
                        .putExtra("orderSn", order.getOrder_number())));
            }
        };
        adapter.setEmptyLayout(R.layout.layout_order_empty);
        recyclerView.setAdapter(adapter);
        new GuessPresenter(this, this).getOrderList();
    }

    @Override
    public void onList(List<LsEventListBean> list) {
        orders.clear();
        // A null list clears the rows and leaves the list empty.
        if (list != null) orders.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBean(LsEventListBean bean) {
    }

    @Override
    public void onData(String data) {
    }
}
