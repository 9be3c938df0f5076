/*
 * Shows the all-experts plan screen: an advert banner, a five-column grid of experts and five sort
 * tabs, each backed by an ExpertListFragment. initData reads "sport_fid" from the arguments and
 * builds the five child pages from that key and a sort field. It adds only the first page to
 * fragment_container and fires the advert and expert requests, whose results land in onAdvertList
 * and onExpertList. Radio buttons route through onClick to selectTab, which hides and shows child
 * pages while currentIndex records the visible one. Pull-to-refresh reloads both requests and each
 * child page; whether it can start is toggled by the app bar offset, grid scrolling and banner
 * dragging.
 */
package com.tornetec.event.ui3;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.libs.base.MainApplication;
import com.app.libs.utils.LoginUtils;
import com.cjj.MaterialRefreshLayout;
import com.hokas.myutils.LogUtil;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.ExpertsPresenter;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.tornetec.event.FragmentActivity;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.home.NewsInfoDataActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui2.expert.ExpertListFragment;
import com.tornetec.event.ui2.expert.scheme.ExpertListAdapter;
import com.tornetec.event.utils.banner.BannerConfig;
import com.tornetec.event.utils.banner.BannerPager;
import com.umeng.analytics.MobclickAgent;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsPlanTjFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        SystemContract.View, ExpertsContract.View {

    private SystemPresenter systemPresenter;
    private ExpertsPresenter expertsPresenter;

    private BannerPager bannerPager;

    private RecyclerView recyclerView;
    private ExpertListAdapter expertAdapter;

    private RadioButton rbOne, rbTwo, rbThree, rbFour, rbFive;
    private RadioGroup radioGroup;
    private AppBarLayout appBarLayout;
    private MaterialRefreshLayout refreshLayout;


    /**
     * Backing list handed to expertAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<ExpertBean> experts = new ArrayList<>();


    /**
     * Five child pages in tab order, index-aligned with rbOne to rbFive and with titles.
     */
    private List<Fragment> pages;
    private List<String> titles;

    /**
     * Defaults to 0, matching the page added and shown in initData; selectTab hides
     * pages.get(currentIndex), so it must name the page that is visible.
     */
    private int currentIndex;

    private void initViews(View view) {
        bannerPager = view.findViewById(R.id.banner_pager);
        recyclerView = view.findViewById(R.id.horizontalRecyclerView);

        rbOne = view.findViewById(R.id.rbOne);
        rbTwo = view.findViewById(R.id.rbTwo);
        rbThree = view.findViewById(R.id.rbThree);
        rbFour = view.findViewById(R.id.rbFour);
        rbFive = view.findViewById(R.id.rbFive);
        radioGroup = view.findViewById(R.id.rgp);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        refreshLayout = view.findViewById(R.id.swipeRefresh);

        view.findViewById(R.id.tvMyFollowExpert).setOnClickListener(v -> {
            if (!LoginUtils.needLogin(getContext())) {
                openActivity(FragmentActivity.class, FragmentActivity.MY_FOLLOW_EXPERT);
            }
        });

        // The offset is 0 while the app bar is fully expanded and negative as it collapses, so
        // pulling to refresh works only with the header fully open.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> refreshLayout.setRefreshable(verticalOffset >= 0));
        refreshLayout.setMaterialRefreshListener(new com.cjj.MaterialRefreshListener(){
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout){
                ExpertsPlanTjFragment.this.onRefresh();
            }
        });
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);
        rbFour.setOnClickListener(this);
        rbFive.setOnClickListener(this);


        // Emptied before the adapter is created so a rebuilt view starts from an empty grid.
        experts.clear();
        // Five spans per row, so five experts fill one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);
        expertAdapter = new ExpertListAdapter(getContext(), experts, R.layout.item_home_expert_v4);
        recyclerView.setAdapter(expertAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LogUtil.log("newState : " + newState);
                // Dragging the grid blocks refresh so the gesture is not taken as a pull; any
                // other state, idle or settling, sets it refreshable again whatever the app bar
                // offset.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    refreshLayout.setRefreshable(false);
                } else {
                    refreshLayout.setRefreshable(true);
                }
            }
        });

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Banner swipes switch the refresh layout with setEnabled, a separate switch from
                // the setRefreshable calls above, and turn it back on for idle or settling.
                refreshLayout.setEnabled(state != ViewPager.SCROLL_STATE_DRAGGING);
            }
        });
    }


    /**
     * Switches the visible child page inside fragment_container without recreating it. Moving to a
     * higher index, e.g. 1 to 3, uses the right-in and left-out animations; a lower one uses the
     * reverse pair. The target is added only on first use, then shown, and the old page is hidden,
     * so each page keeps its state. Selecting the current index runs no transaction. tabPosition
     * must be 0 to 4 because it indexes pages.
     */
    public void selectTab(int tabPosition) {
        if (currentIndex != tabPosition) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            int in;
            int out;
            if (currentIndex < tabPosition) {
                in = R.anim.cu_push_right_in;    // 向左滑动动画
                out = R.anim.cu_push_left_out;
            } else {
                in = R.anim.cu_push_right_out;  // 向右滑动动画
                out = R.anim.cu_push_left_in;
            }
            ft.setCustomAnimations(in, out);
            ft.hide(pages.get(currentIndex));
            if (!pages.get(tabPosition).isAdded()) {
                ft.add(R.id.fragment_container, pages.get(tabPosition));
            }
            // commitAllowingStateLoss lets the switch go through even after state was saved, at
            // the cost of the change not being part of that saved state.
            ft.show(pages.get(tabPosition)).commitAllowingStateLoss();
        }
        // Updated after the commit is queued, so the next call hides the page just shown.
        currentIndex = tabPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_experts_plan_tj_v4;
    }

    @Override
    protected void initData() {
        systemPresenter = new SystemPresenter(getContext(), this);
        expertsPresenter = new ExpertsPresenter(getContext(), this);

        initViews(rootView);

        titles = new ArrayList<>();
        titles.clear();
        titles.add("最新");
        titles.add("价格");
        titles.add("连红");
        titles.add("命中");
        titles.add("免费");

        pages = new ArrayList<>();
        pages.clear();
        LogUtil.log("ExpertsPlanTJFragment : "+ getArguments().getString("sport_fid"));
        // All five pages share the same sport key and differ only in the sort field passed first.
        pages.add(ExpertListFragment.newInstance("create_time", getArguments().getString("sport_fid")));
        pages.add(ExpertListFragment.newInstance("price", getArguments().getString("sport_fid")));
        pages.add(ExpertListFragment.newInstance("red", getArguments().getString("sport_fid")));
        pages.add(ExpertListFragment.newInstance("rate", getArguments().getString("sport_fid")));
        pages.add(ExpertListFragment.newInstance("is_free", getArguments().getString("sport_fid")));

        // Only the first page is attached now; the others are attached by selectTab on first
        // selection.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, pages.get(0))
                .show(pages.get(0))
                .commitAllowingStateLoss();

        systemPresenter.getAdvertList("awt.adverts.scheme");
        // The grid result arrives through onExpertList.
        expertsPresenter.getExpertList("5", "", "1", "return");
    }


    @Override
    public void onFailure(int msgId) {

    }

    @Override
    public void onSuccess(int msgId) {

    }

    @Override
    public void onNavigationList(NavigationListBean navigationListBean) {

    }

    @Override
    public void onAdvertList(List<AdvertBean> advertBeans) {
        // An empty or null list hides the banner entirely.
        if (advertBeans != null && advertBeans.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            // Visibility is set first, then setup stops if the fragment is already detached, since
            // every builder below needs a context.
            if(getContext() == null) return;
            // The first advert's rotation time sets the turn duration and the autoplay check for
            // the whole banner.
            int intervalTime = advertBeans.get(0).getRotation_time();
            // 重新设置Banner配置，使用自定义BannerPager
            BannerConfig.BannerConfigBuilder builder;
            // A single advert gets no loop and no indicator, and the turning check below is
            // skipped for it, so it stays static.
            if (advertBeans.size() == 1) {
                builder = new BannerConfig.BannerConfigBuilder(getContext())
                        .setLoopEnable(false)
                        .setIndicatorVisibility(View.GONE);
            } else {
                builder = new BannerConfig.BannerConfigBuilder(getContext())
                        .setLoopEnable(true)
                        .setIndicatorVisibility(View.VISIBLE)
                        .setIndicatorSize(13)
                        .setIndicatorAlign(8)
                        .setIndicatorMargin(12)
                        .setIndicatorDistance(10)
                        .setIndicatorColor(ContextCompat.getColor(getContext(), R.color.white_80), ContextCompat.getColor(getContext(), R.color.color_80ff6600))
                        .setTurnDuration(intervalTime);
            }
            bannerPager.setConfig(builder.build())
                    .setOnItemClickListener((view, position) -> {
                        // For a logged-out user, adverts with is_login 1 do nothing on tap; the
                        // tap is only logged.
                        if (advertBeans.get(position).getIs_login() == 1 && LoginUtils.isNotLoggedIn(getContext())) {
                            LogUtil.log("未登录");
                            return;
                        }
                        Intent intent;
                        // Besides the marked article and web cases, link_type 3 opens a
                        // competition, 4 a live room and 5 a scheme detail; any other value does
                        // nothing.
                        if (advertBeans.get(position).getLink_type() == 1) {    //文章
                            Map<String, Object> map = new HashMap<>();
                            map.put("tab", "文章");
                            // Only article taps send this analytics event, tagged with the article
                            // tab value.
                            MobclickAgent.onEventObject(getContext(),"num_headlines_forecast",map);
                            intent = new Intent(getContext(), NewsInfoDataActivity.class);
                            // For articles the link URL carries the article id, not a web address.
                            intent.putExtra("id", advertBeans.get(position).getLink_url());
                            ExpertsPlanTjFragment.this.startActivity(intent);
                        } else if (advertBeans.get(position).getLink_type() == 2) { //H5地址
                            // A blank URL or the literal text "undefined" is ignored rather than
                            // opened.
                            if (TextUtils.isEmpty(advertBeans.get(position).getLink_url()) || "undefined".equals(advertBeans.get(position).getLink_url())) {
                                return;
                            }
                            // The web page activity reads location and title from one JSON string
                            // extra.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("location", advertBeans.get(position).getLink_url());
                                jsonObject.put("title", advertBeans.get(position).getTitle());
                                Intent intent1 = new Intent(getContext(), X5PopActivity.class);
                                intent1.putExtra("json", jsonObject.toString());
                                startActivity(intent1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if(advertBeans.get(position).getLink_type() == 3){
                            String link = advertBeans.get(position).getLink_url();
                            // The link holds "sportFId,competitionId"; for example, "1,2345" gives
                            // sportFId "1" and competitionId "2345".
                            String temp[] = link.split(",");

                            intent = new Intent(getContext(), CompetitionDetailsActivity.class);
                            intent.putExtra("sportFId",temp[0]);
                            intent.putExtra("competitionId",temp[1]);
                            startActivity(intent);
                        }else if(advertBeans.get(position).getLink_type() == 4){
                            // For live rooms the link URL is the room id, passed in a bean to the
                            // router path.
                            LiveVideoDataBean bean = new LiveVideoDataBean();
                            bean.setRoom_id(advertBeans.get(position).getLink_url());
                            ARouter.getInstance().build("/live/LiveRoom")
                                    .withString("title", "直播房间")
                                    .withSerializable("bean", bean)
                                    .navigation();
                        }else if(advertBeans.get(position).getLink_type() == 5){
                            startActivity(new Intent(getContext(), SchemeDetailsV4Activity.class)
                                    .putExtra("scheme_id", advertBeans.get(position).getLink_url()));
                        }
                    })
                    .setPages(advertBeans, () -> {
                        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.top_image_item, null);
                        return new AdvertViewHolder(convertView);
                    });

            // With several adverts, a rotation time of 1000 or more starts auto-turning and a
            // smaller one stops it; 3000 turns, 500 does not.
            if (advertBeans.size() != 1) {
                if (intervalTime >= 1000) {
                    bannerPager.startTurning();
                } else {
                    bannerPager.stopTurning();
                }
            }
        } else {
            bannerPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExpertInfo(ExpertBean expert) {

    }

    @Override
    public void onSchemeList(String sportFId, List<SchemeBean> schemeBeans) {

    }

    @Override
    public void onExpertList(String sportFId,List<ExpertBean> expertList){
        // A null or empty result leaves the grid as it is; because onRefresh clears experts first,
        // an empty reply after a refresh leaves the grid empty.
        if(expertList!=null && expertList.size()>0){
            experts.clear();
            experts.addAll(expertList);
            expertAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is dismissed at once, not when the requests return.
        refreshLayout.finishRefresh();
        systemPresenter.getAdvertList("awt.adverts.scheme");
        // The grid is emptied right away so stale experts are not shown while the new request
        // runs.
        experts.clear();
        expertAdapter.notifyDataSetChanged();
        expertsPresenter.getExpertList("5", "", "1", "return");
        // Each page is cast to ExpertListFragment, which holds for all five built in initData.
        for(int position = 0;position < pages.size(); position++){
            if(pages.get(position) != null){
                ((ExpertListFragment)pages.get(position)).onRefresh();
            }
        }
    }

    @Override
    public void onSchemeList(List<SchemeBean> schemeBeans) {

    }

    @Override
    public void onClick(View v) {
        // Only the five radio buttons use this listener; each checks its own button in the group,
        // switches to the page with the same index and reports its label under "tab".
        Map<String, Object> map = new HashMap<>();
        if(v.getId() == R.id.rbOne){
            radioGroup.check(R.id.rbOne);
            selectTab(0);
            map.put("tab", rbOne.getText().toString());
        }else if(v.getId() == R.id.rbTwo){
            radioGroup.check(R.id.rbTwo);
            selectTab(1);
            map.put("tab", rbTwo.getText().toString());
        }else if(v.getId() == R.id.rbThree){
            radioGroup.check(R.id.rbThree);
            selectTab(2);
            map.put("tab", rbThree.getText().toString());
        }else if(v.getId() == R.id.rbFour){
            radioGroup.check(R.id.rbFour);
            selectTab(3);
            map.put("tab", rbFour.getText().toString());
        }else if(v.getId() == R.id.rbFive){
            radioGroup.check(R.id.rbFive);
            selectTab(4);
            map.put("tab", rbFive.getText().toString());
        }
        MobclickAgent.onEventObject(getContext(),"num_forecast_mnav",map);
    }

    /**
     * Banner page holder that loads each advert's image_url into the imgView of top_image_item.
     */
    private class AdvertViewHolder extends com.joker.pager.holder.ViewHolder<AdvertBean> {
        private ImageView imageView;

        private AdvertViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgView);
        }

        @Override
        public void onBindView(View view, AdvertBean advertBean, int position) {
            // Skips loading once the fragment has no context; Glide gets the application context,
            // so the request is not bound to this fragment's lifecycle.
            if(ExpertsPlanTjFragment.this.getContext() == null) return;
            com.bumptech.glide.Glide.with(MainApplication.getAppContext())
                    .load(advertBean.getImage_url())
                    .into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Auto-turning is stopped when the view goes away so the banner does not keep cycling.
        if(bannerPager != null) {
            bannerPager.stopTurning();
        }
        // pages and titles are emptied here, and in this class only initData builds them again.
        pages.clear();
        titles.clear();
        recyclerView.removeAllViews();
    }
}
