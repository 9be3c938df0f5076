/*
 * Event rows for LoadMoreAdapter, which handles view types, the sticky day header (grouped by
 * getHeaderId) and the no-more row. Rows whose bean isEnd become TYPE_END rows. These inflate the
 * end layout only when hasEndItem, endItemEnabled and endLayoutId are all set, and are otherwise
 * an empty View. Headers show the day and weekday, and rows show league, time, status, teams,
 * score and logos. A tap is forwarded to the listener.
 */
package com.tornetec.event.ui2.event.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.libs.utils.adapter.LoadMoreAdapter;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.adapter.CommonViewHolder;
import com.tornetec.event.R;
import com.tornetec.event.callback.EventSelectListener;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/**
 * 赛事列表: one row per event, grouped by day (the header id the list sets), an end row for the
 * placeholder events (isEnd) and the "no more" row at the bottom.
 */
public class EventAdapter extends LoadMoreAdapter<LsEventListBean> {
    /**
     * Must differ from every type value LoadMoreAdapter returns, or end rows would be mistaken for
     * its rows.
     */
    private static final int TYPE_END = 3;

    /**
     * Public switch that gates the end layout together with hasEndItem; both must be true.
     */
    public boolean endItemEnabled;
    private boolean hasEndItem;
    private int endLayoutId;
    private EventSelectListener listener;

    public EventAdapter(Activity context, List<LsEventListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setHeaderLayoutId(int layoutId) {
        // The header layout is LoadMoreAdapter's sticky layout.
        setStickyLayout(layoutId);
    }

    public void setNoMoreLayoutId(int layoutId) {
        setNoMoreLayout(layoutId);
    }

    public void setEndLayoutId(int layoutId) {
        endLayoutId = layoutId;
    }

    public void setHasEndItem(boolean hasEndItem) {
        this.hasEndItem = hasEndItem;
    }

    public void setListener(EventSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only plain item rows can become end rows; header and no-more types pass through
        // unchanged.
        return type == TYPE_ITEM && mDatas.get(position).isEnd() ? TYPE_END : type;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_END) {
            // The end layout only when one is set and enabled; otherwise an empty row.
            View view = hasEndItem && endItemEnabled && endLayoutId != 0
                    ? LayoutInflater.from(mContext).inflate(endLayoutId, parent, false) : new View(mContext);
            return new CommonViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long getHeaderId(LsEventListBean bean) {
        // Uses the id the list stored in the bean. Adjacent rows with equal ids share one header.
        return bean.getHeaderId();
    }

    @Override
    public void convertHeader(CommonViewHolder holder, LsEventListBean bean, int position) {
        String time = bean.getBegin_time() + "";
        // The begin time is passed as text to DateUtils. The header shows the day followed by the
        // weekday.
        holder.setText(R.id.tvDay, DateUtils.formatDay(time, true) + " " + DateUtils.getWeekDay(DateUtils.formatDate(time, true)));
    }

    @Override
    public void convert(CommonViewHolder holder, LsEventListBean bean, int position) {
        // Uses the league object's name when one is present, otherwise the flat league_name.
        holder.setText(R.id.tvLeague, bean.getLeague() != null ? bean.getLeague().getName() : bean.getLeague_name());
        holder.setText(R.id.tvTime, DateUtils.formatTime(bean.getBegin_time() + "", true));
        // Adds a BO suffix only when bo is above 0, e.g. bo 3 appends " BO3"; a null or 0 bo adds
        // nothing.
        holder.setText(R.id.tvStatus, bean.getEvent_status_str() + (bean.getBo() != null && bean.getBo() > 0 ? " BO" + bean.getBo() : ""));
        holder.setText(R.id.tvHomeName, bean.getHome_team().getName());
        holder.setText(R.id.tvAwayName, bean.getAway_team().getName());
        String home = bean.getHome_team().getResult(), away = bean.getAway_team().getResult();
        // Shows "VS" only when both results are empty; otherwise it shows "home : away", e.g. "2 :
        // 1".
        holder.setText(R.id.tvScore, TextUtils.isEmpty(home) && TextUtils.isEmpty(away) ? "VS" : home + " : " + away);
        ImageLoader.getInstance().load(mContext, bean.getHome_team().getIcon(), holder.getImageView(R.id.ivHomeLogo));
        ImageLoader.getInstance().load(mContext, bean.getAway_team().getIcon(), holder.getImageView(R.id.ivAwayLogo));
        holder.setOnClickListener(v -> {
            // With no listener set, taps do nothing.
            if (listener != null) listener.onEventListSelected(bean);
        });
    }
}
