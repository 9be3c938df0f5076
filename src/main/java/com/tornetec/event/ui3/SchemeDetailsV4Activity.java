/*
 * Shows one prediction scheme (title, publisher, recommended play and odds, price) together with
 * its linked match, and lets the user buy it, follow its expert, share it, or place a follow-up
 * bet through a betting dialog. onResume asks for the scheme and the user profile. onSchemeInfo
 * fills the header, stores schemeBean and then asks for the match, which arrives in onLsBean;
 * there the page is switched into its bought, unbought or settled state and the recommended option
 * is found. Betting runs onSuccess → BettingDialog → onBetAction → guessPresenter.pre → onData →
 * order-status polling in onBean, and the steps reuse the eventBean, spBean, opBean and orderNo
 * fields that earlier callbacks set.
 */
package com.tornetec.event.ui3;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.app.libs.listener.DataListener;
import com.app.libs.utils.LoginUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.DelayUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.ExpertBean;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.OpBean;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.bean.RollBallBettingBean;
import com.dalmenex.mvp.bean.SchemeBean;
import com.dalmenex.mvp.bean.SpBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.bean.VipBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.contract.ExpertsContract;
import com.dalmenex.mvp.contract.GuessContract;
import com.dalmenex.mvp.contract.SchemeContract;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.dalmenex.mvp.presenter.ExpertsPresenter;
import com.dalmenex.mvp.presenter.GuessPresenter;
import com.dalmenex.mvp.presenter.SchemePresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.mvp.presenter.WalletPresenter;
import com.dalmenex.router.RouterActivityPath;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.home.experts.MySchemeListActivity;
import com.tornetec.event.ui.me.RealNameActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.utils.ImageLoader;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.tornetec.event.utils.dialog.BetSuccessDialog;
import com.tornetec.event.utils.dialog.BettingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for six presenters, each constructed with this activity as both context and
 * callback target, so every presenter result comes back through one of the overridden callbacks
 * below, on the same instance whose fields the later steps read.
 */
public class SchemeDetailsV4Activity extends BaseActivity implements View.OnClickListener, SchemeContract.View,
        ExpertsContract.View, CompetitionContract.View, GuessContract.View, DataListener, ShareBoardlistener, WalletContract.View, UserContract.View {
    private TextView schemeTitle;
    private TextView publishTime;
    private YLCircleImageView expertAvatar;
    private TextView expertName;
    private TextView recentRecord;
    private TextView winStreak;
    private TextView followButton;
    private TextView playOdds;
    private TextView returnRate;
    private TextView hitText;
    private ImageView gameIcon;
    private TextView eventId;
    private TextView eventStartTime;
    private TextView boText;
    private TextView leagueName;
    private ImageView leftTeamIcon;
    private TextView leftTeamName;
    private TextView eventStatusText;
    private TextView eventTime;
    private ImageView rightTeamIcon;
    private TextView rightTeamName;
    private TextView reasonText;
    private LinearLayout reasonLayout;
    private TextView moneyText;
    private TextView payButton;
    private LinearLayout payLayout;
    private TextView guessButton;
    private TextView hitStatusText;
    private LinearLayout guessLayout;
    private LinearLayout mzLayout;
    private LinearLayout scoreLayout;
    private LinearLayout statusLayout;
    private TextView leftResult;
    private TextView rightResult;
    private TextView commonProblemText;
    private TextView buyRecordText;
    private TextView buyNumberText;
    private SchemePresenter schemePresenter;
    private ExpertsPresenter expertsPresenter;
    private CompetitionPresenter competitionPresenter;
    private GuessPresenter guessPresenter;
    private WalletPresenter walletPresenter;
    private UserPresenter userPresenter;
    /**
     * Set only by onSchemeInfo; refreshBetState, checkBalance, onLsBean and the click handlers all
     * dereference it, so they rely on scheme info having arrived first.
     */
    SchemeBean schemeBean;
    /**
     * Stays null until onLsBean runs; refreshBetState and the event click treat null as "match not
     * loaded yet".
     */
    private LsEventListBean eventBean;
    private String schemeId;
    /**
     * Shared with onSchemeInfo so that whichever of the two callbacks runs later can build the
     * buyer-count line with both the start time and the count.
     */
    private String beginTimeStr = "0分钟后";
    /**
     * Written by onSchemeInfo and read by onLsBean for the same combined buyer-count line.
     */
    private String buyCount = "0";
    /**
     * Start value -1 lets the first click through, because the debounce check in onClick only
     * applies when a previous click time is positive.
     */
    private long lastClickTime = -1;
    RollBallBettingBean rollBallBet;
    BettingDialog betDialog;
    /**
     * Total cost as text, recorded when the bet is sent so the success dialog can show the amount
     * after polling ends.
     */
    String betMoney;
    /**
     * Order number handed to onData; reused by every status poll and attached to the success
     * result.
     */
    String orderNo;
    /**
     * Play and option that match the scheme's odds id, found in onLsBean; the bet dialog and the
     * bet request both read them.
     */
    SpBean spBean = null;
    OpBean opBean = null;
    /**
     * Stays null when no VIP tiers are cached, which makes checkBalance skip the VIP unlock check
     * entirely.
     */
    private ArrayList<VipBean> vipList;

    @Override
    protected void onInitView() {
        // Presenters are created before initViews and before schemeId is read, because onResume,
        // which runs after this, uses schemePresenter and userPresenter right away.
        schemePresenter = new SchemePresenter(this, this);
        expertsPresenter = new ExpertsPresenter(this, this);
        competitionPresenter = new CompetitionPresenter(this, this);
        guessPresenter = new GuessPresenter(this, this);
        walletPresenter = new WalletPresenter(this, this);
        userPresenter = new UserPresenter(this, this);
        initViews();
        setToolbarTitle("方案详情");
        // The default "null" text marks a missing key, so parsing only happens when a JSON list of
        // VIP tiers was stored earlier.
        String vipData = SharedPreferencesHelper.getInstance().getData("vip_list", "null").toString();
        if (!vipData.equals("null")) {
            vipList = new Gson().fromJson(vipData, new TypeToken<ArrayList<VipBean>>() {
            }.getType());
        }
        // May be null when the extra is absent; it is passed as is to getSchemeInfo on every
        // resume.
        schemeId = getIntent().getStringExtra("scheme_id");
    }

    /**
     * Binds every view the callbacks write to and routes all clickable views to the one onClick,
     * which tells them apart by view id.
     */
    private void initViews() {
        initToolbar();
        schemeTitle = findViewById(R.id.tvSchemeTitle);
        publishTime = findViewById(R.id.tvTime);
        expertAvatar = findViewById(R.id.ivHead);
        expertName = findViewById(R.id.tvName);
        recentRecord = findViewById(R.id.tvJin);
        winStreak = findViewById(R.id.tvLH);
        followButton = findViewById(R.id.tvFollow);
        playOdds = findViewById(R.id.tvMaiDian);
        returnRate = findViewById(R.id.tvValue);
        gameIcon = findViewById(R.id.ivIcon);
        eventId = findViewById(R.id.tvEventId);
        eventStartTime = findViewById(R.id.tvEventStartTime);
        boText = findViewById(R.id.tvBo);
        leagueName = findViewById(R.id.tvLeagueName);
        leftTeamIcon = findViewById(R.id.ivLeftIcon);
        leftTeamName = findViewById(R.id.tvLeftName);
        eventStatusText = findViewById(R.id.tvStatus);
        eventTime = findViewById(R.id.tvEventTime);
        rightTeamIcon = findViewById(R.id.ivRightIcon);
        rightTeamName = findViewById(R.id.tvRightName);
        reasonText = findViewById(R.id.tvReason);
        reasonLayout = findViewById(R.id.llReason);
        moneyText = findViewById(R.id.tvMoney);
        payButton = findViewById(R.id.tvPay);
        payLayout = findViewById(R.id.llPay);
        guessButton = findViewById(R.id.tvGuess);
        guessLayout = findViewById(R.id.llGuess);
        hitStatusText = findViewById(R.id.tvMaiDianStatus);
        mzLayout = findViewById(R.id.llMz);
        scoreLayout = findViewById(R.id.llScore);
        leftResult = findViewById(R.id.tvLeftResult);
        rightResult = findViewById(R.id.tvRightResult);
        statusLayout = findViewById(R.id.llStatus);
        commonProblemText = findViewById(R.id.tvCommonProblem);
        buyRecordText = findViewById(R.id.tvBuyRecord);
        buyNumberText = findViewById(R.id.tvBuyNumber);
        hitText = findViewById(R.id.tvHit);

        guessButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        buyRecordText.setOnClickListener(this);
        commonProblemText.setOnClickListener(this);
        findViewById(R.id.llEvent).setOnClickListener(this);
        findViewById(R.id.llExpert).setOnClickListener(this);

        // The share button gets its icon here but starts hidden.
        rightButton.setImageResource(R.drawable.ic_share_black);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Opens the share panel at the bottom with round item backgrounds; choosing a platform calls
     * back into onclick, which performs the actual share.
     */
    public void openShareBoard(SHARE_MEDIA... share_media) {
        ShareAction shareAction = new ShareAction(this).setDisplayList(share_media).setShareboardclickCallback(this);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareAction.open(config);
    }

    /**
     * Stores the order number and checks its status after a 500 ms delay; the result arrives in
     * onBean, which keeps polling the same stored number while the order stays pending.
     */
    @Override
    public void onData(String orderNo) {
        this.orderNo = orderNo;
        LogUtil.info("onData " + orderNo);
        DelayUtils.getInstance().postDelayed(500, new DelayUtils.DelayCallback() {
            @Override
            public void onFinish() {
                guessPresenter.getOrderStatus(orderNo);
            }
        });
    }

    /**
     * Only a successful share is counted in analytics; errors are shown as a toast with the
     * exception text, and start and cancel are only logged.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.debug("onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.debug("onResult");
            Map<String, Object> map = new HashMap<>();
            map.put("tab", "方案分享成功");
            MobclickAgent.onEventObject(SchemeDetailsV4Activity.this, "num_forecast_details_share", map);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.debug("onError + " + t.toString());
            T.ToastShowContent(t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.debug("onCancel");
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scheme_details_v4;
    }

    /**
     * Picks one of three page states. Settled: the match status is above 2 or the scheme has a hit
     * result, so all buy and bet controls are hidden and the reason is shown. Bought: the reason
     * is shown and only the bet button may appear. Unbought: the price and pay controls are shown
     * and checkBalance may still unlock the scheme by VIP level.
     */
    public void refreshBetState() {
        if ((eventBean != null && eventBean.getEvent_status() > 2) || schemeBean.getHit_status() > 0) {
            guessLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            mzLayout.setVisibility(View.GONE);

            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText(schemeBean.getReason());
            // Marking the scheme as bought locally means a later onLsBean treats a settled scheme
            // like a bought one and shows its full play and odds text.
            schemeBean.setIs_purchased(1);
        } else if (schemeBean.getIs_purchased() == 1) {
            reasonText.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.GONE);
            reasonText.setText(schemeBean.getReason());
            payLayout.setVisibility(View.GONE);
            // When this cache flag is set, the bet button is never revealed by any branch here or
            // in checkBalance.
            if (!XApplication.APP_CHECK_CACHE) {
                guessLayout.setVisibility(View.VISIBLE);
            }

            mzLayout.setVisibility(View.GONE);
        } else {
            guessLayout.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            mzLayout.setVisibility(View.VISIBLE);

            // Integer division of raw price by the coin rate; for example 5000 / 100 gives 50,
            // while 99 / 100 gives 0, so a price below one coin unit takes the free branch below.
            long price = schemeBean.getPrice() / UserManager.getInstance().getCoinRate();
            if (price > 0) {
                moneyText.setText(NumberUtils.thousands((price), true) + UserManager.getInstance().getCoinName());
                if (UserManager.getInstance().getLoginStatus()) {
                    long bal;
                    // The stored mode text decides the balance: "false" (also the default)
                    // compares against the virtual balance divided by the coin rate, anything else
                    // against the capital balance divided by the capital rate.
                    if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false")
                            .equals("false")) {
                        bal = UserManager.getInstance().getVirtualBalance() / UserManager.getInstance().getCoinRate();
                    } else {
                        bal = UserManager.getInstance().getCapitalBalance() / UserManager.getInstance().getCapitalRate();
                    }
                    // This label is also the buy state: onClick only sends a purchase when the
                    // label reads the buy text and otherwise opens recharge. A logged-out user
                    // keeps the layout's default label.
                    payButton.setText(price > bal ? "余额不足\n请充值" : "立即购买");
                }
            } else {
                // A price of zero coins unlocks the reason at once and may show the bet button.
                showNotPurchasable();
                if (!XApplication.APP_CHECK_CACHE) {
                    guessLayout.setVisibility(View.VISIBLE);
                }
            }

            // Runs even after a free price has already unlocked the page; in that case it only
            // repeats the same visibility changes.
            checkBalance();
        }
    }

    /**
     * Shows the scheme as unlocked when the user's VIP level covers the scheme's price.
     */
    public void checkBalance() {
        // Logged-out users and a missing tier list leave the paid layout as it is.
        if (!UserManager.getInstance().getLoginStatus() || vipList == null) return;

        // The scheme's level is the first tier whose scheme limit is at least the price; with
        // limits 100, 500, 2000 and a price of 300 that is index 1. If no tier limit reaches the
        // price it stays -1 and nothing unlocks.
        int schemeLevel = -1;
        for (int i = 0; i < vipList.size(); i++) {
            if (schemeBean.getPrice() <= vipList.get(i).getScheme_limit()) {
                schemeLevel = i;
                break;
            }
        }

        // The user's tier is the first one whose min to max point range contains the user's
        // points; 1500 points in a tier spanning 1000 to 5000 at index 2 gives 2. Points that fall
        // outside every range leave -1, which never passes the check below.
        long userPoint = UserManager.getInstance().getLastUserInfo().getLevel_info().getPoints();
        int userVipIndex = -1;
        for (int i = 0; i < vipList.size(); i++) {
            if (userPoint >= vipList.get(i).getMin_points() && userPoint <= vipList.get(i).getMax_points()) {
                userVipIndex = i;
                break;
            }
        }

        // Unlocks when the user's tier index is at least the scheme's, as in 1 <= 2 above; this
        // relies on the tier list being ordered from low to high.
        if (schemeLevel != -1 && schemeLevel <= userVipIndex) {
            showNotPurchasable();
            if (!XApplication.APP_CHECK_CACHE) {
                guessLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the scheme as already readable: the reason appears, payment is hidden, and the play
     * text falls back to the scheme's own play name until onLsBean replaces it.
     */
    public void showNotPurchasable() {
        reasonLayout.setVisibility(View.GONE);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(schemeBean.getReason());
        payLayout.setVisibility(View.GONE);
        playOdds.setText(schemeBean.getSp_name());

        mzLayout.setVisibility(View.GONE);
    }

    public void toRecharge() {
        RouterActivityPath.toRecharge();
    }

    /**
     * Passes results on to the share SDK so that shares that go through another app can report
     * back to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles an order-status reply: status 0 schedules another check of the same order after 500
     * ms, status 1 records success, and status 2 shows a failure toast. Other statuses do nothing.
     */
    @Override
    public void onBean(LsEventListBean bean) {
        if (bean.getStatus() == 0) {
            if (!betDialog.isDetached()) {
                DelayUtils.getInstance().postDelayed(500, new DelayUtils.DelayCallback() {
                    @Override
                    public void onFinish() {
                        guessPresenter.getOrderStatus(orderNo);
                    }
                });
            }
        } else if (bean.getStatus() == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("tab", "跟投成功");
            MobclickAgent.onEventObject(this, "num_forecast_details_follower", map);
            // Subtracts the bet cost from the cached balance under the same mode switch used by
            // refreshBetState, so the shown balance drops before the next profile refresh.
            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false")
                    .equals("false")) {
                Long virtual_balance = UserManager.getInstance().getVirtualBalance();
                SharedPreferencesHelper.getInstance().putData("virtual_balance", Long.valueOf(virtual_balance - betDialog.getTotalCost()));
            } else {
                Long capital_balance = UserManager.getInstance().getCapitalBalance();
                SharedPreferencesHelper.getInstance().putData("capital_balance", Long.valueOf(capital_balance - betDialog.getTotalCost()));
            }
            // Closes the bet dialog and then fills the stored bet description with the order
            // number, amount and success flag before the success dialog shows it.
            betDialog.dismiss();
            rollBallBet.setOrder(orderNo);
            rollBallBet.setSuccess(true);
            rollBallBet.setMoney(betMoney);
            BetSuccessDialog betSuccessDialog = new BetSuccessDialog(this);
            betSuccessDialog.show();
            betSuccessDialog.setBetResult(rollBallBet);
        } else if (bean.getStatus() == 2) {
            T.ToastShow("投注失败");
            Map<String, Object> map = new HashMap<>();
            map.put("tab", "跟投失败");
            MobclickAgent.onEventObject(this, "num_forecast_details_follower", map);
        }
    }

    /**
     * Called with the match details. Stores the match, sets the status area from the event status,
     * fills the team, league and time views, rebuilds the buyer-count line, reapplies
     * refreshBetState, and then looks up the recommended play and option. schemeBean must already
     * be set, because refreshBetState and the lookup both read it.
     */
    @Override
    public void onLsBean(LsEventListBean eventBean) {
        this.eventBean = eventBean;
        eventStatusText.setText(eventBean.getEvent_status_str());
        // Status 3 shows the score only when both team results are non-empty; if either is empty
        // the status label is shown instead, with no time.
        if (3 == eventBean.getEvent_status()) {
            if (!TextUtils.isEmpty(eventBean.getHome_team().getResult()) &&
                    !TextUtils.isEmpty(eventBean.getAway_team().getResult())) {
                statusLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.VISIBLE);
                leftResult.setText(eventBean.getHome_team().getResult());
                rightResult.setText(eventBean.getAway_team().getResult());
            } else {
                statusLayout.setVisibility(View.VISIBLE);
                eventStatusText.setBackgroundResource(R.drawable.sp_event_fengpan);
                eventStatusText.setTextColor(getResources().getColor(R.color.color_6e6e6e));
                scoreLayout.setVisibility(View.GONE);
                eventTime.setVisibility(View.GONE);
            }
        } else if (2 == eventBean.getEvent_status()) {
            // Status 2 shows the status label styled with the theme colour and the start time.
            statusLayout.setVisibility(View.VISIBLE);
            eventStatusText.setText(eventBean.getEvent_status_str());
            eventStatusText.setBackgroundResource(R.drawable.sp_event_wanfa);
            eventStatusText.setTextColor(getResources().getColor(R.color.color_theme));
            scoreLayout.setVisibility(View.GONE);
            eventTime.setVisibility(View.VISIBLE);
        } else {
            // Any other status gets the grey label with no time; status 0 then restyles it as a
            // count of plays, for example 4 plays gives "+4 玩法", and shows the time.
            statusLayout.setVisibility(View.VISIBLE);
            eventStatusText.setBackgroundResource(R.drawable.sp_event_fengpan);
            eventStatusText.setTextColor(getResources().getColor(R.color.color_6e6e6e));
            scoreLayout.setVisibility(View.GONE);
            eventTime.setVisibility(View.GONE);
            if (eventBean.getEvent_status() == 0) {
                eventStatusText.setText("+" + eventBean.getSp().size() + " 玩法");
                eventStatusText.setBackgroundResource(R.drawable.sp_event_wanfa);
                eventStatusText.setTextColor(getResources().getColor(R.color.color_theme));
                eventTime.setVisibility(View.VISIBLE);
            }
        }

        // The cache flag hides the status label whatever status was chosen above.
        if (XApplication.APP_CHECK_CACHE) {
            eventStatusText.setVisibility(View.GONE);
        }

        eventTime.setText(eventBean.getBegin_time_str());

        // A null or zero best-of count hides the label; 3 shows "BO3".
        if (eventBean.getBo() == null || eventBean.getBo() == 0) {
            boText.setVisibility(View.GONE);
        } else {
            boText.setVisibility(View.VISIBLE);
            boText.setText("BO" + eventBean.getBo());
        }

        leftTeamName.setText(eventBean.getHome_team().getName());
        rightTeamName.setText(eventBean.getAway_team().getName());

        Glide.with(this).load(eventBean.getHome_team().getIcon()).into(leftTeamIcon);
        Glide.with(this).load(eventBean.getAway_team().getIcon()).into(rightTeamIcon);

        ImageLoader.getInstance().load(this, eventBean.getGame().getIcon(), gameIcon, R.mipmap.game_default);
        leagueName.setText(eventBean.getLeague().getName());
        eventStartTime.setText(DateUtils.formatTime(String.valueOf(eventBean.getBegin_time()), true));
        eventId.setText(eventBean.get_id());

        // Rebuilds the buyer-count line with the start time from this match and the count cached
        // by onSchemeInfo.
        beginTimeStr = eventBean.getBegin_time_str();
        buyNumberText.setText("将于 " + beginTimeStr + " 比赛，已有 " + buyCount + " 人购买");
        refreshBetState();

        // Find the play and option the scheme recommends
        for (SpBean sp : eventBean.getSp()) {
            // Matches the scheme's odds id against every option of every play; the option ids are
            // compared with equals, so the scheme's odds id may be null but an option id may not.
            for (OpBean op : sp.getOp()) {
                if (op.get_id().equals(schemeBean.getOdds_id())) {
                    spBean = sp;
                    opBean = op;
                    break;
                }
            }
        }

        // When no option matches, the bet and pay areas are both hidden, because the bet flow
        // needs spBean and opBean.
        if (spBean != null) {
            // For a paid scheme that is not bought this returns early, so the detailed play,
            // option and odds stay hidden and the play name from the scheme stays on screen.
            if (schemeBean.getPrice() / UserManager.getInstance().getCoinRate() > 0) {
                if (schemeBean.getIs_purchased() != 1) return;
                // Bought paid schemes get the win-marked text with odds, for example "play group
                // option 胜 @1.85".
                playOdds.setText(spBean.getName() + " " + spBean.getGroup_name() + " " + opBean.getName() + " 胜 @" + opBean.getOdds());
            } else {
                // Free schemes (price below one coin unit) show the same text without the win
                // marker.
                playOdds.setText(spBean.getName() + " " + spBean.getGroup_name() + " " + opBean.getName() + " @" + opBean.getOdds());
            }
        } else {
            payLayout.setVisibility(View.GONE);
            guessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads only the first match in the list; its in-play support flag hides the in-play badge on
     * 0, and otherwise shows it with one background for 1 and another for every other value. The
     * badge is left untouched when the cache flag is set or the list is empty.
     */
    @Override
    public void onLsList(List<LsEventListBean> list) {
        if (list != null && list.size() > 0) {
            if (!XApplication.APP_CHECK_CACHE) {
                if (list.get(0).getIs_inplay_support() == 0) {
                    findViewById(R.id.tvGunQiu).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tvGunQiu).setVisibility(View.VISIBLE);
                    if (list.get(0).getIs_inplay_support() == 1)
                        findViewById(R.id.tvGunQiu).setBackgroundResource(R.drawable.sp_gunqiu2);
                    else
                        findViewById(R.id.tvGunQiu).setBackgroundResource(R.drawable.sp_gunqiu);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks within two seconds of the previous one
        if (lastClickTime > 0 && lastClickTime + 2000 >= System.currentTimeMillis()) {
            // With a previous click at 10000 ms, any click up to 12000 ms is dropped, and a
            // dropped click does not move lastClickTime forward.
            return;
        }
        // The time is recorded before the switch, so clicks that stop at a login check or a null
        // match still start a new 2 second window.
        lastClickTime = System.currentTimeMillis();
        switch (v.getId()) {
            // The bet button only requests fund information; the betting dialog opens later from
            // onSuccess.
            case R.id.tvGuess:
                if (LoginUtils.needLogin(this)) return;
                walletPresenter.getFundInfo();
                break;
            case R.id.tvFollow:
                if (LoginUtils.needLogin(this)) return;
                // The follow button's own label is the follow state: it reads the unfollow text
                // after a follow succeeds and is reset by onSchemeInfo and onSuccess.
                if ("- 取消关注".equals(followButton.getText().toString())) {
                    expertsPresenter.unFollowExpert(schemeBean.getExpert().get_id());
                } else {
                    expertsPresenter.followExpert(schemeBean.getExpert().get_id());
                }
                break;
            case R.id.tvPay:
                if (LoginUtils.needLogin(this)) return;
                // The purchase mode argument mirrors the balance mode: 0 when the capital-mode
                // setting is "false" or missing, and 1 otherwise.
                if ("立即购买".equals(payButton.getText().toString())) {
                    if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false")
                            .equals("false")) {
                        schemePresenter.buyScheme(schemeBean.get_id(), 0);
                    } else {
                        schemePresenter.buyScheme(schemeBean.get_id(), 1);
                    }
                } else {
                    toRecharge();
                }
                break;
            case R.id.llEvent:
                // The match page can only open once onLsBean has stored the match; before that the
                // click is ignored but still counts for the debounce.
                if (eventBean == null) return;
                Intent intent = new Intent(this, CompetitionDetailsActivity.class);
                intent.putExtra("leagueName", eventBean.getLeague_name());
                intent.putExtra("openTime", String.valueOf(eventBean.getStart_time()));
                intent.putExtra("homeName", eventBean.getHome_team().getName());
                intent.putExtra("awayName", eventBean.getAway_team().getName());
                intent.putExtra("homeLogo", eventBean.getHome_team().getIcon());
                intent.putExtra("awayLogo", eventBean.getAway_team().getIcon());
                intent.putExtra("sportFId", String.valueOf(eventBean.getEvent_assort()));
                intent.putExtra("competitionId", eventBean.get_id());
                startActivity(intent);
                break;
            case R.id.llExpert:
                Map<String, Object> map = new HashMap<>();
                map.put("tab", "方案详情进入专家详情");
                MobclickAgent.onEventObject(this, "num_forecast_details_portrait", map);
                startActivity(new Intent(this, ExpertsDetailsV4Activity.class).putExtra("experts_id", schemeBean.getExpert().get_id()));
                break;
            // Offers the four share targets; the chosen one is delivered to onclick.
            case R.id.ivBtn:
                openShareBoard(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                break;
            case R.id.tvBuyRecord:
                if (LoginUtils.needLogin(this)) return;
                startActivity(new Intent(this, MySchemeListActivity.class));
                break;
            case R.id.tvCommonProblem:
                // An unset FAQ address is passed on as an empty URL.
                openWebPage(SharedPreferencesHelper.getInstance().getString("awt.faq.url", ""), "常见问题");
                break;
        }
    }

    /**
     * 跳转带标题的X5网页
     *
     * @param url   网址
     * @param title 标题
     */
    public void openWebPage(String url, String title) {
        // The address and title are sent to the web screen as one JSON string extra; if building
        // it fails, the error is only printed and no screen opens.
        try {
            JSONObject jsonObject = new JSONObject();//转JSONObject
            jsonObject.put("location", url);
            jsonObject.put("title", title);
            Intent intent = new Intent(this, X5PopActivity.class);
            intent.putExtra("json", jsonObject.toString());
            startActivity(intent);//跳转
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /**
     * Updates the page from a presenter success code; codes not listed here are ignored.
     */
    @Override
    public void onSuccess(int code) {
        switch (code) {
            // 2019 and 2021 set the expert's follow flag and the button's label, background and
            // colour in the same way onSchemeInfo does, which keeps the label-based check in
            // onClick correct.
            case 2019:
                schemeBean.getExpert().setIs_follow(1);
                followButton.setText("- 取消关注");
                followButton.setBackgroundResource(R.drawable.sp_experts_unfollow);
                followButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
            case 2021:
                schemeBean.getExpert().setIs_follow(0);
                followButton.setText("+ 关注");
                followButton.setBackgroundResource(R.drawable.sp_experts_follow);
                followButton.setTextColor(ContextCompat.getColor(this, R.color.color_067ee7));
                break;
            // 8007 reloads the scheme, so the following onSchemeInfo and onLsBean apply the bought
            // state.
            case 8007:
                schemePresenter.getSchemeInfo(schemeBean.get_id());
                T.ToastShowContent("方案购买成功");
                break;
            // 1003 builds the bet description from the option, play and match stored by onLsBean
            // and opens the betting dialog with this activity as its listener; if no option
            // matched, opBean is still null at this point.
            case 1003:
                rollBallBet = new RollBallBettingBean(opBean.getName(),
                        spBean.getName(), eventBean.getHome_team().getName(), eventBean.getAway_team().getName(),
                        opBean.getOdds() + "", eventBean.get_id(), opBean.get_id(), spBean.getDesc(), 3, eventBean.getLimit_customer());
                betDialog = new BettingDialog();
                betDialog.setBettingItem(rollBallBet);
                betDialog.show(getSupportFragmentManager(), "bet");
                betDialog.setBetListener(this);
                Map<String, Object> map = new HashMap<>();
                map.put("tab", "跟投");
                MobclickAgent.onEventObject(this, "num_forecast_details_follower", map);
                break;
        }
    }

    /**
     * Builds the share link from the stored web host plus the scheme id, uses the shown title as
     * its description, sends it to the chosen platform and counts the attempt in analytics; the
     * outcome arrives in shareListener.
     */
    @Override
    public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
        String shareUrl = SharedPreferencesHelper.getInstance().getString("awt.web.host", "") + "/share/news/detail?id=" + schemeBean.get_id();
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("方案详情");//标题
        web.setDescription(schemeTitle.getText().toString());//描述

        new ShareAction(this).withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();

        Map<String, Object> map = new HashMap<>();
        map.put("tab", "方案分享");
        MobclickAgent.onEventObject(this, "num_forecast_details_share", map);
    }

    @Override
    public void onFailure(int errCode) {
        // 3001 re-enables the dialog's bet area and hides its progress bar so the user can try
        // again; 1004 only shows a toast.
        if (errCode == 3001) {
            if (!betDialog.isDetached()) {
                betDialog.bettingLayout.setEnabled(true);
                betDialog.progressBar.setVisibility(View.GONE);
            }
        }
        if (errCode == 1004) {
            T.ToastShowContent("获取资金信息失败");
        }
    }

    /**
     * Set to true only by a dialog's confirm button; the dismiss listener reads it so that only a
     * confirmed dismissal opens the verification screen.
     */
    boolean pendingVerify;

    /**
     * Category 1 sends the user to recharge. Category 2 may first require identity or face
     * verification and otherwise sends the bet. Other categories do nothing.
     */
    @Override
    public void onBetAction(Integer userFundId, Integer category) {
        switch (category) {
            case 1:
                toRecharge();
                break;
            case 2:
                String idCardVerify = SharedPreferencesHelper.getInstance().getString("awt.idcard_verify.api", "");
                LogUtil.info("idCardVerify2:" + idCardVerify);
                // The gate applies only when the stored setting is non-empty and its second
                // comma-separated field equals "1"; a value without a comma cannot be split into a
                // second field.
                if (!TextUtils.isEmpty(idCardVerify) && idCardVerify.split(",")[1].equals("1")) {
                    // Users not yet verified get the identity prompt; its face-check section is
                    // shown only when the face-check setting is "true".
                    if (UserManager.getInstance().getLastUserInfo().getIs_verified() != 1) {
                        pendingVerify = false;
                        AlertTipDialog alertDialog = new AlertTipDialog(this);
                        alertDialog.show();
                        if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false")
                                .equals("true")) {
                            alertDialog.getLifeCheckView().setVisibility(View.VISIBLE);
                        }
                        // pendingVerify is reset to false before each prompt, so a dismissal left
                        // over from an earlier prompt cannot open the verification screen.
                        alertDialog.getConfirmButton().setOnClickListener(view -> {
                            pendingVerify = true;
                            alertDialog.dismiss();
                        });
                        alertDialog.setOnDismissListener(dialog -> {
                            if (pendingVerify) {
                                startActivity(new Intent(this, RealNameActivity.class));
                            }
                        });
                        return;
                    } else if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false")
                            .equals("true")
                            && UserManager.getInstance().getLastUserInfo().getIs_life_check() == 0) {
                        // Verified users still need a face check when that setting is "true" and
                        // their face-check flag is 0; this prompt leads to the face-info screen.
                        pendingVerify = false;
                        AlertTipDialog alertDialog = new AlertTipDialog(this);
                        alertDialog.show();
                        alertDialog.getTitleView().setText("完善信息");
                        alertDialog.getContentView().setText("使用该功能前，请先完善人像信息");
                        alertDialog.getConfirmButton().setText("去完善");
                        alertDialog.getConfirmButton().setOnClickListener(view -> {
                            pendingVerify = true;
                            alertDialog.dismiss();
                        });
                        alertDialog.setOnDismissListener(dialog -> {
                            if (pendingVerify) {
                                startActivity(new Intent(this, RealNameInfoTestActivity.class));
                            }
                        });
                        return;
                    }
                }
                // Shows progress and records the amount before sending the bet; a reply of 3001
                // reverses the progress state in onFailure.
                betDialog.progressBar.setVisibility(View.VISIBLE);
                betMoney = String.valueOf(betDialog.getTotalCost());
                // Sends the match, the chosen option, the total cost and the dialog's bet mode
                // parsed as an integer; the bet mode must be numeric text or parseInt throws.
                guessPresenter.pre(eventBean.get_id(), opBean.get_id(), betDialog.getTotalCost(), 21, 22, Integer.parseInt(betDialog.getBetMode()), 2);
                break;
        }
    }

    @Override
    public void onLsGameList(List<GameTitleBean> list) {
    }

    @Override
    public void onList(List<LsEventListBean> list) {
    }

    @Override
    public void onLsHomeList(LsEventListDataBean listDataBean) {
    }

    @Override
    public void onListNvg(List<GameTitleBean> list) {
    }

    @Override
    public void onTimeList(List<TimeBean> list) {
    }

    @Override
    public void onIntroBean(IntroBean introBean) {
    }

    @Override
    public void onVideoList(List<VideoBean> videoList) {
    }

    /**
     * A null scheme is ignored. Otherwise it stores the scheme, fills the header, follow button,
     * hit-guarantee label, record and result badge, rebuilds the buyer-count line, and asks for
     * the match details and match list by the scheme's event id. The match callbacks then depend
     * on schemeBean being set here.
     */
    @Override
    public void onSchemeInfo(SchemeBean scheme) {
        if (scheme != null) {
            schemeBean = scheme;
            schemeTitle.setText(scheme.getTitle());
            publishTime.setText("发布于 " + DateUtils.formatDate(scheme.getCreate_time()));
            ImageLoader.getInstance().load(this, scheme.getExpert().getAvatar(), expertAvatar, R.drawable.user_head);
            expertName.setText(scheme.getExpert().getName());
            // The follow label set here is the one onClick later compares against.
            if (scheme.getExpert().getIs_follow() == 1) {
                followButton.setText("- 取消关注");
                followButton.setBackgroundResource(R.drawable.sp_experts_unfollow);
                followButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            } else {
                followButton.setText("+ 关注");
                followButton.setBackgroundResource(R.drawable.sp_experts_follow);
                followButton.setTextColor(ContextCompat.getColor(this, R.color.color_067ee7));
            }

            playOdds.setText(scheme.getSp_name());
            returnRate.setText(scheme.getExpert().getTotal_return_rate() + "");

            // The guarantee label shows for is_hit 1 or 2 with different text and is hidden for
            // any other value.
            if (schemeBean.getIs_hit() == 1) {
                hitText.setVisibility(View.VISIBLE);
                hitText.setText("不中全退");
            } else if (schemeBean.getIs_hit() == 2) {
                hitText.setVisibility(View.VISIBLE);
                hitText.setText("不中包赔");
            } else {
                findViewById(R.id.tvHit).setVisibility(View.GONE);
            }

            recentRecord.setText("近" + schemeBean.getExpert().getLately_count() + "中" + schemeBean.getExpert().getLately_hit_count());
            winStreak.setText(scheme.getExpert().getHighest_red() + "连红");

            // Resets the price area and hides the result badge on every load; hit status 1, 2 or 3
            // then hides the price area again and shows the matching badge, while other values
            // leave it visible.
            mzLayout.setVisibility(View.VISIBLE);
            hitStatusText.setVisibility(View.GONE);
            switch (scheme.getHit_status()) {
                case 1:
                    mzLayout.setVisibility(View.GONE);
                    hitStatusText.setVisibility(View.VISIBLE);
                    hitStatusText.setBackgroundResource(R.drawable.sp_scheme_hong);
                    hitStatusText.setText("红");
                    break;
                case 2:
                    mzLayout.setVisibility(View.GONE);
                    hitStatusText.setVisibility(View.VISIBLE);
                    hitStatusText.setBackgroundResource(R.drawable.sp_scheme_hei);
                    hitStatusText.setText("黑");
                    break;
                case 3:
                    mzLayout.setVisibility(View.GONE);
                    hitStatusText.setVisibility(View.VISIBLE);
                    hitStatusText.setBackgroundResource(R.drawable.sp_scheme_zou);
                    hitStatusText.setText("走");
                    break;
            }

            // Cached for onLsBean; the start time used here is the one from the last match load,
            // or the initial text when no match has loaded yet.
            buyCount = "" + scheme.getBuy_count();
            buyNumberText.setText("将于 " + beginTimeStr + "比赛，已有 " + buyCount + " 人购买");
            // Only the match assort and event id are sent to the list request; the match list
            // result goes to onLsList and the details to onLsBean.
            competitionPresenter.getInfoDetails(scheme.getEvent_id());
            competitionPresenter.getEventList(scheme.getEvent_assort(),
                    null, null, null, null, scheme.getEvent_id(), null, null, null, null, null, null, null);
        }
    }

    @Override
    public void onExpertInfo(ExpertBean bean) {
    }

    @Override
    public void onExpertList(String property, final List<ExpertBean> experts) {
    }

    @Override
    public void onPayChannelBeanList(List<PayChannelBean> payChannelList) {

    }

    @Override
    public void onRechargeBeanList(List<RechargeBean> rechargeList) {

    }

    @Override
    public void onPayBean(PayBean payBean) {

    }

    @Override
    public void onPayBeanState(PayBean payBean) {

    }

    @Override
    public void onRankList(List<RankBean> list) {

    }

    /**
     * Reloads the scheme and the profile each time the screen returns, so buying, recharging or
     * verifying in another screen is reflected here.
     */
    @Override
    public void onResume() {
        super.onResume();
        schemePresenter.getSchemeInfo(schemeId);
        userPresenter.profile();
    }

    @Override
    public void onSchemeList(String property, List<SchemeBean> list) {

    }

    @Override
    public void onSchemeList(List<SchemeBean> list) {

    }

    @Override
    public void onSchemeListTop(List<SchemeBean> list) {

    }
}
