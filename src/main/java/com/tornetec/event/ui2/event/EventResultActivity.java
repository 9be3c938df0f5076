/*
 * Lists finished events 10 a page, grouped under day headers. onInitView wires the adapter and
 * refresh layout, then loads page 1. Pull-down sets page to 1 and pull-up increments it, both
 * through loadEvents. onLsList merges the page, renumbers the day headers and updates load-more,
 * the no-more row and the empty view. Subclasses may override getScreenTitle and loadEvents; they
 * share presenter, refreshLayout and page.
 */
package com.tornetec.event.ui2.event;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.app.libs.utils.recycler.SpaceItemDecoration;
import com.app.libs.utils.wrapRecycler.WrapRecyclerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.hokas.myutils.DateUtils;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.callback.EventSelectListener;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui2.event.adapter.EventAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛果: the finished events of the selected category (pref game_assort2), 10 a page, by day.
 */
public class EventResultActivity extends BaseActivity implements CompetitionContract.View, EventSelectListener {
    protected CompetitionPresenter presenter;
    protected MaterialRefreshLayout refreshLayout;
    /**
     * The 1-based page of the request in flight. onLsList reads it to decide between clearing and
     * appending, so it must not change between a request and its response.
     */
    protected int page = 1;
    /**
     * The adapter's backing list, changed only in place.
     */
    private final List<LsEventListBean> events = new ArrayList<>();
    private EventAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_event_result;
    }

    protected String getScreenTitle() {
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra leaves just "赛果".
        return (title == null ? "" : title) + "赛果";
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle(getScreenTitle());
        presenter = new CompetitionPresenter(this, this);
        WrapRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventAdapter(this, events, R.layout.item_event);
        adapter.setHeaderLayoutId(R.layout.item_event_i);
        // Sets the layout of the row shown below the last page.
        adapter.setNoMoreLayoutId(R.layout.list_no_more_data_item_jian10dp);
        adapter.setListener(this);
        // The item decoration is given the adapter and works from it.
        recyclerView.addItemDecoration(new SpaceItemDecoration(adapter));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshView);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                loadEvents();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is incremented before the request, so onLsList sees page > 1 and
                // appends.
                page++;
                loadEvents();
            }
        });
        loadEvents();
    }

    protected void loadEvents() {
        String assort = SharedPreferencesHelper.getInstance().getString("game_assort2", "");
        // An empty game_assort2 preference becomes null, so no category is sent. The page size is
        // passed as a string.
        presenter.getEventList(TextUtils.isEmpty(assort) ? null : assort, null, null, null, null, null, "1",
                null, null, null, null, pageSize + "", page);
    }

    @Override
    public void onLsList(List<LsEventListBean> list) {
        if (page == 1) {
            events.clear();
        }
        if (list != null) {
            events.addAll(list);
        }
        // More pages are expected only after a full page. For example, with a page size of 10, 10
        // rows keep load-more on, while 7 rows turn it off and show the no-more row.
        boolean more = list != null && list.size() == pageSize;
        refreshLayout.setLoadMore(more);
        // The no-more row stays hidden when the list is empty, because the no_data view shows
        // instead.
        adapter.setNoMoreData(!more && !events.isEmpty());
        // Rows of one day share a header id.
        for (int i = 0; i < events.size(); i++) {
            // Renumbers the whole list after every page, because a new page may continue the last
            // day of the previous one.
            String day = DateUtils.formatDay(events.get(i).getBegin_time() + "", true);
            boolean sameDay = i > 0 && day.equals(DateUtils.formatDay(events.get(i - 1).getBegin_time() + "", true));
            // Ids grow by one at each change of day. For example, days A,A,B,A get 0,0,1,2, so
            // rows of the same day that are not adjacent get separate headers.
            events.get(i).setHeaderId(i == 0 ? 0 : events.get(i - 1).getHeaderId() + (sameDay ? 0 : 1));
        }
        findViewById(R.id.no_data).setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        // Both indicators are finished, since a response may answer either a pull-down or a
        // pull-up.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventListSelected(LsEventListBean bean) {
        Intent intent = new Intent(this, CompetitionDetailsActivity.class);
        intent.putExtra("leagueName", bean.getLeague_name());
        // The begin time is sent as a string. The team names and icons are read from bean's home
        // and away teams.
        intent.putExtra("openTime", String.valueOf(bean.getBegin_time()));
        intent.putExtra("homeName", bean.getHome_team().getName());
        intent.putExtra("awayName", bean.getAway_team().getName());
        intent.putExtra("homeLogo", bean.getHome_team().getIcon());
        intent.putExtra("awayLogo", bean.getAway_team().getIcon());
        intent.putExtra("competitionId", bean.get_id());
        intent.putExtra("sportFId", bean.getEvent_assort());
        startActivity(intent);
    }

    /**
     * This and the following empty overrides only satisfy the two interfaces.
     */
    @Override
    public void onEventSelected(int sportId, String eventId, String category) {
    }

    @Override
    public void onLsBean(LsEventListBean bean) {
    }

    @Override
    public void onTimeList(List<TimeBean> list) {
    }

    @Override
    public void onIntroBean(IntroBean bean) {
    }

    @Override
    public void onLsGameList(List<GameTitleBean> list) {
    }

    @Override
    public void onRankList(List<RankBean> list) {
    }

    @Override
    public void onLsHomeList(LsEventListDataBean bean) {
    }

    @Override
    public void onVideoList(List<VideoBean> list) {
    }
}
