/*
 * Shows a paged, pull-to-refresh list of esports matches for one sport tab, with a league and time
 * filter above it and, on the home tab, an advert banner added as a list header. The tab is fixed
 * by arguments read in onCreate, and initData then builds the three presenters, wires the views
 * and makes the first league and event requests. Answers come back through the contract callbacks:
 * onLeagueBeanList fills the filter, onAdvertList stores adverts and then asks for events, and
 * onLsList merges rows into the shared events list, keeps one end placeholder at its tail and
 * numbers day groups. Filter picks and the floating button go through the refresh layout, which
 * resets page to 1 before loading again.
 */
package com.tornetec.event.ui2.event;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.base.MainApplication;
import com.app.libs.utils.LoginUtils;
import com.app.libs.utils.recycler.SpaceItemDecoration;
import com.app.libs.utils.wrapRecycler.WrapRecyclerView;
import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.DelayUtils;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LeagueBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.contract.LeagueContract;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.dalmenex.mvp.presenter.LeaguePresenter;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.callback.EventSelectListener;
import com.tornetec.event.message.GuideEvent;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.home.NewsInfoDataActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui2.event.adapter.EventAdapter;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;
import com.tornetec.event.utils.banner.BannerConfig;
import com.tornetec.event.utils.banner.BannerPager;
import com.tornetec.event.utils.league_filter.LeagueFilterView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：电竞赛事列表
 */

public class EventListFragment extends BaseFragment implements CompetitionContract.View, EventSelectListener,
        LeagueContract.View, LeagueFilterView.LeagueFilterListener, SystemContract.View {
    //region 参数
    private WrapRecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    private LeagueFilterView filterView;
    private CompetitionPresenter competitionPresenter;
    private LeaguePresenter leaguePresenter;
    private EventAdapter eventAdapter;
    /**
     * Backing list shared with the adapter. Every adapter built in initAdapter wraps this same
     * instance, so it is cleared and appended in place and never replaced.
     */
    private List<LsEventListBean> events = new ArrayList<>();
    private BannerPager bannerPager;
    private ImageView floatButton;//刷新按钮
    private View refreshContainer;//刷新容器
    private String sportFid;//固定参数
    private String sportId;//固定参数
    private String leagueId;//赛事筛选
    private String isLs;

    /**
     * Set when the hide or show animation starts, so later scroll events in the same direction
     * return early instead of restarting the animation.
     */
    private boolean headerHidden;//刷新按钮是否隐藏
    private SystemPresenter systemPresenter;//用于广告
    /**
     * Set to 3 by the guide event and reset to 0 by onAdvertList. While it is 3, an advert answer
     * only redraws the banner and does not request events.
     */
    private int guideStatus;//默认0
    private long lastClickTime;//列表点击防抖
    private long lastBannerClickTime;// 广告点击防抖
    /**
     * page starts at 1, is reset to 1 by a refresh and is raised by load more. pageSize is sent to
     * the presenter as text.
     */
    private int pageSize = 10;
    private int page = 1;
    /**
     * Both bounds are in seconds. The default window runs from now to eight days minus one second
     * later: 3600*24*8-1 = 691199, so a start of 1,000,000 gives an end of 1,691,199.
     */
    private Long startTime = DateUtils.getCurrentTime() / 1000;
    private Long endTime = DateUtils.getCurrentTime() / 1000 + 3600 * 24 * 8 - 1;
    /**
     * Last advert list received, copied in onAdvertList. It stays null until then, and while it is
     * null the page 1 header hides its banner.
     */
    List<AdvertBean> adverts;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_list2;
    }

    @Override
    protected void initData() {
        // Each presenter takes this fragment as its view, so results arrive in the callbacks
        // below. All three must exist before initList, which makes the first requests.
        competitionPresenter = new CompetitionPresenter(getContext(), this);
        leaguePresenter = new LeaguePresenter(getContext(), this);
        systemPresenter = new SystemPresenter(getContext(), this);
        initView(rootView);
        initList();
    }
    //endregion

    //region 初始化
    private void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshView);
        filterView = view.findViewById(R.id.leagueFilterView);
        floatButton = view.findViewById(R.id.ivFloat);
        refreshContainer = view.findViewById(R.id.flRefresh);

        // Spins the button and disables it so it cannot be tapped again. Both are undone in
        // onLsList when the list answer arrives, and the 800 ms delay lets the spin show before
        // the refresh starts.
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载动画
                Animation operatingAnim = AnimationUtils.
                        loadAnimation(getContext(), R.anim.rotaterepeat);
                floatButton.startAnimation(operatingAnim);
                floatButton.setEnabled(false);
                DelayUtils.getInstance().delay(800, new DelayUtils.DelayCallback() {
                    @Override
                    public void onFinish() {
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });


        // Slides the refresh container out when the list scrolls down and back in when it scrolls
        // up. headerHidden keeps a running animation from being restarted on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Animation animation;
                if (dy > 0) {//向下滚动
                    if (headerHidden) {
                        return;
                    }
                    LogUtil.debug("dy:" + dy);
                    animation = AnimationUtils.makeOutAnimation(getActivity(), true);
                    refreshContainer.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The flag is set at the start, not the end, so the next onScrolled
                            // with dy > 0 already returns early while the slide is still running.
                            headerHidden = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Visibility changes only when the animation ends, so the slide itself
                            // stays visible.
                            refreshContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else if (dy < 0) {//向上滚动
                    if (!headerHidden) {
                        return;
                    }
                    LogUtil.debug("dy:" + dy);

                    animation = AnimationUtils.makeInAnimation(getActivity(), false);
                    refreshContainer.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            headerHidden = false;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            refreshContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });

        // The filter gets the alternate colour only on the home tab (empty sportId) with isLs
        // equal to "0".
        filterView.setColor(TextUtils.isEmpty(sportId) && isLs.equals("0"));
        filterView.setListener(this);//用于监听赛事时间
    }

    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        // onRefresh clears events, sets page to 1, shows the list again and rebuilds the adapter
        // before loading. onRefreshLoadMore only advances page, so onLsList appends the next page
        // to the rows already held.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("tab", sportFid);
                // Records an analytics event tagged with the sport tab for each pull-to-refresh.
                MobclickAgent.onEventObject(getContext(), "num_elctricmatch_refresh", map);

                events.clear();
                page = 1;
                rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
                rootView.findViewById(R.id.refreshView).setVisibility(View.VISIBLE);
                // Rebuilding the adapter drops the end-item and no-more state left by the last
                // load. The spacing decoration is not added twice because initAdapter checks the
                // decoration count.
                initAdapter();
                loadEvents();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                loadEvents();
            }
        });
        // Leagues and the first page are requested together, and their answers arrive
        // independently through onLeagueBeanList and onLsList.
        leaguePresenter.getLeagueList(sportFid, sportId);
        loadEvents();
    }


    //endregion

    //region 获取数据

    /**
     * 加载赛事列表
     */
    private void loadEvents() {
        //判断是否为主页
        if (sportId == null || TextUtils.isEmpty(sportId)) {
            //如果不是审核
            if (!XApplication.APP_CHECK_CACHE) {
                //从缓存中拿到引导信息
                int guide = SharedPreferencesHelper.getInstance().getInteger("guide_1");
                //开启了请求广告
                if (guide == 1) {
                    // On the home tab, outside check mode and with guide flag 1, adverts are
                    // fetched first. The event request is then made from onAdvertList instead, so
                    // the advert data is stored before page 1 arrives.
                    systemPresenter.getAdvertList("awt.adverts.market.a" + sportFid);
                    return;
                }
            } else {
                // In check mode the banner is hidden and events are loaded directly below.
                if (bannerPager != null) {
                    bannerPager.setVisibility(View.GONE);
                }
            }
        }
        // A null endTime means no upper bound and is sent as null. leagueId is null until a league
        // is picked, and page goes as a number while the size goes as text.
        competitionPresenter.getEventList(sportFid, startTime + "", endTime == null ? null : endTime + "", leagueId, sportId, null, "0",
                null, null, null, null, pageSize + "", page);
    }

    //endregion

    //region 事件
    @Override
    public void onEventSelected(int position, String gameId, String homeId) {
    }

    @Override
    public void 选择赛事(LeagueBean leagueBean) {
        // Picking a league stores its id and restarts the list through autoRefresh. leagueId stays
        // set for later loads and time changes.
        leagueId = leagueBean.get_id();
        refreshLayout.autoRefresh();

        Map<String, Object> map = new HashMap<>();
        map.put("tab", leagueBean.getName());
        MobclickAgent.onEventObject(getContext(), "num_elctricmatch_League", map);
    }

    @Override
    public void onEventListSelected(LsEventListBean lsEventListBean) {
        // Ignores taps within 2000 ms of the last accepted one. An accepted tap at 10,000 ms
        // blocks one at 11,500 ms (12,000 > 11,500) but lets one at 12,001 ms through.
        if (lastClickTime + 2000 > System.currentTimeMillis()) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        Map<String, Object> map = new HashMap<>();
        map.put("tab", "电竞赛事-进入赛事详情");
        MobclickAgent.onEventObject(getContext(), "num_elctricmatch_list", map);

        // Passes league, time, team names and logos, the match id and this tab's sport ids to the
        // details screen.
        Intent intent = new Intent(getContext(), CompetitionDetailsActivity.class);
        intent.putExtra("leagueName", lsEventListBean.getLeague().getName());
        intent.putExtra("openTime", lsEventListBean.getBegin_time());
        intent.putExtra("homeName", lsEventListBean.getHome_team().getName());
        intent.putExtra("awayName", lsEventListBean.getAway_team().getName());
        intent.putExtra("homeLogo", lsEventListBean.getHome_team().getIcon());
        intent.putExtra("awayLogo", lsEventListBean.getAway_team().getIcon());
        intent.putExtra("competitionId", lsEventListBean.get_id());
        intent.putExtra("sportId", sportId);
        intent.putExtra("sportFId", sportFid);
        startActivity(intent);

    }

    @Override
    public void 选择时间(TimeBean timeBean) {
        // The chosen entry's match time becomes the start. Only the last-seven-days label gets an
        // end of start plus 604,800 seconds (3600*24*7), so a start of 1,000,000 ends at
        // 1,604,800. Every other entry leaves endTime null, which sends no upper bound.
        startTime = timeBean.getMatch_time();
        endTime = timeBean.getTime().equals("最近七天") ? startTime + 3600 * 24 * 7 : null;
        refreshLayout.autoRefresh();
    }
    //endregion

    //region 接口回调

    @Override
    public void onFailure(int from) {
    }

    @Override
    public void onSuccess(int from) {

    }

    @Override
    public void onLsBean(LsEventListBean lsEventListBean) {
    }

    @Override
    public void onLsGameList(List<GameTitleBean> list) {

    }

    @Override
    public void onLsHomeList(LsEventListDataBean lsEventListDataBeans) {
    }

    @Override
    public void onLeagueBeanList(List<LeagueBean> list) {
        // Fills the league list and the time list of the filter once leagues arrive.
        filterView.setLeagueList(list);
        filterView.setTimeBeanList(true);
    }

    @Override
    public void onLsList(List<LsEventListBean> list) {
        // The empty view is toggled only on page 1. An empty later page leaves the existing rows
        // shown and only turns off load more.
        if (page == 1) {//刷新
            if (list == null || list.size() == 0) {
                rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.refreshView).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
                rootView.findViewById(R.id.refreshView).setVisibility(View.VISIBLE);
            }
        }

        // Re-enables the floating button and stops the spin started by its click handler, whether
        // rows came back or not.
        floatButton.setEnabled(true);
        floatButton.clearAnimation();

        // The list keeps one end placeholder at its tail. It is removed before new rows are
        // appended so that it stays last, and it is added back below.
        if (events != null && events.size() > 0) {
            if (events.get(events.size() - 1).isEnd()) {
                LogUtil.debug("暂无赛事 ：加载更多 移除最后一条空数据");
                events.remove(events.size() - 1);
            }
        }
        // A null or empty answer turns off load more and marks the adapter as having no more data.
        // Otherwise the rows are appended and load more stays on.
        if (list == null || list.size() == 0) {//没有更多数据
            refreshLayout.setLoadMore(false);
            eventAdapter.setNoMoreData(true);
        } else {
            events.addAll(list);
            refreshLayout.setLoadMore(true);
            eventAdapter.setNoMoreData(false);
        }

        if (page == 1) {
            if (events != null && events.size() > 0) {
                // The first row decides the layout. When it is finished (is_finish 1), the
                // placeholder uses the no-event layout and the filter is hidden; otherwise the
                // filter shows and a banner header is added. The placeholder copies the last row's
                // begin time so that it falls in the same day group.
                if (events.get(0).getIs_finish() == 1) {
                    LogUtil.debug("暂无赛事 ：刷新 添加最后一条空数据");
                    LsEventListBean lsEventListBean = new LsEventListBean();
                    lsEventListBean.setEnd(true);
                    lsEventListBean.setBegin_time(events.get(events.size() - 1).getBegin_time());
                    events.add(lsEventListBean);
                    eventAdapter.setHasEndItem(true);
                    eventAdapter.endItemEnabled = true;
                    eventAdapter.setEndLayoutId(R.layout.layout_no_event);
                    filterView.setVisibility(View.GONE);
                } else {
                    eventAdapter.endItemEnabled = false;
                    filterView.setVisibility(View.VISIBLE);
                    LsEventListBean lsEventListBean = new LsEventListBean();
                    lsEventListBean.setEnd(true);
                    lsEventListBean.setBegin_time(events.get(events.size() - 1).getBegin_time());
                    events.add(lsEventListBean);
                    eventAdapter.setHasEndItem(true);
                    eventAdapter.endItemEnabled = true;
                    // A header holding a banner pager is inflated and added on this path, and
                    // bannerPager now points at it. showBanner and loadEvents act on this pager.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_event_advi, recyclerView, false);
                    bannerPager = view.findViewById(R.id.bannerPager);
                    recyclerView.addHeaderView(view);
                    // The banner shows only outside check mode, with guide flag 1 and adverts
                    // already received. With guide flag 1 but no adverts, or in check mode, it is
                    // hidden.
                    if (!XApplication.APP_CHECK_CACHE) {
                        //从缓存中拿到引导信息
                        int guide = SharedPreferencesHelper.getInstance().getInteger("guide_1");
                        //开启了请求广告
                        if (guide == 1) {
                            if (adverts != null) {
                                showBanner(adverts);
                            } else {
                                bannerPager.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        bannerPager.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Load-more path: page 1 has returned rows, so the placeholder it added goes back at
            // the tail.
            if (events.size() > 0) {
                LogUtil.debug("暂无赛事 ：加载更多 添加最后一条空数据");
                LsEventListBean lsEventListBean = new LsEventListBean();
                lsEventListBean.setEnd(true);
                lsEventListBean.setBegin_time(events.get(events.size() - 1).getBegin_time());
                events.add(lsEventListBean);
            }
        }


        // Numbers day groups: headerId grows by one whenever a row's formatted day differs from
        // the row before it. Begin times on days A, A, B, C give ids 0, 0, 1, 2.
        if (events != null) {
            long index = 0;
            for (int i = 0; i < events.size(); i++) {
                LsEventListBean lsEventListBean = events.get(i);
                String thisDay = DateUtils.formatDay(lsEventListBean.getBegin_time() + "", true);
                if (i > 0) {
                    String lastDay = DateUtils.formatDay(events.get(i - 1).getBegin_time() + "", true);
                    if (!thisDay.equals(lastDay)) {
                        index++;
                    }
                }
                lsEventListBean.setHeaderId(index);
            }
        }
        // Both finish calls are made whichever of refresh or load more started the request, and
        // then the adapter is redrawn.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        eventAdapter.notifyDataSetChanged();
    }

    public void showBanner(List<AdvertBean> bannerAdverts) {
        // bannerPager exists only after a page 1 header has been added. Before that the call does
        // nothing.
        if (bannerPager == null) {
            return;
        }
        // An empty advert list hides the banner, as no list does.
        if (bannerAdverts.isEmpty()) {
            bannerPager.setVisibility(View.GONE);
            return;
        }
        bannerPager.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerPager.getLayoutParams();
        // The height comes from the first advert only: half its height value, in dp. A height of
        // 300 gives 150 dp.
        layoutParams.height = DpUtils.dp2px(getContext(), bannerAdverts.get(0).getHeight() / 2);
        bannerPager.setLayoutParams(layoutParams);

        // The first advert's rotation time is used as the turning interval and also decides below
        // whether turning starts.
        int rotation_time = bannerAdverts.get(0).getRotation_time();
        BannerConfig bannerConfig;
        // A single advert neither loops nor shows indicators and is never turned. Two or more
        // loop, show indicators and use rotation_time as the interval.
        if (bannerAdverts.size() == 1) {
            bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                    .setLoop(false)
                    .setIndicatorVisibility(View.GONE)
                    .build();
        } else {
            bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                    .setLoop(true)
                    .setIndicatorVisibility(View.VISIBLE)
                    .setIndicatorPosition(13)
                    .setIndicatorSpacing(8)
                    .setIndicatorWidth(12)
                    .setIndicatorHeight(10)
                    .setIndicatorColors(ContextCompat.getColor(getContext(), R.color.white_80), ContextCompat.getColor(getContext(), R.color.color_80ff6600))
                    .setInterval(rotation_time)
                    .build();
        }

        // Rounds the banner's corners by 5 dp through outline clipping, which is available only
        // from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bannerPager.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DpUtils.dp2px(getContext(), 5));
                }
            });
            bannerPager.setClipToOutline(true);
        }


        bannerPager.setBannerConfig(bannerConfig)
                .setOnBannerClickListener((view, position) -> {
                    // Ignores clicks within 1500 ms of the last accepted one, and 0 means no click
                    // has been accepted yet. Because the test is >=, a click exactly 1500 ms later
                    // is still ignored.
                    if (lastBannerClickTime > 0) {
                        if (lastBannerClickTime + 1500 >= System.currentTimeMillis()) {
                            return;
                        }
                    }
                    lastBannerClickTime = System.currentTimeMillis();
                    // Adverts flagged is_login 1 stop here when LoginUtils.needLogin returns true.
                    if (bannerAdverts.get(position).getIs_login() == 1) {
                        if (LoginUtils.needLogin(getContext())) {
                            LogUtil.debug("未登录");
                            return;
                        }
                    }
                    // link_type chooses the target: 1 opens an article by id, 2 a web page, 3
                    // match details, 4 a live room through the router, and 5 scheme details. Any
                    // other value does nothing.
                    if (bannerAdverts.get(position).getLink_type() == 1) {//跳转新闻或者文章
                        Map<String, Object> map = new HashMap<>();
                        map.put("tab", "文章");
                        MobclickAgent.onEventObject(getContext(), "num_headlines_forecast", map);

                        startActivity(new Intent(getContext(), NewsInfoDataActivity.class)
                                .putExtra("id", bannerAdverts.get(position).getLink_url()));
                    } else if (bannerAdverts.get(position).getLink_type() == 2) {//网页
                        // Web links are skipped when empty or equal to the text "undefined". The
                        // url and title go to the page screen as a JSON string under "json".
                        if (!TextUtils.isEmpty(bannerAdverts.get(position).getLink_url()) && !"undefined".equals(bannerAdverts.get(position).getLink_url())) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("location", bannerAdverts.get(position).getLink_url());
                                jsonObject.put("title", bannerAdverts.get(position).getTitle());
                                Intent intent = new Intent(getContext(), X5PopActivity.class);
                                intent.putExtra("json", jsonObject.toString());
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (bannerAdverts.get(position).getLink_type() == 3) {//详情页
                        // link_url holds a sport fid and a competition id separated by a comma:
                        // "a,b" gives sportFId "a" and competitionId "b".
                        String[] split = bannerAdverts.get(position).getLink_url().split(",");
                        Intent intent = new Intent(getContext(), CompetitionDetailsActivity.class);
                        intent.putExtra("sportFId", split[0]);
                        intent.putExtra("competitionId", split[1]);
                        startActivity(intent);
                    } else if (bannerAdverts.get(position).getLink_type() == 4) {//直播间
                        LiveVideoDataBean dataBean = new LiveVideoDataBean();
                        // For live rooms, link_url is used as the room id.
                        dataBean.setRoom_id(bannerAdverts.get(position).getLink_url());
                        ARouter.getInstance().build("/live/LiveRoom")
                                .withString("title", "直播房间")
                                .withSerializable("bean", dataBean)
                                .navigation();
                    } else if (bannerAdverts.get(position).getLink_type() == 5) {//方案
                        startActivity(new Intent(getContext(), SchemeDetailsV4Activity.class)
                                .putExtra("scheme_id", bannerAdverts.get(position).getLink_url()));
                    }

                }).setPages(bannerAdverts, new com.joker.pager.holder.ViewHolderCreator<AdvertViewHolder>() {
            @Override
            public AdvertViewHolder createViewHolder() {
                // Each banner page inflates its own image layout, which AdvertViewHolder then
                // binds.
                View bannerView = LayoutInflater.from(EventListFragment.this.getContext()).inflate(R.layout.top_image_item_user, null);
                return new AdvertViewHolder(bannerView);
            }
        });
        // Multi-advert banners turn only when rotation_time is at least 1000. A smaller value
        // stops turning, so 800 leaves the pages still.
        if (bannerAdverts.size() != 1) {
            if (rotation_time >= 1000) {
                bannerPager.startTurning();
            } else {
                bannerPager.stopTurning();
            }
        }

    }


    //endregion

    //region 其他方法

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // The adapter wraps the shared events list, with the match row layout, a day header layout
        // and a no-more footer.
        eventAdapter = new EventAdapter(getActivity(), events, R.layout.item_event);
        eventAdapter.setHeaderLayoutId(R.layout.item_event_i);
        eventAdapter.setNoMoreLayoutId(R.layout.list_no_more_data_item_jian10dp);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(eventAdapter));
        }
        eventAdapter.setListener(this);
        recyclerView.setAdapter(eventAdapter);
    }

    /**
     * 到底了
     */
    public void showEndOfList() {
        // Turns on the adapter's no-more footer and redraws the list.
        eventAdapter.setShowNoMore(true);
        eventAdapter.notifyDataSetChanged();
    }

    private class AdvertViewHolder extends com.joker.pager.holder.ViewHolder<AdvertBean> {
        private ImageView adImage;

        private AdvertViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.imgView);
        }

        @Override
        public void onBindView(View view, AdvertBean advertBean, int position) {
            // Binding is skipped once the fragment has no context. The image is loaded with the
            // application context.
            if (EventListFragment.this.getContext() == null) {
                return;
            }
            Glide.with(MainApplication.getAppContext())
                    .load(advertBean.getImage_url()).into(adImage);

        }
    }

    @Override
    public void onAdvertList(List<AdvertBean> adverts) {
        // A copy of the adverts is kept for the page 1 header that onLsList builds later. A null
        // answer skips this and still requests events.
        if (adverts != null) {
            this.adverts = new ArrayList<>();
            this.adverts.addAll(adverts);
            // After guide step 3 the list is already loaded, so the adverts only redraw the banner
            // and status returns to 0.
            if (guideStatus == 3) {
                guideStatus = 0;
                showBanner(adverts);
                eventAdapter.notifyDataSetChanged();
                return;
            }
        }
        // Same event request as loadEvents, made here because loadEvents returned early to fetch
        // adverts first.
        competitionPresenter.getEventList(sportFid, startTime + "", endTime == null ? null : endTime + "", leagueId, sportId, null, "0",
                null, null, null, null, pageSize + "", page);
    }


    @Override
    public void onNavigationList(NavigationListBean navigationListBeans) {
    }

    @Override
    public void onTimeList(List<TimeBean> timeBeans) {
    }

    @Override
    public void onIntroBean(IntroBean introBean) {
    }

    @Override
    public void onVideoList(List<VideoBean> videoBeans) {
    }

    @Override
    public void onRankList(List<RankBean> list) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments fix the tab for the fragment's life. sportId and isLs are read by
        // initView, and sportFid is sent with every request.
        if (getArguments() != null) {
            sportFid = getArguments().getString("sport_fid");
            sportId = getArguments().getString("sport_id");
            isLs = getArguments().getString("isLS");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-turning when the fragment is destroyed.
        if (bannerPager != null) {
            bannerPager.stopTurning();
        }
    }


    @Subscribe
    public void onEventGuideEvent(GuideEvent guideBean) {
        // Guide step 3 sets guideStatus to 3. On the home tab, outside check mode and with guide
        // flag 1, it fetches adverts again, and onAdvertList then shows the banner without
        // reloading events.
        if (guideBean.getStep() == 3) {
            guideStatus = 3;
            //不是主页tab 或者 是审核
            if ((sportId != null && !TextUtils.isEmpty(sportId)) || XApplication.APP_CHECK_CACHE) {
                return;
            }
            //从缓存中拿到引导信息
            int guide = SharedPreferencesHelper.getInstance().getInteger("guide_1");
            //开启了请求广告
            if (guide == 1) {
                systemPresenter.getAdvertList("awt.adverts.market.a" + sportFid);
            }
        }
    }
    //endregion
}
