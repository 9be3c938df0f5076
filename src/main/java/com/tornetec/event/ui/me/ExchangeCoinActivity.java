/*
 * Lets the user exchange integral points for coins. It reuses the prize layout, reveals the amount
 * field and the exchange button, and sends the typed amount to PrizePresenter. Results from both
 * presenter contracts come back through one onSuccess, which either confirms the exchange and asks
 * WalletPresenter for funds or redraws both balances from UserManager.
 */
package com.tornetec.event.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import java.util.List;

/**
 * 兑换: integral points exchanged into coins, one for one in the units shown.
 */
public class ExchangeCoinActivity extends BaseActivity implements PrizeContract.View, WalletContract.View {
    private PrizePresenter prizePresenter;
    private WalletPresenter walletPresenter;
    private TextView balanceText;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_prize;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        // The toolbar title is whatever the caller put in the "title" extra.
        setToolbarTitle(getIntent().getStringExtra("title"));
        prizePresenter = new PrizePresenter(this, this);
        walletPresenter = new WalletPresenter(this, this);
        balanceText = findViewById(R.id.tvBalance);
        EditText amountText = findViewById(R.id.etAmount);
        // The amount field and exchange button are made visible explicitly because this screen
        // reuses activity_prize.
        amountText.setVisibility(View.VISIBLE);
        // The hint is built from the unit names UserManager holds, so it follows the configured
        // names.
        amountText.setHint("兑换数量（" + UserManager.getInstance().getIntegralName() + "换" + UserManager.getInstance().getCoinName() + "）");
        findViewById(R.id.tvExchange).setVisibility(View.VISIBLE);
        findViewById(R.id.tvExchange).setOnClickListener(v -> {
            String amount = amountText.getText().toString().trim();
            // Blank or non-positive amounts send nothing: "0" and "-5" are ignored, while "30"
            // sends 30.
            if (TextUtils.isEmpty(amount) || Long.parseLong(amount) <= 0) return;
            prizePresenter.exchangeCoin(Long.parseLong(amount));
        });
        showBalance();
    }

    private void showBalance() {
        // Both figures are read from UserManager's stored values, so this shows whatever was last
        // stored there; nothing is fetched here.
        balanceText.setText(UserManager.getInstance().getIntegralName() + "：" + UserManager.getInstance().getBountyBalanceDoubleQian()
                + "    " + UserManager.getInstance().getCoinName() + "：" + UserManager.getInstance().getVirtualBalanceDoubleQian());
    }

    @Override
    public void onSuccess(int code) {
        // Code 8102 shows a toast and requests fund info, code 1003 redraws the balances, and
        // every other code is ignored.
        if (code == 8102) {
            T.ToastShowContent("兑换成功");
            walletPresenter.getFundInfo();
        } else if (code == 1003) {
            showBalance();
        }
    }

    @Override
    public void onPrizeList(List<PrizeBean> list) {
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
