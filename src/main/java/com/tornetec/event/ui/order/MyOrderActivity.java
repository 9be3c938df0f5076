/*
 * Shows the user's shop orders. onInitView builds a CommonAdapter over the orders list and then
 * asks ShopPresenter for the order list. The reply arrives in onShopOrderList, which refills the
 * list in place before the adapter is notified. Each row shows name, status, time and amount, and
 * a tap opens MyOrderDetailsActivity with the order's _id.
 */
package com.tornetec.event.ui.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.ShopBean;
import com.dalmenex.mvp.bean.ShopItemBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.contract.ShopContract;
import com.dalmenex.mvp.presenter.ShopPresenter;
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
 * 我的订单 (商城): 点击进入订单详情
 */
public class MyOrderActivity extends BaseActivity implements ShopContract.View {
    /**
     * final, so the adapter and onShopOrderList always work on the same instance.
     */
    private final List<ShopOrderBean> orders = new ArrayList<>();
    private CommonAdapter<ShopOrderBean> adapter;
    private ShopPresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void onInitView() {
        initTitleBar();
        setTitleText("我的订单");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ShopOrderBean>(this, orders, R.layout.item_my_order) {
            @Override
            public void convert(ViewHolder holder, ShopOrderBean order, int position) {
                holder.setText(R.id.tvName, order.getGoods_name());
                holder.setText(R.id.tvStatus, order.getSub_status_str());
                holder.setText(R.id.tvTime, DateUtils.formatTime(order.getCreate_time()));
                // The amount is divided by UserManager's integral rate before thousands
                // formatting; an amount of 150000 at a rate of 100 gives 1500 in the displayed
                // unit.
                holder.setText(R.id.tvAmount, NumberUtils.thousands(order.getAmount() / UserManager.getInstance().getIntegralRate(), true));
                // The order's _id goes as the extra "id".
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(MyOrderActivity.this, MyOrderDetailsActivity.class)
                        .putExtra("id", order.get_id())));
            }
        };
        // layout_order_empty is registered as the adapter's empty layout.
        adapter.setEmptyLayout(R.layout.layout_order_empty);
        recyclerView.setAdapter(adapter);
        presenter = new ShopPresenter(this, this);
        // Only one request is made per screen start; nothing here reloads the list later.
        presenter.getShopOrderList();
    }

    @Override
    public void onShopOrderList(List<ShopOrderBean> list) {
        // Clear-then-fill keeps the instance the adapter holds, and a null reply leaves the list
        // empty.
        orders.clear();
        if (list != null) orders.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShopList(List<ShopBean> list) {
    }

    @Override
    public void onShopOrderInfo(ShopOrderBean bean) {
    }

    @Override
    public void onShopInfo(ShopBean bean) {
    }

    @Override
    public void onShopItemList(List<ShopItemBean> list) {
    }

    @Override
    public void onLogisticsList(List<LogisticsBean> list) {
    }
}
