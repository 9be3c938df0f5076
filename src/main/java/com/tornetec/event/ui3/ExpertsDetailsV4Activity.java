/*
 * Shows one expert's profile: header stats, a hit trend laid out ten per row, a follow toggle,
 * on-sale schemes and paged history schemes. The header is inflated as the history list's header,
 * so the on-sale list scrolls along with it. onInitView requests the profile and the on-sale
 * schemes. Each on-sale response then requests history page pageNum. Pull-to-refresh repeats that
 * chain from page 1, and load-more fetches the next page. The measured height of the expert block
 * decides when the sticky view appears while scrolling.
 */
package com.tornetec.event.ui3;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import me.zalverel.bean.MessageEvent;
import com.app.libs.utils.LoginUtils;
import com.app.libs.utils.wrapRecycler.WrapRecyclerView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.hokas.myutils.scrollview.ObservableScrollView;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.LatelyTrendBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.presenter.ExpertsPresenter;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui2.expert.scheme.SchemeListAdapter;
import com.tornetec.event.ui2.expert.scheme.HitRedAdapter;
import com.tornetec.event.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家详情
 */

public class ExpertsDetailsV4Activity extends BaseActivity implements ExpertsContract.View, ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {

    private YLCircleImageView avatarView;
    private TextView nameText;
    private TextView jinText;
    private TextView lhText;
    private TextView descText;
    private TextView followButton;

    private TextView returnRateText;
    private TextView totalReturnRateText;
    private TextView hitRateText;
    private TextView latelyRedText;
    private TextView schemeCountText;
    private TextView latelyRecordText;
    private TextView hblHintText;

    /**
     * Handed to hitRedAdapter in bindHeaderViews, so onExpertInfo refills this same list instead
     * of replacing it.
     */
    private List<LatelyTrendBean> trendList = new ArrayList<>();
    private HitRedAdapter hitRedAdapter;
    private RecyclerView hitRedRecycler;
    private RecyclerView ongoingRecycler;
    private LinearLayout ongoingContainer;
    private LinearLayout historyContainer;

    private WrapRecyclerView schemeRecycler;
    private SchemeListAdapter schemeAdapter;
    private MaterialRefreshLayout refreshLayout;
    private TextView titleText;
    /**
     * History schemes gathered across pages: refresh clears the list and each history response
     * appends to it.
     */
    private List<SchemeBean> schemes;

    private SchemeListAdapter ongoingSchemeAdapter;
    /**
     * On-sale schemes, replaced as a whole by each lock "1" response.
     */
    private List<SchemeBean> ongoingSchemes;

    /**
     * Null until onExpertInfo receives a profile; onSuccess updates its follow flag.
     */
    private ExpertBean expert;

    private ObservableScrollView scrollView;
    private View barView;
    private View expertLayout;
    /**
     * Zero until the first global layout measures the expert block; the scroll listener is not
     * attached before that.
     */
    private int headerHeight;
    /** True from a load-more request until its page or its failure arrives. */
    private boolean loadingMore;

    /**
     * 绑定头部视图
     */
    private void bindHeaderViews(View headerView) {
        // Views are looked up in the inflated header rather than the activity, because that header
        // belongs to the history list.
        avatarView = (YLCircleImageView)headerView.findViewById(R.id.ivHead);
        nameText = (TextView)headerView.findViewById(R.id.tvName);
        jinText = (TextView)headerView.findViewById(R.id.tvJin);
        lhText = (TextView)headerView.findViewById(R.id.tvLH);
        descText = (TextView)headerView.findViewById(R.id.tvDesc);
        followButton = (TextView)headerView.findViewById(R.id.tvFollow);
        expertLayout = headerView.findViewById(R.id.llExpert);

        returnRateText = (TextView)headerView.findViewById(R.id.tvValue);
        totalReturnRateText = (TextView)headerView.findViewById(R.id.tvValueZSY);
        hitRateText = (TextView)headerView.findViewById(R.id.tvValueLh);
        latelyRedText = (TextView)headerView.findViewById(R.id.tvValueZgLh);
        schemeCountText = (TextView)headerView.findViewById(R.id.tvValueZDS);
        latelyRecordText = (TextView)headerView.findViewById(R.id.tvValueSDSJ);

        hitRedRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        ongoingRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerViewZaiS);
        ongoingContainer = (LinearLayout) headerView.findViewById(R.id.llZs);
        historyContainer = (LinearLayout) headerView.findViewById(R.id.llLs);

        hblHintText = (TextView) headerView.findViewById(R.id.tvHBLHint);
        TextView pjText = (TextView) headerView.findViewById(R.id.tvPJSY);
        // APP_CHECK_CACHE swaps both captions; the values bound in onExpertInfo do not change.
        hblHintText.setText(XApplication.APP_CHECK_CACHE ? "十场连红率" : "十场回报率");
        pjText.setText(XApplication.APP_CHECK_CACHE ? "平均连红率" : "平均收益");

        // Ten trend cells per row.
        hitRedRecycler.setLayoutManager(new GridLayoutManager(this, 10));
        hitRedAdapter = new HitRedAdapter(this, trendList, R.layout.item_expert_details_hit_red);
        hitRedRecycler.setAdapter(hitRedAdapter);

        followButton.setOnClickListener(this);
    }

    private void observeHeadHeight() {
        // Waits for a layout pass so getHeight returns the measured height. The scroll listener is
        // attached only afterwards, so onScrollChanged never compares against an unmeasured zero.
        expertLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = barView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                headerHeight = expertLayout.getHeight();
                scrollView.setOnObservableScrollViewListener(ExpertsDetailsV4Activity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With a headerHeight of 600, a scroll offset of 599 hides the sticky view and 600 shows
        // it.
        if (t < headerHeight) {
            findViewById(R.id.view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        initToolbar();
        barView = findViewById(R.id.bar);

        schemeRecycler = (WrapRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refreshView);
        scrollView = (ObservableScrollView) findViewById(R.id.sv_main_content);
        titleText = (TextView) findViewById(R.id.tvExpertsName);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // History is cleared now and refilled when the chained response arrives:
                // loadOngoingSchemes leads to loadHistorySchemes once the on-sale list comes back.
                schemes.clear();
                pageNum = 1;
                loadingMore = false;
                loadOngoingSchemes();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances the page before requesting it; onFailure undoes this if the request
                // fails.
                pageNum++;
                loadingMore = true;
                loadHistorySchemes();
            }
        });
    }

    private void loadOngoingSchemes() {
        // Lock "1" asks for on-sale schemes without a page size or page number.
        presenter.getExpertSchemeList(expertId, null, "1", null);
    }

    private void loadHistorySchemes() {
        // Lock "2" asks for one page of history of pageSize rows.
        presenter.getExpertSchemeList(expertId, pageSize + "", "2", pageNum + "");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_details_expert_v4;
    }

    private ExpertsPresenter presenter;
    private String expertId;

    @Override
    protected void onInitView() {
        presenter = new ExpertsPresenter(this, this);
        initRefresh();

        setToolbarTitle("专家主页");
        // The sticky view starts hidden until scrolling passes the expert block.
        findViewById(R.id.view).setVisibility(View.GONE);

        expertId = getIntent().getStringExtra("experts_id");

        schemes = new ArrayList<>();
        schemeRecycler.setLayoutManager(new LinearLayoutManager(this));
        schemeAdapter = new SchemeListAdapter(this, schemes, R.layout.item_home_expert_scheme);
        schemeAdapter.setNoMoreDataLayout(R.layout.list_no_more_data_item_experts_scheme);
        schemeRecycler.setAdapter(schemeAdapter);

        // Inflated against schemeRecycler without being attached, then bound and added as its
        // header; the views found in it are used by the steps below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_experts_details_head_v4, schemeRecycler, false);
        bindHeaderViews(headerView);
        schemeRecycler.addHeaderView(headerView);

        // ongoingRecycler exists only after bindHeaderViews has found it in the header.
        ongoingSchemes = new ArrayList<>();
        ongoingRecycler.setLayoutManager(new LinearLayoutManager(this));
        ongoingSchemeAdapter = new SchemeListAdapter(this, ongoingSchemes, R.layout.item_home_expert_scheme);
        ongoingRecycler.setAdapter(ongoingSchemeAdapter);

        // The profile and on-sale requests go out together; history waits for the on-sale
        // response.
        presenter.getExpertInfo(expertId);
        loadOngoingSchemes();

        // Called after the header is bound, because it reads expertLayout, barView and scrollView.
        observeHeadHeight();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvFollow && !LoginUtils.needLogin(this)) {
            // The button text stands for the follow state. It must match the text set in onSuccess
            // and onExpertInfo exactly, or a tap on a followed expert would send a follow request
            // again.
            if ("- 取消关注".equals(followButton.getText().toString())) {
                presenter.unFollowExpert(expertId);
            } else {
                presenter.followExpert(expertId);
            }
        }
    }

    @Override
    public void onFailure(int code) {
        // A failed load-more asks for the same page again on the next pull. The refresh and
        // load-more indicators end either way.
        if (loadingMore) {
            // For example, if page 3 fails, pageNum drops back to 2 and the next pull asks for
            // page 3 again.
            loadingMore = false;
            pageNum--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void onSuccess(int code) {
        // Code 2019 confirms a follow and 2021 an unfollow. Each posts MessageEvent(6) and styles
        // the button as onExpertInfo does; other codes change nothing.
        switch (code) {
            case 2019://关注成功
                EventBus.getDefault().post(new MessageEvent(6));
                expert.setIs_follow(1);
                followButton.setText("- 取消关注");
                followButton.setBackgroundResource(R.drawable.sp_experts_unfollow);
                followButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
            case 2021://取消关注成功
                EventBus.getDefault().post(new MessageEvent(6));
                expert.setIs_follow(0);
                followButton.setText("+ 关注");
                followButton.setBackgroundResource(R.drawable.sp_experts_follow);
                followButton.setTextColor(ContextCompat.getColor(this, R.color.color_067ee7));
                break;
        }
    }

    @Override
    public void onExpertList(String catId, List<ExpertBean> expertList) {

    }

    @Override
    public void onExpertInfo(ExpertBean expert) {
        // A null profile leaves the header as it was.
        if (expert == null) {
            return;
        }

        this.expert = expert;

        ImageLoader.getInstance().loadImage(this, expert.getAvatar(), avatarView, R.drawable.user_head);
        nameText.setText(expert.getName());
        descText.setText(expert.getDesc());

        if (expert.getIs_follow() == 1) {
            followButton.setText("- 取消关注");
            followButton.setBackgroundResource(R.drawable.sp_experts_unfollow);
            followButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            followButton.setText("+ 关注");
            followButton.setBackgroundResource(R.drawable.sp_experts_follow);
            followButton.setTextColor(ContextCompat.getColor(this, R.color.color_067ee7));
        }

        // The numeric fields use the font from TypefaceUtils.
        returnRateText.setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(this));
        hitRateText.setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(this));
        latelyRedText.setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(this));
        totalReturnRateText.setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(this));

        latelyRedText.setText(expert.getLately_red() + "");
        returnRateText.setText(expert.getReturn_rate() + "");
        totalReturnRateText.setText(expert.getTotal_return_rate() + "");
        hitRateText.setText(expert.getHit_rate() + "");
        schemeCountText.setText("总单数：" + expert.getScheme_count() + "单");
        // Hits, losses and refunds of 6, 3 and 1 give "近十单战绩：6胜 3负 1走".
        latelyRecordText.setText("近十单战绩：" + expert.getLately_hit_count() + "胜 " + expert.getLately_loss_count() + "负 " + expert.getLately_refund_count() + "走");
        jinText.setText("近" + expert.getLately_count() + "中" + expert.getLately_hit_count());
        lhText.setText(expert.getHighest_red() + "连红");

        // Refilled in place so that hitRedAdapter, built over this list, shows the new trend.
        trendList.clear();
        trendList.addAll(expert.getLately_trend());
        hitRedAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: this screen takes schemes only from the overload that carries the lock value.
     */
    @Override
    public void onSchemeList(List<SchemeBean> schemeList) {

    }

    @Override
    public void onSchemeList(String lock, List<SchemeBean> schemeList) {
        // The on-sale result replaces the list and hides its section when empty. It then requests
        // the history page, so both sections reload one after the other.
        if ("1".equals(lock)) {//在售
            ongoingSchemes.clear();
            ongoingSchemes.addAll(schemeList);
            ongoingSchemeAdapter.notifyDataSetChanged();
            if (ongoingSchemes.size() < 1) {
                ongoingContainer.setVisibility(View.GONE);
            } else {
                ongoingContainer.setVisibility(View.VISIBLE);
            }
            loadHistorySchemes();
        } else if ("2".equals(lock)) {//历史
            // Any history response ends a pending load-more, so a later failure does not roll back
            // pageNum.
            loadingMore = false;
            int count = 0;
            if (schemeList != null && schemeList.size() > 0) {
                schemes.addAll(schemeList);
                count = schemeList.size();
            }

            // A short page ends paging. With a pageSize of 10, seven rows disable load-more and
            // show the no-more footer, while ten rows keep it on, so a final full page is followed
            // by one empty request.
            if (count < pageSize) {
                refreshLayout.setLoadMore(false);
                schemeAdapter.setNoMoreData(true);
            } else {
                refreshLayout.setLoadMore(true);
                schemeAdapter.setNoMoreData(false);
            }

            // Page 1 comes from a refresh or the first load, so only the refresh indicator is
            // closed; later pages close the load-more indicator.
            if (pageNum == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishRefreshLoadMore();
            }
            schemeAdapter.notifyDataSetChanged();


            // Hides the history section while the gathered list is empty.
            if (schemes.size() < 1) {
                historyContainer.setVisibility(View.GONE);
            } else {
                historyContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
