/*
 * Binds bill records to a load-more list that has sticky date headers. Each row's card background
 * follows the type that AccountListFragment assigned, and the placeholder end row is drawn empty.
 * Amounts and balances are divided by the rate given at construction before formatting. Tapping a
 * row opens the detail screen with that record and the fund type.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.libs.utils.adapter.LoadMoreAdapter;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.LogUtil;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.dalmenex.mvp.bean.AccountBean;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.RateUtils;
import com.tornetec.event.R;
import com.tornetec.event.ui.me.MyAccountDetailActivity;

import java.util.List;

/**
 * 账单记录适配器
 */
public class AccountAdapter extends LoadMoreAdapter<AccountBean> {

    /**
     * The divisor applied to every amount and balance shown.
     */
    private int coinRate;
    private int fundType;


    public AccountAdapter(Context context, List<AccountBean> datas, int layoutId, int rate, int fundType) {
        super(context, datas, layoutId);
        this.coinRate = rate;
        this.fundType = fundType;
    }

    /**
     * Rows with an equal header id share one sticky header; the fragment gives one id to each date
     * group.
     */
    @Override
    public long getHeaderId(AccountBean accountBean) {
        return accountBean.getHeaderId();
    }

    @Override
    public void convertHeader(CommonViewHolder holder, AccountBean bean, int position) {
        // Every row in a group has the same formatted date, so any of its beans gives the same
        // header text.
        String dateStr = DateUtils.formatDate(bean.getCreate_time()+"",true);
        holder.setText(R.id.tvTime, dateStr);
    }

    //防止重复点击
    private long lastClickTime = -1;
    @Override
    public void convert(CommonViewHolder holder, AccountBean dataBean, int position) {
        // The placeholder hides the content and clears both separator colours, then returns before
        // any text is bound. Because rows are recycled, the normal path below restores visibility
        // and colours.
        if(dataBean.isEnd()){
            LogUtil.log("隐藏");
            holder.setVisible(R.id.ll,false);
            holder.setVisible(R.id.view,true);
            holder.setBackgroundColor(R.id.view2, ContextCompat.getColor(context, R.color.transparent));
            holder.setBackgroundColor(R.id.view, ContextCompat.getColor(context, R.color.transparent));
            return;
        }
        holder.setVisible(R.id.ll,true);
        holder.setBackgroundColor(R.id.view2, ContextCompat.getColor(context, R.color.color_e7e7e7));
        holder.setBackgroundColor(R.id.view, ContextCompat.getColor(context, R.color.white));
        holder.setVisible(R.id.view,false);//默认隐藏分割线
        //顶部
        if(dataBean.getType() == 1){
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_account_top);
            holder.setVisible(R.id.view,true);
        }
        //底部
        else if(dataBean.getType() == 2){
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_account_bottom);
        }
        //顶部--》底部
        else if(dataBean.getType() == 3){
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_account_content);
        }
        //其他
        else{
            holder.setBackgroundRes(R.id.ll, R.drawable.sp_account_white);
            holder.setVisible(R.id.view,true);
        }

        holder.setText(R.id.textName, dataBean.getTrade_type_title());
        holder.setText(R.id.textTime, DateUtils.formatTime(dataBean.getCreate_time()+"",true));
        // An in_out_type of 1 shows "+ " in dark grey, and any other value shows "- " in the theme
        // colour. The amount is divided by coinRate through RateUtils, then grouped in thousands.
        if(dataBean.getIn_out_type() == 1){
            holder.setTextColor(R.id.textValue, Color.parseColor("#333333"));
            holder.setText(R.id.textValue, "+ " + NumberUtils.thousands(Double.valueOf(RateUtils.divide2ScaleFloor(String.valueOf(dataBean.getAmount()), String.valueOf(coinRate))), true));
        }else{
            holder.setTextColor(R.id.textValue, ContextCompat.getColor(context, R.color.color_theme));
            holder.setText(R.id.textValue, "- " + NumberUtils.thousands(Double.valueOf(RateUtils.divide2ScaleFloor(String.valueOf(dataBean.getAmount()), String.valueOf(coinRate))), true));
        }

        //余额
        holder.setText(R.id.tvBalance, NumberUtils.thousands(Double.valueOf(RateUtils.divide2ScaleFloor(String.valueOf(dataBean.getBalance()), String.valueOf(coinRate))), true));

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap within 1000 ms of the last accepted one. For example, if a tap is
                // accepted at t, a tap at t+800 does nothing and one at t+1200 opens the detail
                // screen.
                if(lastClickTime>0
                        && lastClickTime+1000>=System.currentTimeMillis()){
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(context, MyAccountDetailActivity.class);
                intent.putExtra("accountInfo", dataBean);
                intent.putExtra("fund_type", fundType);
                context.startActivity(intent);
            }
        });
    }
}
