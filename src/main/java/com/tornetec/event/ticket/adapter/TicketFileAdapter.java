/*
 * Builds the selectable tier buttons for a ticket. Each title is the tier name plus a smaller
 * second line, either a bonus amount or a struck-through original price. The selected flag then
 * sets background and colour, and stock decides whether the button is enabled. The out-of-stock
 * branch runs last, so it overrides both the text and the selected look. Taps are forwarded by
 * position to the listener given through setListener, which must be set before rows can be
 * clicked.
 */
package com.tornetec.event.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.app.libs.listener.OnItemClickListener;
import com.blankj.utilcode.util.SpanUtils;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.adapter.CommonAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.TicketFileBean;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.ticket.R;

import java.util.List;

public class TicketFileAdapter extends CommonAdapter<TicketFileBean> {

    private OnItemClickListener listener;

    public TicketFileAdapter(Context context, List<TicketFileBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, TicketFileBean bean, int position) {
        // A positive give amount is scaled by funds type: 21 divides by the coin rate and appends
        // the coin name, 22 uses the integral rate and name, and 23 divides by 100.0 and appends
        // 元, so 500 becomes 5.0元. Other types show only the bare label.
        if (bean.getGive() > 0) {
            String title = "\n赠送";
            if (bean.getFunds_type() == 21) {
                title = "\n赠送" + (double) bean.getGive() / UserManager.getInstance().getCoinRate() + UserManager.getInstance().getCoinName();
            } else if (bean.getFunds_type() == 22) {
                title = "\n赠送" + (double) bean.getGive() / UserManager.getInstance().getIntegralRate() + UserManager.getInstance().getIntegralName();
            } else if (bean.getFunds_type() == 23) {
                title = "\n赠送" + bean.getGive() / 100.0 + "元";
            }
            // In SpanUtils, setFontSize styles the span appended just before it, so only the bonus
            // line is shrunk.
            SpanUtils.with(holder.getTextView(R.id.tvTitle))
                    .append(bean.getGear_name())
                    .append(title)
                    .setFontSize(DpUtils.getDimenPx(context, R.dimen.sp_12))
                    .create();
        } else {
            // The cost price is divided by 100.0, so 1800 reads 18.0. The strikethrough, grey
            // colour and small size apply only to this second line.
            String title = "\n原价" + bean.getCost_price() / 100.0 + "元起";
            SpanUtils.with(holder.getTextView(R.id.tvTitle))
                    .append((CharSequence) bean.getGear_name())
                    .append((CharSequence) title)
                    .setStrikethrough()
                    .setForegroundColor(Color.parseColor("#bdbdbd"))
                    .setFontSize(DpUtils.getDimenPx(context, R.dimen.sp_12))
                    .create();
        }


        if (bean.isCheck()) {
            holder.setBackgroundRes(R.id.tvTitle,R.drawable.sp_buy_cc);
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, R.color.color_theme));
        } else {
            holder.setBackgroundRes(R.id.tvTitle,R.drawable.sp_buy_cc_n);
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, R.color.color_1A1A1A));
        }

        // With stock below one, the text is rewritten to the name plus "缺货", greyed and disabled
        // even if the tier is selected. The else branch re-enables views that were recycled from
        // an out-of-stock row.
        if (bean.getStock_num() < 1) {
            holder.setBackgroundRes(R.id.tvTitle,R.drawable.sp_buy_cc_n);
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, R.color.color_text_b3b3b3));
            SpanUtils.with(holder.getTextView(R.id.tvTitle))
                    .append((CharSequence) bean.getGear_name())
                    .append((CharSequence) "\n缺货")
                    .setFontSize(DpUtils.getDimenPx(context, R.dimen.sp_12))
                    .create();
            holder.getView(R.id.tvTitle).setEnabled(false);
        }else {
            holder.getView(R.id.tvTitle).setEnabled(true);
        }

        holder.getView(R.id.tvTitle).setOnClickListener(v -> listener.onItemClick(position, 0));
    }
}
