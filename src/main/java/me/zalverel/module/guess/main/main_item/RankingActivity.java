/*
 * Shows three rank boards in a tabbed pager, plus a hint line about the user's own place. Each
 * board is a RankingListFragment told which board it is by a "rankType" argument. onCreate builds
 * the tabs, reads the stored uid, then requests the member list for board "1" and searches it for
 * that uid. The hint shows the rank when it is 50 or less, and a generic message otherwise.
 * Switching tabs rewrites the hint from the selected fragment's getMyRank value, so fragment order
 * and tab label order must match by index.
 */
package me.zalverel.module.guess.main.main_item;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornetec.events.R;

import java.util.ArrayList;
import java.util.List;

import me.zalverel.adapter.TabPagerAdapter;
import me.zalverel.http.RequestManager;
import me.zalverel.http.ResponseCallback;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.RankResp;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.AppBarStateListener;
import me.zalverel.utils.PreferenceHelper;
import me.zalverel.hci.HciActivity;

/**
 * 排行榜
 */

public class RankingActivity extends HciActivity implements ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private AppBarLayout appBar;
    private TextView hintView;
    /**
     * Saved user id, read with "" as the default; it is compared against each member uid in the
     * rank response.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        initView();
        // Must be set before loadMyRank, because the response callback compares members against
        // it.
        uid = (String) PreferenceHelper.getInstance().get("uid", "");
        loadMyRank();
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        //1回报率榜3流水榜4财富榜
        addRankFragment(new RankingListFragment(), "1");
        // Fragments are added in the order 1, 4, 3 so that page indexes line up with tabKey: page
        // 0 is the return-rate board, page 1 wealth, page 2 turnover.
        addRankFragment(new RankingListFragment(), "4");
        addRankFragment(new RankingListFragment(), "3");
        String[] tabKey = {"回报率榜", "财富榜", "流水榜"};//tab标签

        appBar = (AppBarLayout) findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state) {
                //更新滑动状态
                if (state != AppBarStateListener.AppBarState.EXPANDED) {
                    if (state == AppBarStateListener.AppBarState.COLLAPSED) {

                    }
                }

            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.stlRanking);
        viewPager = (ViewPager) findViewById(R.id.vpRanking);
        // Titles are passed as null; the tab labels come from tabKey through setViewPager instead.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, null));
        tabLayout.setViewPager(viewPager, tabKey);
        // This listener is not called for the initial page 0, so the first hint comes from
        // loadMyRank.
        viewPager.addOnPageChangeListener(this);

        hintView = (TextView) findViewById(R.id.tvHint);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void addRankFragment(Fragment fragment, String rankType) {
        Bundle data = new Bundle();
        data.putString("rankType", rankType);
        fragment.setArguments(data);
        fragments.add(fragment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The cast holds because every entry in fragments is a RankingListFragment. getMyRank must
        // return a numeric string, or parseInt throws.
        String myRank = ((RankingListFragment) fragments.get(position)).getMyRank();
        // A rank of "51" or more shows rank2; "12" shows rank1 formatted with 12.
        hintView.setText(Integer.parseInt(myRank) > 50 ? getString(R.string.rank2) : getString(R.string.rank1, myRank));
    }

    /**
     * 加载我的排名
     */
    private void loadMyRank() {
        MoneyBallParams params = new MoneyBallParams();
        // Always asks for board "1", the return-rate board on page 0, which matches the tab shown
        // first.
        params.setRank_type("1");
        RequestManager.getInstance().requestWithLoading(this, true, this, ApiUrls.MEMBER_RANK, params, RankResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                RankResp rankResp = (RankResp) resp;
                if (rankResp != null && rankResp.getData() != null && rankResp.getData().getMember_rank() != null) {
                    boolean hasMyRank = false;
                    for (RankResp.DataBean.MemberRankBean member : rankResp.getData().getMember_rank()) {
                        // Calling equals on uid rather than on the member's value means a member
                        // with a null uid simply does not match.
                        if (uid.equals(member.getUid())) {
                            hasMyRank = true;
                            hintView.setText(Integer.parseInt(member.getRank()) > 50 ? getString(R.string.rank2) :
                                    getString(R.string.rank1, member.getRank()));
                            // Stops at the first member whose uid matches.
                            break;
                        }
                    }
                    // A uid missing from the list gets the same rank2 text as a rank above 50. If
                    // the response check above fails, the hint is left unchanged.
                    if (!hasMyRank)
                        hintView.setText(R.string.rank2);
                }
            }

            // On failure the hint keeps whatever text the layout gave it.
            @Override
            public void onFail(int responseCode, String responseString) {

            }
        });
    }
}
