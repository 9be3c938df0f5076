/*
 * Builds the header of a news list: an advert banner, a scrolling bulletin of top schemes, a
 * horizontal strip of latest events and an optional two-column grid of live rooms. initPresenters
 * creates four presenters and inflates the header into the inherited recyclerView. It then calls
 * initViews, which binds the views and calls loadData to fire the requests. Each presenter answers
 * through one contract callback (onAdvertList, onLsHomeList, onSchemeListTop, onLiveRoomList),
 * which fills a shared list and refreshes its adapter or view. The live section depends on
 * APP_CHECK_CACHE being false and the stored "awt.module.live.enabled" flag being "true", checked
 * both when laying out and when loading.
 */
package com.tornetec.event.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.app.libs.base.MainApplication;
import com.app.libs.utils.LoginUtils;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.contract.LiveRoomContract;
import com.dalmenex.mvp.contract.SchemeContract;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.dalmenex.mvp.presenter.LiveRoomPresenter;
import com.dalmenex.mvp.presenter.SchemePresenter;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.home.k.EventListAdapter;
import com.tornetec.event.ui.home.k.LiveRoomAdapter;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;
import com.tornetec.event.utils.ImageLoader;
import com.tornetec.event.utils.banner.BannerConfig;
import com.tornetec.event.utils.banner.BannerPager;
import com.umeng.analytics.MobclickAgent;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.library.adapter.BulletinAdapter;
import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 新闻首页
 */
public class NewsHomeFragment extends BaseHomeFragment implements SystemContract.View, CompetitionContract.View, SchemeContract.View, LiveRoomContract.View {

    /**
     * Created in initPresenters; each presenter reports back through the matching View callback
     * implemented below.
     */
    private SystemPresenter systemPresenter;
    private CompetitionPresenter competitionPresenter;
    private SchemePresenter schemePresenter;
    private LiveRoomPresenter liveRoomPresenter;

    /**
     * Configured and filled in onAdvertList and stopped in onDestroy.
     */
    private BannerPager<AdvertBean> bannerPager;
    private BulletinView bulletinView;

    private TextView timeText;
    private RecyclerView eventRecommendView;
    private EventListAdapter eventAdapter;

    private LinearLayout eventMoreLayout;

    private RecyclerView liveRecyclerView;
    private LiveRoomAdapter liveAdapter;

    /**
     * The same list object is handed to TopSchemeAdapter, so the bulletin click can index it with
     * the position the bulletin reports.
     */
    private List<SchemeBean> schemeList = new ArrayList<>();
    /**
     * Passed to EventListAdapter by reference, so onLsHomeList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<LsEventListBean> eventList = new ArrayList<>();
    /**
     * Shared with LiveRoomAdapter in the same way; onLiveRoomList replaces its contents.
     */
    private List<LiveVideoDataBean> liveList = new ArrayList<>();

    /**
     * Header inflated in initPresenters; later callbacks look up the live section (llLive) inside
     * it.
     */
    View headView;

    /**
     * Time in milliseconds of the last banner click that was acted on; 0 means no click has been
     * accepted yet.
     */
    private long lastClickTime;

    /**
     * Expects headView to be inflated and the presenters to exist, because it ends the event setup
     * by calling loadData.
     */
    private void initViews(View v) {

        bannerPager = v.findViewById(R.id.banner_pager);
        bulletinView = v.findViewById(R.id.bulletin_view);
        // A bulletin click logs the "num_headlines_forecast" analytics event with tab 方案 and opens
        // the scheme details for the item at that position in schemeList.
        bulletinView.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int position) {
                Map<String,Object> map=new HashMap<>();
                map.put("tab","方案");
                MobclickAgent.onEventObject(getContext(),"num_headlines_forecast",map);
                startActivity(new Intent(getContext(), SchemeDetailsV4Activity.class)
                        .putExtra("scheme_id", schemeList.get(position).get_id()));
            }
        });


        eventMoreLayout = v.findViewById(R.id.llEventMore);
        // initPresenters replaces this listener right after initViews returns, so the "more" row
        // ends up posting a TabEvent instead.
        eventMoreLayout.setOnClickListener(this);

        timeText = v.findViewById(R.id.tvTimeFormat);
        eventRecommendView = v.findViewById(R.id.rvEventRecommend);
        // One row laid out horizontally, which gives a sideways-scrolling strip of events.
        eventRecommendView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        eventAdapter = new EventListAdapter(getContext(), eventList);
        eventRecommendView.setAdapter(eventAdapter);
        // Requests every section's data as soon as the event adapter exists.
        loadData();

        liveRecyclerView = v.findViewById(R.id.recyclerViewLive);
        TextView title = v.findViewById(R.id.tvTitleLive);
        liveRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        liveAdapter = new LiveRoomAdapter(getActivity(), liveList, R.layout.item_live_room);
        liveRecyclerView.setAdapter(liveAdapter);
        // Same gate as in loadData; when it fails the section is hidden and no live list is
        // requested. The title comes from preferences, with a default when none is stored.
        if (!XApplication.APP_CHECK_CACHE&&"true".equals(SharedPreferencesHelper.getInstance().getString("awt.module.live.enabled","false"))) {
            v.findViewById(R.id.llLive).setVisibility(View.VISIBLE);
            title.setText(SharedPreferencesHelper.getInstance().getString("awt.module.live.title","看直播 玩竞猜 拿奖励"));
        }else
            v.findViewById(R.id.llLive).setVisibility(View.GONE);


    }

    @Override
    public void onPositionChanged(int position) {

    }

    /**
     * Presenters must be created before initViews, because initViews calls loadData, which uses
     * all four. The header is inflated against recyclerView without being attached, and is then
     * added as a header view.
     */
    @Override
    protected void initPresenters() {
        this.systemPresenter = new SystemPresenter(getContext(), this);
        this.competitionPresenter = new CompetitionPresenter(getContext(), this);
        this.schemePresenter = new SchemePresenter(getContext(), this);
        this.liveRoomPresenter = new LiveRoomPresenter(getContext(), this);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.news_top_head, recyclerView, false);
        recyclerView.addHeaderView(headView);
        initViews(headView);
        // The "more events" row does not open a screen itself; it posts TabEvent(2, 1) on the
        // default EventBus for whatever listens there.
        eventMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TabEvent(2, 1));
            }
        });
    }


    @Override
    protected void loadData() {
        // Each request answers asynchronously: adverts go to onAdvertList, latest events to
        // onLsHomeList and top schemes to onSchemeListTop.
        systemPresenter.getAdvertList("awt.adverts.headline");
        competitionPresenter.getEventLatestList("5");
        schemePresenter.getSchemeListTop("1", "5", null, null, null, null, null, null, "1", null);
        // The live room request is skipped under the same conditions that hide the live section in
        // initViews.
        if (!XApplication.APP_CHECK_CACHE&&"true".equals(SharedPreferencesHelper.getInstance().getString("awt.module.live.enabled","false")))
        liveRoomPresenter.getLiveRoomList(null,null,null,null);
    }

    /**
     * 轮播图
     */
    @Override
    public void onAdvertList(List<AdvertBean> list) {
        // A null or empty list hides the banner entirely.
        if (list != null && list.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            // The first advert's rotation_time sets the interval for the whole banner.
            int time = list.get(0).getRotation_time();
            BannerConfig bannerConfig;
            // A single advert gets no loop and no indicator, and the start/stop step below is
            // skipped for it.
            if (list.size() == 1)
                bannerConfig = new BannerConfig.BannerConfigBuilder(getContext()).setLoop(false).setIndicatorVisibility(View.GONE).build();
            else
                bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                        .setLoop(true).setIndicatorVisibility(View.VISIBLE)
                        .setIndicatorWidth(13).setIndicatorHeight(8).setIndicatorMargin(12).setIndicatorBottomMargin(10)
                        .setIndicatorColors(ContextCompat.getColor(getContext(), R.color.white_80), ContextCompat.getColor(getContext(), R.color.color_80ff6600))
                        .setInterval(time).build();

            bannerPager.setConfig(bannerConfig).setOnItemClickListener((index, position) -> {
                    // ignore clicks within 1.5 seconds of the previous one
                    if(lastClickTime>0&&lastClickTime+1500>=System.currentTimeMillis())return;
                    lastClickTime=System.currentTimeMillis();
                    // Adverts with is_login 1 do nothing while LoginUtils.needLogin reports that
                    // login is required.
                    if (list.get(position).getIs_login()==1&& LoginUtils.needLogin(getContext())) {
                        LogUtil.print("未登录");
                        return;
                    }
                    // link_type chooses the target: 1 an article by id, 2 a web page, 3
                    // competition details, 4 a live room and 5 scheme details. Any other value
                    // does nothing.
                    if (list.get(position).getLink_type()==1){
                        Map<String,Object> map=new HashMap<>();
                        map.put("tab","文章");
                        MobclickAgent.onEventObject(getContext(),"num_headlines_forecast",map);
                        startActivity(new Intent(getContext(), NewsInfoDataActivity.class)
                                .putExtra("id", list.get(position).getLink_url()));
                    }else
                    if (list.get(position).getLink_type()==2){
                        // An empty URL or the literal text "undefined" opens nothing.
                        if (TextUtils.isEmpty(list.get(position).getLink_url())||"undefined".equals(list.get(position).getLink_url()))
                            return;
                        // X5PopActivity receives one JSON string carrying the link as "location"
                        // and the advert title as "title".
                        JSONObject json=new JSONObject();
                        try {
                            json.put("location",list.get(position).getLink_url());
                            json.put("title",list.get(position).getTitle());
                            Intent intent = new Intent(getContext(), X5PopActivity.class);
                            intent.putExtra("json",json.toString());
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    if (list.get(position).getLink_type()==3){
                        // link_url holds two comma-separated ids, sport first and competition
                        // second; for example "1,234" gives sportFId "1" and competitionId "234".
                        String[] ids= list.get(position).getLink_url().split(",");
                        startActivity(new Intent(getContext(), CompetitionDetailsActivity.class)
                                .putExtra("sportFId", ids[0])
                                .putExtra("competitionId", ids[1])
                        );
                    }else  if (list.get(position).getLink_type()==4) {
                        // Only the room id is set on a fresh bean, which is passed as "bean" to
                        // the "/live/LiveRoom" route.
                        LiveVideoDataBean  videoDataBean=new LiveVideoDataBean();
                        videoDataBean.setRoom_id(list.get(position).getLink_url());
                        ARouter.getInstance().build("/live/LiveRoom").withString("title", "直播房间")
                                .withSerializable("bean",videoDataBean).navigation();
                    }else if (list.get(position).getLink_type()==5){
                        startActivity(new Intent(getContext(), SchemeDetailsV4Activity.class)
                                .putExtra("scheme_id", list.get(position).getLink_url()));
                    }


            }).setData(list, new com.joker.pager.holder.ViewHolderCreator<AdvertViewHolder>() {
                @Override
                public AdvertViewHolder createViewHolder() {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.top_image_item, null);
                    return new AdvertViewHolder(v);
                }
            });
            // With several adverts, autoplay runs only when the interval is at least 1000. For
            // example, 3000 starts the banner and 500 stops it.
            if (list.size() != 1) {
                if (time >= 1000)
                    bannerPager.start();
                else
                    bannerPager.stop();
            }
        } else
            bannerPager.setVisibility(View.GONE);
    }

    /**
     * Banner page holder that shows one advert image.
     */
    private class AdvertViewHolder extends com.joker.pager.holder.ViewHolder<AdvertBean> {

        private ImageView imageView;

        private AdvertViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgView);
        }

        @Override
        public void onBindView(View v, AdvertBean bean, int position) {
            // Skips loading once the fragment has no context; Glide is given the application
            // context rather than the fragment's.
            if (NewsHomeFragment.this.getContext() == null) return;
            com.bumptech.glide.Glide.with(MainApplication.getAppContext()).load(bean.getImage_url()).into(imageView);
        }
    }


    @Override
    public void onLsList(List<LsEventListBean> list) {

    }

    @Override
    public void onLsBean(LsEventListBean bean) {

    }

    @Override
    public void onTimeList(List<TimeBean> list) {

    }

    @Override
    public void onIntroBean(IntroBean list) {

    }

    @Override
    public void onLsGameList(List<GameTitleBean> list) {

    }

    @Override
    public void onRankList(List<RankBean> list) {

    }

    /**
     * A null result changes nothing. Otherwise the tips text replaces the time label only when it
     * is non-empty, and eventList is always cleared. Empty or missing rows hide both the strip and
     * the "more" row, and the adapter is notified either way.
     */
    @Override
    public void onLsHomeList(LsEventListDataBean list) {
        if (list!=null){
            if(!TextUtils.isEmpty(list.getTips())){
                timeText.setText(list.getTips());
            }
            eventList.clear();
            List<LsEventListBean>   newList=list.getRows();
            if (newList != null && newList.size() > 0)   {
                eventRecommendView.setVisibility(View.VISIBLE);
                eventMoreLayout.setVisibility(View.VISIBLE);
                eventList.addAll(newList);
            }else {
                eventRecommendView.setVisibility(View.GONE);
                eventMoreLayout.setVisibility(View.GONE);
            }
            eventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVideoList(List<VideoBean> list) {

    }

    @Override
    public void onNavigationList(NavigationListBean list) {

    }

    @Override
    public void onSchemeList(List<SchemeBean> list) {

    }

    @Override
    public void onSchemeInfo(SchemeBean bean) {

    }

    /**
     * A null or empty result leaves the previous schemes and bulletin as they were. Otherwise the
     * list is refilled and a new adapter is set, but only while the fragment still has a context.
     */
    @Override
    public void onSchemeListTop(List<SchemeBean> list) {
        if (list != null && list.size() > 0) {
            schemeList.clear();
            schemeList.addAll(list);
            if (getContext() != null) {
                if (schemeList != null && schemeList.size() > 0) {
                    bulletinView.setVisibility(View.VISIBLE);
                    bulletinView.setAdapter(new TopSchemeAdapter(getContext(), schemeList));
                }
            }
        }

    }

    /**
     * Bulletin adapter that inflates a fresh view on every getView call; the item view fields are
     * reassigned each time, so they refer to the most recent view only.
     */
    private class TopSchemeAdapter extends BulletinAdapter<SchemeBean> {
        private YLCircleImageView avatarView;
        private TextView eventView, titleView, leagueNameView, hitView, timeView, coinView;
        private List<SchemeBean> schemes;
        private Context context;

        public TopSchemeAdapter(Context context, List<SchemeBean> datas) {
            super(context, datas);
            this.context = context;
            this.schemes = datas;

        }

        private void initItemViews(View v) {
            avatarView = v.findViewById(R.id.ivHead);
            hitView = v.findViewById(R.id.tvHit);
            leagueNameView = v.findViewById(R.id.tvLeagueName);
            eventView = v.findViewById(R.id.tvEvent);
            timeView = v.findViewById(R.id.tvTime);
            coinView = v.findViewById(R.id.tvCoin);
            titleView = v.findViewById(R.id.tvTitle);
        }

        @Override
        public View getView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_news_top_scheme, null);
            initItemViews(v);
            SchemeBean bean = schemes.get(position);
            // The expert avatar is loaded with R.drawable.user_head as the fallback image.
            ImageLoader.getInstance().display(context, bean.getExpert().getAvatar(), avatarView, R.drawable.user_head);
            leagueNameView.setText(bean.getEvent().getLeague_name());
            // Shows the match as "home name VS away name".
            eventView.setText(bean.getEvent().getHome_team().getName() + " VS " + bean.getEvent().getAway_team().getName());
            // create_time is turned into a string before being passed to DateUtils.format.
            timeView.setText(DateUtils.format("" + bean.getCreate_time(), true));
            long price = bean.getPrice();
            // A positive price is divided by the coin rate and followed by the coin name; for
            // example, price 500 with rate 100 shows 5 plus the name. A price of 0 or less shows
            // 免费.
            coinView.setText(price > 0 ? bean.getPrice() / UserManager.getInstance().getCoinRate() + UserManager.getInstance().getCoinName() : "免费");
            // The coin icon URL comes from preferences under "awt.coin.ico", with a bundled mipmap
            // as placeholder.
            com.bumptech.glide.Glide.with(context).load(SharedPreferencesHelper.getInstance().getString("awt.coin.ico","")).placeholder(R.mipmap.ic_new_top_coin).into((ImageView) v.findViewById(R.id.ivCoin));
            titleView.setText(bean.getTitle());
            return v;
        }
    }

    @Override
    public void onListNvg(List<GameTitleBean> list) {

    }

    @Override
    public void onLiveBean(LiveVideoDataBean bean) {

    }

    @Override
    public void onLiveBean2(LiveVideoDataBean bean) {

    }

    /**
     * 直播房间列表
     */
    @Override
    public void onLiveRoomList(List<LiveVideoDataBean> list) {
     // A null list changes nothing. An empty list hides the live section, and a non-empty one
     // shows the section, replaces liveList and notifies the adapter.
     if (list!=null){

         if (list.size()>0) {
             headView.findViewById(R.id.llLive).setVisibility(View.VISIBLE);
             liveList.clear();
             liveList.addAll(list);
             liveAdapter.notifyDataSetChanged();
         }else headView.findViewById(R.id.llLive).setVisibility(View.GONE);
     }
    }

    @Override
    public void onLiveRoomTypeList(List<NavigationBean> list) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner autoplay once the fragment is destroyed.
        bannerPager.stop();
    }

    @Override
    public void onFailure(int code) {
        super.onFailure(code);
        // Failure code 3001 also hides the live section; other codes get only the base class
        // handling.
        if (code==3001)
        headView.findViewById(R.id.llLive).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both nested lists are made non-focusable again each time the fragment resumes.
        liveRecyclerView.setFocusable(false);
        eventRecommendView.setFocusable(false);
    }

}
