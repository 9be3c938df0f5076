/*
 * Reuses the finished-event list, paging and day headers of EventResultActivity for coming events.
 * It overrides loadEvents to filter by start time, an optional end time and league, with no
 * category and status "0". Both filter callbacks store the choice, reset paging to page 1 and
 * reload.
 */
package com.tornetec.event.ui2.event;

import android.view.View;

import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.contract.LeagueContract;
import com.dalmenex.mvp.presenter.LeaguePresenter;
import com.hokas.myutils.DateUtils;
import com.tornetec.event.R;
import com.tornetec.event.utils.league_filter.LeagueFilterView;

import java.util.List;

/**
 * 赛事筛选: the coming events of every category, narrowed by league and time.
 */
public class EventFilterActivity extends EventResultActivity implements LeagueContract.View, LeagueFilterView.LeagueFilterListener {
    private String leagueId;
    /**
     * Start of the time window in seconds: current milliseconds divided by 1000 when the screen is
     * created. By default events are listed from now on, with no end.
     */
    private Long startTime = DateUtils.getCurrentTime() / 1000;
    private Long endTime;

    @Override
    protected String getScreenTitle() {
        return "赛事筛选";
    }

    @Override
    protected void onInitView() {
        LeagueFilterView filterView = findViewById(R.id.leagueFilterView);
        filterView.setVisibility(View.VISIBLE);
        filterView.setListener(this);
        filterView.setTimeBeanList(true);
        // Requests the leagues before super.onInitView, which sends the first event request using
        // the default filters.
        new LeaguePresenter(this, this).getLeagueList(null, null);
        super.onInitView();
    }

    @Override
    protected void loadEvents() {
        presenter.getEventList(null, startTime + "", endTime == null ? null : endTime + "", leagueId, null, null, "0",
                null, null, null, null, pageSize + "", page);
    }

    @Override
    public void onLeagueBeanList(List<LeagueBean> list) {
        ((LeagueFilterView) findViewById(R.id.leagueFilterView)).setLeagueList(list);
    }

    @Override
    public void 选择赛事(LeagueBean leagueBean) {
        leagueId = leagueBean.get_id();
        // Resetting to page 1 makes onLsList replace the list rather than append to it.
        page = 1;
        loadEvents();
    }

    @Override
    public void 选择时间(TimeBean timeBean) {
        startTime = timeBean.getMatch_time();
        // Only "最近七天" sets an end, at start plus 604800 seconds (e.g. a start of 1000 gives an end
        // of 605800). Any other choice leaves the end open.
        endTime = timeBean.getTime().equals("最近七天") ? startTime + 3600 * 24 * 7 : null;
        page = 1;
        loadEvents();
    }
}
