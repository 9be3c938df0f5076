/*
 * Shows the standings of one sport at a time. initView builds a rank adapter over the shared ranks
 * list, then asks SystemPresenter for the navigation rows under "awt.nav.event.assort".
 * onNavigationList turns each row into a tab and clicks the first one. Each tab click recolours
 * the tabs and asks CompetitionPresenter for that sport's ranks, which arrive in onRankList. The
 * other contract callbacks are left empty.
 */
package com.tornetec.event.ui2.data;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.hokas.myutils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 3, data: the standings of the sport picked above the list (sports from the event navigation).
 */
public class DataFragment extends BaseFragment implements CompetitionContract.View, SystemContract.View {
    private CompetitionPresenter competitionPresenter;
    private LinearLayout sportLayout;
    private TextView emptyText;
    /**
     * The list the adapter is bound to. It is refilled in place and never reassigned, so the
     * adapter shows new contents only after notifyDataSetChanged.
     */
    private final List<RankBean> ranks = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView() {
        competitionPresenter = new CompetitionPresenter(getContext(), this);
        sportLayout = rootView.findViewById(R.id.llSport);
        emptyText = rootView.findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<RankBean>(getContext(), ranks, R.layout.item_rank) {
            @Override
            public void bindItem(ViewHolder holder, RankBean bean, int position) {
                holder.setText(R.id.tvRank, String.valueOf(bean.getRank()));
                holder.setText(R.id.tvName, bean.getName());
                // Wins and losses joined by a slash, e.g. win 12 and lose 3 give "12/3".
                holder.setText(R.id.tvWinLose, bean.getWin() + "/" + bean.getLose());
                holder.setText(R.id.tvPoints, String.valueOf(bean.getPoints()));
                ImageLoader.getInstance().load(mContext, bean.getLogo(), holder.getImageView(R.id.ivLogo));
            }
        };
        recyclerView.setAdapter(adapter);
        // This presenter is not kept in a field. Its only result used here comes back through
        // onNavigationList.
        new SystemPresenter(getContext(), this).getNavigation("awt.nav.event.assort");
    }

    @Override
    public void onNavigationList(NavigationListBean data) {
        // Clears the old tabs first, so a second navigation result replaces the row instead of
        // adding a duplicate set of tabs.
        sportLayout.removeAllViews();
        for (NavigationBean sport : data.getRows()) {
            TextView tab = new TextView(getContext());
            tab.setText(sport.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectSport(tab, sport.getKey()));
            // A width of 0 with weight 1 splits the row equally, e.g. four sports each take a
            // quarter of it.
            sportLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Clicking the first tab makes the first sport's standings load without any tap from the
        // user. If there are no navigation rows, no rank request is sent and the list keeps its
        // current contents.
        if (sportLayout.getChildCount() > 0) sportLayout.getChildAt(0).performClick();
    }

    private void selectSport(TextView tab, String key) {
        // Compares each child with the tapped tab by identity. The tapped tab gets colorPrimary
        // and every other tab gets color_333333.
        for (int i = 0; i < sportLayout.getChildCount(); i++) {
            ((TextView) sportLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    sportLayout.getChildAt(i) == tab ? R.color.colorPrimary : R.color.color_333333));
        }
        // Each tap sends a new rank request, so tapping the current tab again reloads it.
        competitionPresenter.getRankList(key);
    }

    @Override
    public void onRankList(List<RankBean> list) {
        ranks.clear();
        // A null list counts as empty, which clears the rows and shows the empty text.
        if (list != null) ranks.addAll(list);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * This and the following empty overrides only satisfy CompetitionContract.View; this screen
     * uses none of their data.
     */
    @Override
    public void onAdvertList(List<AdvertBean> list) {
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
    public void onIntroBean(IntroBean bean) {
    }

    @Override
    public void onLsGameList(List<GameTitleBean> list) {
    }

    @Override
    public void onLsHomeList(LsEventListDataBean bean) {
    }

    @Override
    public void onVideoList(List<VideoBean> list) {
    }
}
