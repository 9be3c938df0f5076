/*
 * Shows the outcome of a bet: the title switches between success and failure, and the pick, the
 * match, the stake and the order number are filled from a RollBallBettingBean. The stake is held
 * in base units and is divided by the rate for the active currency mode before it is formatted.
 */
package com.tornetec.event.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dalmenex.mvp.bean.RollBallBettingBean;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;

/**
 * 投注成功: the pick, the match, the stake (money in base units) and the order number.
 */
public class BetSuccessDialog extends Dialog {

    public BetSuccessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bet_success);
        // Confirm only dismisses; the caller calls setBetResult before or after show.
        findViewById(R.id.tvConfirm).setOnClickListener(v -> dismiss());
    }

    public void setBetResult(RollBallBettingBean bean) {
        // Coin mode applies when the stored value is "false" or nothing is stored; any other
        // stored string selects the capital rate and name.
        boolean coin = SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false");
        // The rate divides the base-unit money with long division, so any remainder is dropped.
        // For money "12500" and a rate of 100, the text shows 125 before the unit. getMoney must
        // parse as a long.
        long rate = coin ? UserManager.getInstance().getCoinRate() : UserManager.getInstance().getCapitalRate();
        String unit = coin ? UserManager.getInstance().getCoinName() : UserManager.getInstance().getCapitalName();
        ((TextView) findViewById(R.id.tvTitle)).setText(bean.isSuccess() ? "投注成功" : "投注失败");
        ((TextView) findViewById(R.id.tvName)).setText(bean.getName() + " " + bean.getVictoryTeam() + " @" + bean.getOdds());
        ((TextView) findViewById(R.id.tvVs)).setText(bean.getHomeTeam() + " VS " + bean.getAwayTeam());
        ((TextView) findViewById(R.id.tvMoney)).setText("投注数量：" + NumberUtils.thousands(Long.parseLong(bean.getMoney()) / rate, false) + unit);
        ((TextView) findViewById(R.id.tvOrder)).setText("订单号：" + bean.getOrder());
    }
}
