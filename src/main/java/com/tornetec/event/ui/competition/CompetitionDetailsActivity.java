/*
 * Shows an event's header at once from the intent extras, then asks CompetitionPresenter for full
 * details by competitionId and redraws from the reply. showEvent is the one place where both paths
 * fill in the league, time, team names, logos and score, so the server's data simply overwrites
 * the caller's. onLsBean also writes the status and rebuilds the plays as plain text rows, one for
 * each SpBean. Of the CompetitionContract.View callbacks, only onLsBean acts; the rest are empty.
 */
package com.tornetec.event.ui.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.OpBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.SpBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.hokas.myutils.DateUtils;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

/**
 * 赛事详情: the teams, league and time the caller passes (shown at once), then the event and its
 * plays with odds from the server.
 */
public class CompetitionDetailsActivity extends BaseActivity implements CompetitionContract.View {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_competition_details;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("赛事详情");
        // Falls back to an empty Bundle, so the lookups below return null on an intent that has no
        // extras.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // openTime comes as a String from most callers and as a Long (seconds) from the event list.
        Object openTime = extras.get("openTime");
        // String.valueOf handles either type, so a Long 42 becomes "42". A missing value stays
        // null and does not become the text "null".
        showEvent(extras.getString("leagueName"), openTime == null ? null : String.valueOf(openTime),
                extras.getString("homeName"), extras.getString("homeLogo"), null,
                extras.getString("awayName"), extras.getString("awayLogo"), null);
        // The reply arrives later through onLsBean; until then the header above stays as it is.
        new CompetitionPresenter(this, this).getInfoDetails(extras.getString("competitionId"));
    }

    private void showEvent(String league, String time, String homeName, String homeLogo, String homeResult,
                           String awayName, String awayLogo, String awayResult) {
        ((TextView) findViewById(R.id.tvLeague)).setText(league);
        ((TextView) findViewById(R.id.tvTime)).setText(DateUtils.formatTime(time, true));
        ((TextView) findViewById(R.id.tvHomeName)).setText(homeName);
        ((TextView) findViewById(R.id.tvAwayName)).setText(awayName);
        ((TextView) findViewById(R.id.tvScore)).setText(TextUtils.isEmpty(homeResult) && TextUtils.isEmpty(awayResult)
                ? "VS" : homeResult + " : " + awayResult);
        // ImageLoader fills both logo views from the URLs passed in.
        ImageLoader.getInstance().load(this, homeLogo, findViewById(R.id.ivHomeLogo));
        ImageLoader.getInstance().load(this, awayLogo, findViewById(R.id.ivAwayLogo));
    }

    @Override
    public void onLsBean(LsEventListBean bean) {
        // A null reply leaves the header that was built from the intent.
        if (bean == null) {
            return;
        }
        // begin_time is turned into a String before formatting, just like the intent's openTime.
        showEvent(bean.getLeague_name(), bean.getBegin_time() + "",
                bean.getHome_team().getName(), bean.getHome_team().getIcon(), bean.getHome_team().getResult(),
                bean.getAway_team().getName(), bean.getAway_team().getIcon(), bean.getAway_team().getResult());
        ((TextView) findViewById(R.id.tvStatus)).setText(bean.getEvent_status_str() + (bean.getBo() != null && bean.getBo() > 0 ? " BO" + bean.getBo() : ""));
        LinearLayout plays = findViewById(R.id.llPlays);
        // Cleared before rebuilding, so a second reply does not duplicate the rows.
        plays.removeAllViews();
        // With no plays, the list stays empty after clearing.
        if (bean.getSp() == null) {
            return;
        }
        for (SpBean sp : bean.getSp()) {
            // Each row reads name, group and "：", then two spaces before each option's name and
            // odds, as in "N G：  A 1.8  B 2.0".
            StringBuilder text = new StringBuilder(sp.getName() + " " + sp.getGroup_name() + "：");
            for (OpBean op : sp.getOp()) {
                text.append("  ").append(op.getName()).append(" ").append(op.getOdds());
            }
            TextView play = new TextView(this);
            // Padding is in pixels: 12 above and 12 below.
            play.setPadding(0, 12, 0, 12);
            play.setText(text);
            plays.addView(play);
        }
    }

    @Override
    public void onLsList(List<LsEventListBean> list) {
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
