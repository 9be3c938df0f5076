/*
 * Lists prizes and exchanges one on tap. onInitView sets up an adapter over the prizes list, draws
 * the integral balance from UserManager and asks PrizePresenter for the list. Each row's exchange
 * button sends that prize's _id to PrizePresenter. Results from both contracts arrive in
 * onSuccess, which shows a toast and requests fund info on one code and redraws the balance on
 * another.
 */
package com.tornetec.event.ui.prize;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.PrizeBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.contract.PrizeContract;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.mvp.presenter.PrizePresenter;
import com.dalmenex.mvp.presenter.WalletPresenter;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.hokas.myutils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励: prizes exchanged for integral points; the balance is fetched again after each exchange.
 */
public class PrizeActivity extends BaseActivity implements PrizeContract.View, WalletContract.View {
    private PrizePresenter prizePresenter;
    private WalletPresenter walletPresenter;
    private TextView balanceText;
    private final List<PrizeBean> prizes = new ArrayList<>();
    /**
     * Held as the plain RecyclerView.Adapter type, which is all onPrizeList needs for
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_prize;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        // The toolbar title comes from the caller's "title" extra.
        setToolbarTitle(getIntent().getStringExtra("title"));
        balanceText = findViewById(R.id.tvBalance);
        prizePresenter = new PrizePresenter(this, this);
        walletPresenter = new WalletPresenter(this, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<PrizeBean>(this, prizes, R.layout.item_prize) {
            @Override
            public void bindItem(ViewHolder holder, PrizeBean bean, int position) {
                holder.setText(R.id.tvName, bean.getTitle());
                // Points are divided by the integral rate and followed by the integral name; 5000
                // points at a rate of 100 give 50 in the displayed unit.
                holder.setText(R.id.tvPoints, bean.getPoints() / UserManager.getInstance().getIntegralRate() + UserManager.getInstance().getIntegralName());
                ImageLoader.getInstance().load(PrizeActivity.this, bean.getImage_url(), holder.getImageView(R.id.ivIcon), R.drawable.me_icon);
                // The listener is set again on every bind, so a recycled row always exchanges the
                // prize it now shows.
                holder.getView(R.id.tvExchange).setOnClickListener(v -> prizePresenter.exchangePrize(bean.get_id()));
            }
        };
        recyclerView.setAdapter(adapter);
        // The balance is drawn from stored values before the list request goes out.
        showBalance();
        prizePresenter.getPrizeList();
    }

    private void showBalance() {
        balanceText.setText("我的" + UserManager.getInstance().getIntegralName() + "：" + UserManager.getInstance().getBountyBalanceDoubleQian());
    }

    @Override
    public void onPrizeList(List<PrizeBean> list) {
        // The list is refilled in place because the adapter holds this same instance; a null reply
        // leaves it empty.
        prizes.clear();
        if (list != null) prizes.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int code) {
        // Code 8101 shows a toast and requests fund info, code 1003 redraws the balance, and other
        // codes are ignored. ExchangeCoinActivity uses 8102 for its exchange on the same
        // contracts.
        if (code == 8101) {
            T.ToastShowContent("兑换成功");
            walletPresenter.getFundInfo();
        } else if (code == 1003) {
            showBalance();
        }
    }

    @Override
    public void onRechargeBeanList(List<RechargeBean> beanList) {
    }

    @Override
    public void onPayChannelBeanList(List<PayChannelBean> beanList) {
    }

    @Override
    public void onPayBean(PayBean bean) {
    }

    @Override
    public void onPayBeanState(PayBean bean) {
    }
}
