/*
 * Binds each expert scheme to a list row (title, expert stats, teams, posting time and price line)
 * and opens the expert's detail screen when the row is tapped. The constructor reads the stored
 * VIP tiers once. For a paid scheme, convert shows the first tier whose limit covers the price.
 * Because rows are recycled, convert resets the badge, price text and coin icon on every bind.
 */
package com.tornetec.event.ui2.expert.scheme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.libs.utils.adapter.CommonAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.VipBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.ui3.ExpertsDetailsV4Activity;
import com.tornetec.event.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家方案列表
 */

public class SchemeAdapter extends CommonAdapter<SchemeBean> {

    /**
     * Parsed from the "vip_list" preference only when the adapter is built; it stays null when
     * that preference is absent.
     */
    private ArrayList<VipBean> vipList;

    public SchemeAdapter(Context context, List<SchemeBean> datas, int layoutId) {
        super(context, datas, layoutId);

        // The default "null" string marks an absent preference, so only stored JSON reaches Gson.
        String vip = SharedPreferencesHelper.getInstance().getData("vip_list", "null").toString();
        if (!vip.equals("null")) {
            vipList = new Gson().fromJson(vip, new TypeToken<ArrayList<VipBean>>() {
            }.getType());
        }
    }

    @Override
    public void convert(ViewHolder holder, SchemeBean item, int position) {
        // An empty or null title still sets the text, so a recycled row never keeps the previous
        // scheme's title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tvTitle, item.getTitle());
        } else {
            holder.setText(R.id.tvTitle, "");
        }
        holder.setText(R.id.tvName, item.getExpert().getName());
        ImageLoader.getInstance().loadCircleImage(mContext, item.getExpert().getAvatar(), holder.getImageView(R.id.ivIcon), R.drawable.user_head);
        // Shows the recent count, then the hits: 10 and 7 give "近10中7".
        holder.setText(R.id.tvJin, "近" + item.getExpert().getLately_count() + "中" + item.getExpert().getLately_hit_count());
        holder.setText(R.id.tvLH, item.getExpert().getHighest_red() + "连红");
        holder.setText(R.id.tvValueHBL, item.getExpert().getReturn_rate() + "");
        holder.setText(R.id.tvValue, item.getExpert().getHit_rate() + "");
        ((TextView) holder.getView(R.id.tvValue)).setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(mContext));
        ((TextView) holder.getView(R.id.tvValueHBL)).setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(mContext));
        holder.setText(R.id.tvLeagueName, item.getEvent().getLeague_name());
        // Hides the guess label when there is no sp name, so a recycled row shows no stale label.
        if (!TextUtils.isEmpty(item.getEvent().getSp_name())) {
            holder.setVisible(R.id.tvGuess, true);
            holder.setText(R.id.tvGuess, item.getEvent().getSp_name());
        } else {
            holder.setVisible(R.id.tvGuess, false);
        }
        holder.setText(R.id.tvHBLHint, XApplication.APP_CHECK_CACHE ? "十场连红率" : "十场回报率");
        holder.setText(R.id.tvLeftName, item.getEvent().getHome_team().getName());
        Glide.with(mContext).load(item.getEvent().getHome_team().getIcon()).into(holder.getImageView(R.id.ivLeftIcon));
        holder.setText(R.id.tvRightName, item.getEvent().getAway_team().getName());
        Glide.with(mContext).load(item.getEvent().getAway_team().getIcon()).into(holder.getImageView(R.id.ivRightIcon));
        holder.setText(R.id.tvTime, DateUtils.formatTime(item.getCreate_time()));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExpertsDetailsV4Activity.class)
                        .putExtra("experts_id", item.getExpert().get_id()));
            }
        });

        // These are the free-scheme defaults, set on every bind because the row may have shown a
        // paid scheme before.
        holder.setVisible(R.id.viewVip, false);
        holder.setText(R.id.tvVip, "");
        holder.setText(R.id.tvCoin, "免费");
        Glide.with(mContext)
                .load(SharedPreferencesHelper.getInstance().getString("awt.coin.ico", "")).placeholder(R.mipmap.ic_new_top_coin)
                .into(holder.getImageView(R.id.ivCoin));

        if (item.getPrice() > 0) {
            // The price is divided by the user's coin rate: a price of 100 at a rate of 10 shows a
            // quotient of 10 followed by the coin name.
            holder.setText(R.id.tvCoin, (item.getPrice() / UserManager.getInstance().getCoinRate()) + UserManager.getInstance().getCoinName());

            // Tiers are checked in list order, and the first whose scheme limit is at least the
            // price wins. With limits 50 then 200, a price of 120 shows the second tier's name. A
            // price above every limit leaves the badge hidden.
            if (vipList != null) {
                for (VipBean vip : vipList) {
                    if (item.getPrice() <= vip.getScheme_limit()) {
                        holder.setVisible(R.id.viewVip, true);
                        holder.setText(R.id.tvVip, vip.getName() + "会员免费");
                        break;
                    }
                }
            }
        }
    }
}
