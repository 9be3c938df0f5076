/*
 * Filter bar with two text tabs for league and time. setLeagueList and setTimeBeanList fill the
 * choice lists. Tapping a tab opens an AlertDialog of names, and the picked item replaces the tab
 * text and is passed to 选择赛事 or 选择时间. A tab whose list is empty does nothing when tapped.
 */
package com.tornetec.event.utils.league_filter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.hokas.myutils.DateUtils;
import com.tornetec.event.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 赛事/时间 filter bar above the event list: each opens a list to choose from and tells the
 * listener the choice.
 */
public class LeagueFilterView extends LinearLayout {

    public interface LeagueFilterListener {
        void 选择赛事(LeagueBean leagueBean);

        void 选择时间(TimeBean timeBean);
    }

    private final TextView tvLeague;
    private final TextView tvTime;
    private LeagueFilterListener listener;
    /**
     * Shared with choose; index i in the dialog is index i here, so the list order is the menu
     * order.
     */
    private final List<LeagueBean> leagues = new ArrayList<>();
    private final List<TimeBean> times = new ArrayList<>();

    public LeagueFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_league_filter, this, true);
        tvLeague = findViewById(R.id.tvLeague);
        tvTime = findViewById(R.id.tvTime);
        // The flag tells choose which cast and callback to use; these lambdas are the only
        // callers.
        tvLeague.setOnClickListener(v -> choose(leagues, true));
        tvTime.setOnClickListener(v -> choose(times, false));
    }

    /** The theme colour on the "全部游戏" page of several, grey elsewhere. */
    public void setColor(boolean theme) {
        // Both tabs always get the same colour.
        int color = theme ? ContextCompat.getColor(getContext(), R.color.color_theme) : Color.parseColor("#666666");
        tvLeague.setTextColor(color);
        tvTime.setTextColor(color);
    }

    public void setListener(LeagueFilterListener listener) {
        this.listener = listener;
    }

    public void setLeagueList(List<LeagueBean> list) {
        leagues.clear();
        // A LeagueBean made from null and "全部赛事" always comes first, so even a null list leaves
        // one choice.
        leagues.add(new LeagueBean(null, "全部赛事"));
        if (list != null) leagues.addAll(list);
    }

    /** "最近七天" from today, then each of the next seven days (from that day on). */
    public void setTimeBeanList(boolean show) {
        times.clear();
        // When show is false the list stays empty, so tapping the time tab opens nothing.
        if (!show) return;
        Calendar day = Calendar.getInstance();
        // The current time is taken as milliseconds and then truncated to the start of the day.
        day.setTimeInMillis(DateUtils.getCurrentTime());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        // MILLISECOND isn't reset, but every use below divides by 1000, which drops it.
        day.set(Calendar.SECOND, 0);
        // This entry has the same start second as the first day entry; the list ends with eight
        // items.
        times.add(new TimeBean(day.getTimeInMillis() / 1000, "最近七天"));
        for (int i = 0; i < 7; i++) {
            // The day's start in seconds is passed to formatDay as a string to make the label.
            String second = day.getTimeInMillis() / 1000 + "";
            times.add(new TimeBean(day.getTimeInMillis() / 1000, DateUtils.formatDay(second, true)));
            // Calendar carries month and year ends, so 31 Dec is followed by 1 Jan.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Labels are rebuilt on every tap from the current list, so changes to the list show up next
     * time.
     */
    private void choose(List<?> items, boolean league) {
        if (items.isEmpty()) return;
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = league ? ((LeagueBean) items.get(i)).getName() : ((TimeBean) items.get(i)).getTime();
        }
        // which indexes both names and items, so the tab text and the reported bean always match.
        new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            if (league) {
                tvLeague.setText(names[which]);
                if (listener != null) listener.选择赛事((LeagueBean) items.get(which));
            } else {
                tvTime.setText(names[which]);
                if (listener != null) listener.选择时间((TimeBean) items.get(which));
            }
        }).show();
    }
}
