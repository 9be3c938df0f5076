/*
 * Shows one expert betting scheme, chosen by the "articleId" intent extra, and lets the user
 * follow the expert, buy a locked scheme, pick a stake and bet on the scheme's first recommended
 * option, or share it. Creation builds the views and then starts two requests: the scheme detail
 * and the user's coin balance. Their callbacks write the shared fields eventInfo, expertInfo,
 * opList, odds and balance, and the click handlers later read those fields to build follow, bet
 * and match-detail actions, so those actions rely on a completed detail load. The detail is
 * reloaded after a result returns for the shared request code, after a purchase response, and when
 * an ExpertAttentionEvent arrives. Sharing runs a background task that builds the share text and
 * fetches the link, then opens a popup that reports a share count on completion.
 */
package me.zalverel.module.news.expert.schemeDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetec.events.R;
import com.share.ShareContent;
import com.share.SharePopup;
import com.share.ShareListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zalverel.api.Expert;
import me.zalverel.api.ShareApi;
import me.zalverel.net.BaseAsyncTask;
import me.zalverel.net.LoadingTask;
import me.zalverel.net.RequestManager;
import me.zalverel.net.ResponseCallback;
import me.zalverel.net.ShareCountTask;
import me.zalverel.bean.event.ExpertAttentionEvent;
import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.bean.req.ExpertAttentionReq;
import me.zalverel.bean.req.InplayParmas;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.req.SchemeDetailReq;
import me.zalverel.bean.req.ShareReq;
import me.zalverel.bean.req.UserReq;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.BetResultResp;
import me.zalverel.bean.resp.FundInfoResp;
import me.zalverel.bean.resp.SchemeDetailInfoResp;
import me.zalverel.utils.AuthChecker;
import me.zalverel.utils.ApiUrls;
import me.zalverel.utils.NumberFormatUtil;
import me.zalverel.utils.BalanceCalculator;
import me.zalverel.utils.PreferenceHelper;
import me.zalverel.utils.ToastUtil;
import me.zalverel.utils.DateUtil;
import me.zalverel.utils.Constants;
import me.zalverel.utils.DialogUtils;
import me.zalverel.utils.DensityUtil;
import me.zalverel.utils.ImageLoader;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;
import com.tornetec.event.MainActivity;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.news.expert.schemeDetail.adapter.SchemeInfoAdapter;
import me.zalverel.module.pop.PopFragment;
import me.zalverel.module.pop.JindouPickerPopup;
import me.zalverel.views.MyAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity receives its own view clicks and the stake chosen in JindouPickerPopup, so both
 * kinds of input land on the same fields.
 */
public class ExpertSchemeDetailActivity extends HciActivity implements View.OnClickListener, JindouPickerPopup.OnJindouSelectedListener {
    /**
     * Read once from the intent and 0 when the extra is absent; sent as a string in the detail,
     * purchase and share requests.
     */
    private int articleId;
    private View matchDetailLayout, matchLayout, shareView;
    private TextView titleView, updateTimeView, scoreView, oddsValueView, integralView, reasonView;
    private CircleImageView avatarView, homeIconView, awayIconView;
    private TextView expertNameView, professionView, attentionView, startTimeView, leagueTypeView, leagueNameView, competitionTimeView, stateView, homeTeamView, awayTeamView, priceView;
    private TextView conditionView, betButton;
    private ImageView hitImage, arrowImage;
    private RecyclerView schemeInfoList;
    private SchemeInfoAdapter schemeInfoAdapter;
    private View jindouLayout, buyLayout, buyHintLayout;
    private TextView jindouValueView;
    private JindouPickerPopup jindouPopup;
    /**
     * Coin balance from BalanceCalculator. It stays 0 until the fund info arrives and is never
     * loaded for a logged-out user, so the bet button shows the "no coins" label in that case.
     */
    private double balance;
    /**
     * Stake in coins, 10 by default and replaced by the picker; the bet request sends it times
     * 100, so 10 becomes "1000".
     */
    private int betValue = 10;
    private PopFragment resultDialog;
    /**
     * Taken from the first follow_sp option and its group name; these values are only passed on to
     * the bet result dialog.
     */
    private String matchName, multi, label, multiType;
    /**
     * Odds string of the first follow_sp option. It is set only when the scheme is unlocked and is
     * used to show the expected return for a stake.
     */
    private String odds;
    private String eventId;
    private SchemeDetailInfoResp.DataBean.EventInfoBean eventInfo;
    private SchemeDetailInfoResp.DataBean.ExpertInfoBean expertInfo;
    /**
     * Recommended options from follow_sp; its first entry supplies the option id, op and header of
     * every bet placed here.
     */
    private List<SchemeDetailInfoResp.DataBean.EventInfoBean.SpListBean.OpListBean> opList;
    /**
     * Passed to AuthChecker.needLogin when a login is needed, and compared in onActivityResult so
     * the page reloads after returning.
     */
    private final int requestCode = 13074;//标记请求码
    private SharePopup sharePopup;
    private PreferenceHelper configManager;
    /**
     * Fixed channel value handed to ShareCountTask when a share completes.
     */
    private int shareChannel = 1;
    /**
     * Created on the background thread by ExpertShareTask, given its URL in onPostExecute, and
     * handed to the share listener when the popup is first built.
     */
    private ShareContent shareContent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying this code reloads both detail and balance, whatever the resultCode,
        // so follow state, purchase state and balance match the user who is now logged in.
        if (requestCode == this.requestCode) {
            loadSchemeDetail();
            loadBalance();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_scheme_detail);

        // A missing extra yields 0, which is then sent as the article id.
        articleId = getIntent().getIntExtra("articleId", 0);

        // Must be set before initView, because initView reads the coin name from it for the stake
        // label.
        configManager = PreferenceHelper.getInstance();
        // Views are bound first because both load callbacks write into them.
        initView();
        loadSchemeDetail();
        loadBalance();
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(this);
        matchDetailLayout = findViewById(R.id.ll_matchDetail);
        matchDetailLayout.setOnClickListener(this);
        shareView = findViewById(R.id.viewShare);
        // The share entry in the title bar is made visible here, for every scheme.
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_expertPlanDetails);
        titleView = (TextView) findViewById(R.id.tv_articleTitle);
        updateTimeView = (TextView) findViewById(R.id.tv_lastUpdateTime);
        avatarView = (CircleImageView) findViewById(R.id.img_thumbnail);
        expertNameView = (TextView) findViewById(R.id.tv_name);
        professionView = (TextView) findViewById(R.id.tv_profession);
        attentionView = (TextView) findViewById(R.id.tv_attention);
        attentionView.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.tv_weekend);
        scoreView = (TextView) findViewById(R.id.tvScore);
        leagueTypeView = (TextView) findViewById(R.id.tv_leagueType);
        leagueNameView = (TextView) findViewById(R.id.tv_leagueName);
        competitionTimeView = (TextView) findViewById(R.id.tv_competitionTime);
        hitImage = (ImageView) findViewById(R.id.ivHit);
        stateView = (TextView) findViewById(R.id.tv_state);
        homeIconView = (CircleImageView) findViewById(R.id.img_homeTeamIcon);
        homeTeamView = (TextView) findViewById(R.id.tv_homeTeam);
        awayIconView = (CircleImageView) findViewById(R.id.img_awayTeamIcon);
        awayTeamView = (TextView) findViewById(R.id.tv_awayTeam);
        conditionView = (TextView) findViewById(R.id.tv_condition);
        schemeInfoList = (RecyclerView) findViewById(R.id.rv_schemeInfo);

        matchLayout = findViewById(R.id.ll_match);

        jindouLayout = findViewById(R.id.ll_jindou);
        jindouLayout.setOnClickListener(this);
        jindouValueView = (TextView) findViewById(R.id.tv_jindou1);
        // Shows the default stake of 10 followed by the configured coin name, or the built-in
        // default name when none is stored.
        jindouValueView.setText(betValue + configManager.get("carps_coin_name", "金币").toString());
        arrowImage = (ImageView) findViewById(R.id.img);
        betButton = (TextView) findViewById(R.id.tv_bet);
        betButton.setOnClickListener(this);
        // Stays disabled until loadBalance finishes: either its logged-out branch or
        // refreshBetButton enables it.
        betButton.setEnabled(false);
        oddsValueView = (TextView) findViewById(R.id.tv_itemOddsVal);
        integralView = (TextView) findViewById(R.id.tv_jindou2);

        reasonView = (TextView) findViewById(R.id.tv_recommandReason);

        buyLayout = findViewById(R.id.llBuy);
        buyHintLayout = findViewById(R.id.llBuyHint);
        priceView = (TextView) findViewById(R.id.tvPrice);
        findViewById(R.id.tvBuy).setOnClickListener(this);

    }

    /**
     * 请求余额
     */
    private void loadBalance() {
        // A logged-out user gets the login label and an enabled button; tapping it reaches
        // startBet, which sends the user to log in.
        if (!AuthChecker.isLoggedIn()) {
            betButton.setText(R.string.no_login);
            betButton.setEnabled(true);
            return;
        }
        // Fund info is requested with empty MoneyBallParams; the callback converts value and rate
        // into the balance.
        RequestManager.getInstance().request(ExpertSchemeDetailActivity.this, ApiUrls.FUND_INFO, new MoneyBallParams(), FundInfoResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                FundInfoResp data = (FundInfoResp) resp;
                if (data != null) {
                    // Only status "200" counts as success. When the data or balance part is
                    // missing, balance keeps its previous value.
                    if ("200".equals(data.getStatus())) {
                        if (data.getData() != null && data.getData().getBalance() != null) {
                            balance = BalanceCalculator.calculate(data.getData().getBalance().getValue(), data.getData().getBalance().getRate());
                        }
                    } else {
                        toast(data.getMsg());
                    }
                } else {
                    toast(R.string.networkHint);
                }
                // Runs on every outcome, so the button never stays disabled after a balance
                // request.
                refreshBetButton();
            }

            @Override
            public void onFail(int code, String msg) {
                toast(R.string.networkHint);
                refreshBetButton();
            }
        });
    }

    /**
     * 刷新投注按钮状态
     */
    private void refreshBetButton() {
        // The button is enabled whatever the label says; the label only tells which action
        // startBet will take.
        betButton.setEnabled(true);//允许点击
        if (!AuthChecker.isLoggedIn()) {
            betButton.setText(R.string.no_login);
        } else {
            // The label demands coins when the balance is under 10 or under the stake. For
            // example, balance 25 with stake 50 shows the no-coin text, and balance 25 with stake
            // 10 shows the bet text.
            if (balance < 10 || balance < betValue) {
                betButton.setText(HciApplication.getInstance().getString(R.string.no_jindou, configManager.get("carps_coin_name", "金币").toString()));
            } else {
                betButton.setText(R.string.bet);
            }
        }
    }

    /**
     * Option grid with at most three columns: 2 options give 2 columns, while 5 options give 3
     * columns on two rows.
     */
    private void showOptions(List<SchemeDetailInfoResp.DataBean.EventInfoBean.SpListBean.OpListBean> optionList) {
        int size = optionList.size();
        int columnNumber = size > 3 ? 3 : size;
        schemeInfoList.setLayoutManager(new GridLayoutManager(this, columnNumber));
        // A new adapter is built on each detail load and replaces the previous one.
        schemeInfoAdapter = new SchemeInfoAdapter(ExpertSchemeDetailActivity.this, optionList, R.layout.expert_scheme_info_item);
        schemeInfoList.setAdapter(schemeInfoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.viewShare:
                share();
                break;
            case R.id.ll_matchDetail:
                // Does nothing until the detail load has filled eventInfo.
                if (eventInfo != null) {
                    Intent goMatchDetail = new Intent(this, ElectronicMatchDetailNewEditionActivity.class);
                    goMatchDetail.putExtra("leagueName", eventInfo.getLeague_name());
                    goMatchDetail.putExtra("homeName", eventInfo.getHome_team());
                    goMatchDetail.putExtra("competitionId", eventInfo.getEvent_id());
                    goMatchDetail.putExtra("sportId", eventInfo.getSport_id());
                    goMatchDetail.putExtra("sportFId", eventInfo.getSport_fid());
                    // Category is always "0" and the event flag is always "pre" for this entry
                    // point.
                    goMatchDetail.putExtra("categoryId", "0");
                    // matchType is "1" when event_status is "0" or "1" and "3" for any other
                    // status; for example, status "2" gives "3".
                    goMatchDetail.putExtra("matchType", !"0".equals(eventInfo.getEvent_status()) && !"1".equals(eventInfo.getEvent_status()) ? "3" : "1");
                    goMatchDetail.putExtra("event", "pre");
                    goMatchDetail.putExtra("dimension", eventInfo.getDimension());
                    startActivity(goMatchDetail);
                }
                break;
            case R.id.ll_jindou:
                showJindouPicker();
                break;
            case R.id.tv_attention:
                // Evaluated before the expertInfo check, so the login screen opens even before the
                // detail has loaded; a true result stops the follow action, and the request code
                // makes onActivityResult reload afterwards.
                boolean needsLogin = AuthChecker.needLogin(this, requestCode);
                if (expertInfo != null && !needsLogin) {
                    // is_follow "1" sends action 0 (unfollow) and anything else sends action 1
                    // (follow). The same value goes into the request and into the task, which uses
                    // it to choose the new label.
                    if ("1".equals(expertInfo.getIs_follow())) {
                        new ExpertAttentionTask(this, R.string.in_operation, false, 0).execute(new ExpertAttentionReq[]{new ExpertAttentionReq(Integer.parseInt(expertInfo.getExpert_id()), 0)});
                    } else {
                        new ExpertAttentionTask(this, R.string.in_operation, false, 1).execute(new ExpertAttentionReq[]{new ExpertAttentionReq(Integer.parseInt(expertInfo.getExpert_id()), 1)});
                    }
                }
                break;
            case R.id.tv_bet:
                startBet();
                break;
            case R.id.tvBuy:
                // The purchase confirmation appears only when no login is required.
                if (!AuthChecker.needLogin(this, requestCode)) {
                    final MyAlertDialog.Builder dialog = new MyAlertDialog.Builder(this);
                    dialog.setMessage("确定购买该方案？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The purchase request starts before the dialog closes; the
                                    // cancel button only closes it.
                                    placeBet();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Buys the scheme by article id. Any success callback shows the server message and reloads the
     * detail, which switches the page to the unlocked layout once is_buy comes back as "1". A
     * failure does nothing, and the balance is not reloaded here.
     */
    private void placeBet() {
        MoneyBallParams request = new MoneyBallParams();
        request.setArticle_id("" + articleId);
        RequestManager.getInstance().requestWithLoading(this, true, this, ApiUrls.BUY_SCHEME, request,
                BetResultResp.class, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        BetResultResp result = (BetResultResp) data;
                        ToastUtil.show(HciApplication.getInstance(), result.getMsg(), Toast.LENGTH_SHORT, true);
                        loadSchemeDetail();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * Fetches the scheme with a loading indicator and fills every section of the page. The same
     * method serves the first load, the reload after login, after a purchase and after a follow
     * change.
     */
    private void loadSchemeDetail() {
        SchemeDetailReq request = new SchemeDetailReq("" + articleId);

        RequestManager.getInstance().requestWithLoading(this, true, this, ApiUrls.SCHEME_DETAIL, request,
                SchemeDetailInfoResp.class, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResp resp) {
                        SchemeDetailInfoResp response = (SchemeDetailInfoResp) resp;
                        if (response != null && response.getData() != null) {
                            SchemeDetailInfoResp.DataBean dataBean = response.getData();
                            // follow_sp holds the expert's recommendation: its name becomes
                            // multiType, and its first option gives multi (odds) and label (name).
                            SchemeDetailInfoResp.DataBean.FollowSpBean followSpBean = dataBean.getFollow_sp();
                            List<SchemeDetailInfoResp.DataBean.EventInfoBean.SpListBean.OpListBean> opListBean = null;
                            if (followSpBean != null) {
                                opListBean = followSpBean.getOp_list();
                                multiType = followSpBean.getName();
                                if (opListBean != null && opListBean.size() != 0) {
                                    multi = opListBean.get(0).getOdds();
                                    label = opListBean.get(0).getName();
                                }
                            }
                            eventInfo = dataBean.getEvent_info();
                            expertInfo = dataBean.getExpert_info();
                            if (eventInfo != null) {
                                // Forms "Home VS Away", which is later passed to the bet result
                                // dialog.
                                matchName = eventInfo.getHome_team() + " VS " + eventInfo.getAway_team();
                                // The first entry of sp_list supplies both the option grid and the
                                // condition text shown below.
                                List<SchemeDetailInfoResp.DataBean.EventInfoBean.SpListBean.OpListBean> spOpListBean = eventInfo.getSp_list().get(0).getOp_list();
                                eventId = eventInfo.getEvent_id();
                                startTimeView.setText(DateUtil.getWeekDay(DateUtil.parseTime(eventInfo.getEvent_start_time(), true)));
                                leagueTypeView.setText(eventInfo.getLeague_type());
                                leagueNameView.setText(eventInfo.getLeague_name());
                                competitionTimeView.setText(DateUtil.formatTime(eventInfo.getEvent_start_time(), true));
                                // The status text is hidden only when sport_fid is "2" and
                                // event_status is "0"; every other combination shows it.
                                stateView.setVisibility("2".equals(eventInfo.getSport_fid()) && "0".equals(eventInfo.getEvent_status()) ? View.GONE : View.VISIBLE);
                                stateView.setText(eventInfo.getEvent_process_description());
                                // Logo URL is TEAM_LOGO_URL followed by the team id and ".png";
                                // the away logo is built the same way.
                                ImageLoader.getInstance().load(ExpertSchemeDetailActivity.this, Constants.TEAM_LOGO_URL + eventInfo.getHome_id() + ".png", homeIconView);
                                homeTeamView.setText(eventInfo.getHome_team());
                                ImageLoader.getInstance().load(ExpertSchemeDetailActivity.this, Constants.TEAM_LOGO_URL + eventInfo.getAway_id() + ".png", awayIconView);
                                awayTeamView.setText(eventInfo.getAway_team());
                                conditionView.setText(eventInfo.getSp_list().get(0).getName());
                                if (spOpListBean != null) {
                                    showOptions(spOpListBean);
                                }
                                matchDetailLayout.setVisibility(View.VISIBLE);
                            }
                            if (expertInfo != null) {
                                attentionView.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().load(ExpertSchemeDetailActivity.this, expertInfo.getExpert_avatar(), avatarView);
                                expertNameView.setText(expertInfo.getExpert_name());
                                professionView.setText(expertInfo.getExpert_pro());
                                // is_follow "1" drives label, text colour and background together,
                                // so the three always agree after a load.
                                String followLabel = "1".equals(expertInfo.getIs_follow()) ? "已关注" : "+关注";
                                attentionView.setText(followLabel);
                                attentionView.setTextColor("1".equals(expertInfo.getIs_follow()) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_theme));
                                attentionView.setBackground("1".equals(expertInfo.getIs_follow()) ? getResources().getDrawable(R.drawable.corners12_solid_ff6600_shape) : getResources().getDrawable(R.drawable.corners12_solid_ffe6d6_stroke_ff6600_shape));
                            }
                            if (dataBean.getFollow_sp() != null) {
                                // opList is replaced only when follow_sp is present; otherwise the
                                // list from an earlier load stays.
                                opList = dataBean.getFollow_sp().getOp_list();
                            }
                            titleView.setText(dataBean.getTitle());
                            updateTimeView.setText(DateUtil.formatTime(dataBean.getUpdate_time(), true));
                            // The hit or miss badge appears only once the scheme is over; is_hit
                            // "1" selects hit and any other value selects miss.
                            if ("1".equals(dataBean.getIs_over())) {
                                hitImage.setVisibility(View.VISIBLE);
                                if ("1".equals(dataBean.getIs_hit())) {
                                    hitImage.setImageResource(R.drawable.hit);
                                } else {
                                    hitImage.setImageResource(R.drawable.miss);
                                }
                            } else {
                                hitImage.setVisibility(View.GONE);
                            }
                            // The score is written only when both scores are non-empty and not a
                            // single space; otherwise the view keeps whatever it showed before.
                            if (eventInfo != null && !TextUtils.isEmpty(eventInfo.getHome_score()) && !TextUtils.isEmpty(eventInfo.getAway_score()) && !" ".equals(eventInfo.getHome_score()) && !" ".equals(eventInfo.getAway_score())) {
                                scoreView.setText(eventInfo.getHome_score() + " - " + eventInfo.getAway_score());
                            }
                            // The scheme is unlocked when it is bought, over, privileged or priced
                            // "0". Unlocked shows the reason and hides the buy panel; locked hides
                            // the reason and the bet panel and shows the price.
                            if ("1".equals(dataBean.getIs_buy()) || "1".equals(dataBean.getIs_over()) || "1".equals(dataBean.getIs_privilege()) || "0".equals(dataBean.getPrice())) {
                                reasonView.setVisibility(View.VISIBLE);
                                buyLayout.setVisibility(View.GONE);
                                buyHintLayout.setVisibility(View.GONE);
                                // The bet panel appears only when there is at least one
                                // recommended option to bet on.
                                if (opList != null && opList.size() > 0) {
                                    matchLayout.setVisibility(View.VISIBLE);
                                    odds = opList.get(0).getOdds();
                                    oddsValueView.setText("@" + (TextUtils.isEmpty(odds) ? "" : odds));
                                    // Expected return is stake times odds: stake 10 at odds "1.85"
                                    // gives 18.5 before NumberFormatUtil formats it, and empty
                                    // odds give 0.
                                    integralView.setText(NumberFormatUtil.format(betValue * (TextUtils.isEmpty(odds) ? 0 : Double.valueOf(odds)), true) + configManager.get("integral_name", "积分").toString());
                                } else {
                                    matchLayout.setVisibility(View.GONE);
                                }
                            } else {
                                reasonView.setVisibility(View.GONE);
                                buyLayout.setVisibility(View.VISIBLE);
                                buyHintLayout.setVisibility(View.VISIBLE);
                                matchLayout.setVisibility(View.GONE);
                                // The price is shown with the configured coin name, falling back
                                // to the default name.
                                priceView.setText("需支付：" + dataBean.getPrice() + PreferenceHelper.getInstance().get("carps_coin_name", "金币").toString());
                            }

                            // A null reason becomes an empty string, so the tag clean-up below
                            // always has a string to work on.
                            String reasonString = dataBean.getRecom_reason() == null ? "" : dataBean.getRecom_reason();

                            // Each opening p tag, attributes included (lazy match up to the first
                            // ">"), is removed, and each closing tag becomes a line break, so "<p
                            // class=\"a\">A</p><p>B</p>" turns into "A<br />B<br />".
                            Pattern pReg = Pattern.compile("<p(.*?)>");
                            Matcher m = pReg.matcher(reasonString);
                            while (m.find()) {
                                // replace removes every copy of the matched tag text at once; the
                                // matcher keeps scanning the original string, so repeated tags are
                                // harmless.
                                reasonString = reasonString.replace(m.group(0), "");
                            }
                            reasonString = reasonString.replace("</p>", "<br />");
                            // Tags left after the clean-up are rendered as styled text.
                            reasonView.setText(Html.fromHtml(reasonString));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * Each tap starts a new share task that builds the share content and fetches its link.
     */
    private void share() {
        new ExpertShareTask(articleId).execute(new Void[0]);
    }

    /**
     * The popup is built once, on first use, with type 3 and a listener created from the
     * shareContent present at that moment; later calls reuse it.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(ExpertSchemeDetailActivity.this, 3, new ShareListener(shareContent) {
                @Override
                public void sharePrepare(int actionCode) {
                }

                @Override
                public void shareStarted() {

                }

                @Override
                public void onComplete(Object uiListener) {
                    // Only a completed share is counted; prepare, start, error and cancel do
                    // nothing.
                    new ShareCountTask(shareChannel).execute();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Shown at the bottom centre of the window, anchored on the share view.
        sharePopup.showAtLocation(shareView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Requires login. A stake above the balance opens MainActivity and posts
     * CurrentFragmentEvent(3); otherwise a single-option bet is built from the first recommended
     * option and the first market of the event.
     */
    private void startBet() {
        if (AuthChecker.needLogin(this, requestCode)) {
            return;
        }
        if (betValue > balance) {
            startActivity(new Intent(this, MainActivity.class));
            EventBus.getDefault().post(new CurrentFragmentEvent(3));
        } else {
            // Disabled before the request so repeated taps cannot submit twice; both submitOrder
            // callbacks enable it again.
            betButton.setEnabled(false);
            InplayParmas reqBet = new InplayParmas();
            List<InplayParmas.OptionBean> optionList = new ArrayList<>();
            reqBet.setCtx(new UserReq());
            InplayParmas.OptionBean optionBean = new InplayParmas.OptionBean();
            // Event id comes from the last detail load, the same load that filled opList and
            // eventInfo.
            optionBean.setEvent_id(eventId + "");
            optionBean.setOp_id(opList.get(0).getOid());
            optionBean.setOp(opList.get(0).getOp());
            optionBean.setSp(eventInfo.getSp_list().get(0).getSp());
            optionBean.setHeader(opList.get(0).getHeader());
            // Amount is the stake times 100 as a string; a stake of 20 sends "2000".
            optionBean.setAmount(betValue * 100 + "");
            // Prize mode is always "1" for bets placed here.
            optionBean.setPrize_mode("1");
            optionList.add(optionBean);
            reqBet.setOp_list(optionList);
            // "pre" is passed on as the tag used to show the result dialog.
            submitOrder(ApiUrls.PLACE_BET, reqBet, "pre");
        }
    }

    /**
     * Sends the bet with the payment-loading message and shows the outcome in a new PopFragment
     * built for each call.
     */
    private void submitOrder(final String api, final BaseParams body, final String type) {
        resultDialog = new PopFragment();
        RequestManager.getInstance().requestWithMessage(this, R.string.load_pay, true, false, ExpertSchemeDetailActivity.this, api, body,
                BetResultResp.class, new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        betButton.setEnabled(true);
                        BetResultResp betResult = (BetResultResp) data;
                        Bundle args = new Bundle();
                        // Status "200" takes the first order number as the id; any other status
                        // uses id "-1" and the server message as the error reason.
                        if ("200".equals(betResult.getStatus())) {
                            args.putBoolean("isSuccess", true);
                            args.putString("id", betResult.getData().getOrder_sn_list().get(0));
                        } else {
                            args.putBoolean("isSuccess", false);
                            args.putString("id", "-1");
                            args.putString("errorReason", betResult.getMsg());
                        }
                        // Match name, stake and option details are added in both cases so the
                        // dialog can describe the bet either way.
                        args.putString("matchName", matchName);
                        args.putString("betValue", betValue + "");
                        args.putString("multi", multi);
                        args.putString("label", label);
                        args.putString("multiType", multiType);
                        resultDialog.setArguments(args);
                        resultDialog.showDialog(getSupportFragmentManager(), type);
                        // After any server response the balance is reloaded, which also resets the
                        // button label.
                        loadBalance();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Transport failure: the dialog shows a network error and the button is
                        // enabled again; the balance is not refreshed.
                        betButton.setEnabled(true);
                        Bundle args = new Bundle();
                        args.putBoolean("isSuccess", false);
                        args.putString("id", "-1");
                        args.putString("errorReason", "请检查网络连接!");
                        args.putString("matchName", matchName);
                        args.putString("betValue", betValue + "");
                        args.putString("multi", multi);
                        args.putString("label", label);
                        args.putString("multiType", multiType);
                        resultDialog.setArguments(args);
                        resultDialog.showDialog(getSupportFragmentManager(), type);
                    }
                });
    }

    /**
     * The arrow rotates down on every tap, even while the popup is already open; the popup is
     * built once and rotates the arrow back up when it is dismissed.
     */
    private void showJindouPicker() {
        arrowImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_icon_down));
        if (jindouPopup == null) {
            jindouPopup = new JindouPickerPopup(this);
            jindouPopup.setOnJindouSelectedListener(this);
            jindouPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowImage.startAnimation(AnimationUtils.loadAnimation(ExpertSchemeDetailActivity.this, R.anim.rotate_icon_up));
                }
            });
        }
        if (!jindouPopup.isShowing()) {
            int[] location = new int[2];
            jindouLayout.getLocationInWindow(location);
            // Placed at the stake row's x and at its top minus four row heights and 4dp; for
            // example, top 1500px, row height 100px and 4dp as 12px give y 1088. titleView only
            // provides the window for the popup.
            jindouPopup.showAtLocation(titleView, Gravity.TOP | Gravity.START, location[0], location[1] - jindouLayout.getHeight() * 4 - DensityUtil.dp2px(this, 4.0F));
        }
    }

    /**
     * Stores the new stake, updates its label, recomputes the expected return with the current
     * odds, for example 50 at "2.1" gives 105, and then re-checks the button label against the
     * balance.
     */
    @Override
    public void onJindouSelected(int value) {
        betValue = value;
        jindouValueView.setText(value + configManager.get("carps_coin_name", "金币").toString());
        integralView.setText(NumberFormatUtil.format(value * (TextUtils.isEmpty(odds) ? 0 : Double.valueOf(odds)), true) + configManager.get("integral_name", "积分").toString());
        refreshBetButton();
    }

    /**
     * Any posted follow change, including the one this activity posts itself, reloads the detail
     * so the follow button's colour and background match the server.
     */
    @Subscribe
    public void expertAttentionRefresh(ExpertAttentionEvent event) {
        loadSchemeDetail();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 专家关注异步任务
     */
    class ExpertAttentionTask extends LoadingTask {
        private int attentionAction;

        public ExpertAttentionTask(Context context, int loadingMsgId, boolean cancelable, int attentionAction) {
            super(context, loadingMsgId, cancelable);
            this.attentionAction = attentionAction;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The caller passes an ExpertAttentionReq array, so the cast holds.
            return requestAttention((ExpertAttentionReq[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The background result is a HashMap, or null, and is handed to onResult.
            onResult((HashMap) result);
        }

        protected HashMap<String, Object> requestAttention(ExpertAttentionReq... params) {
            try {
                // Waits 250 ms on the background thread before the request; if interrupted, the
                // trace is printed and the request still runs.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only the first request in the array is sent.
            return Expert.getInstance().attention(params[0]);
        }

        @Override
        protected void onResult(HashMap hashMap) {
            super.onResult(hashMap);
            // A null result or a false status leaves the label unchanged.
            if (hashMap == null || !(Boolean) hashMap.get("status")) {
                return;
            }
            // The label changes at once from the requested action; colour and background follow
            // from the reload triggered by the event below.
            if (attentionAction == 0) {
                //取消关注
                attentionView.setText("+关注");
            } else {
                attentionView.setText("已关注");
            }
            // This event reaches expertAttentionRefresh, which reloads the detail.
            EventBus.getDefault().post(new ExpertAttentionEvent());
        }
    }

    /**
     * 分享异步任务
     */
    class ExpertShareTask extends BaseAsyncTask {
        /**
         * Set when building the share text throws; onPostExecute then returns without any dialog.
         */
        boolean shareFailed = false;
        private int articleId;
        private String shareType;

        ExpertShareTask(int articleId) {
            super(ExpertSchemeDetailActivity.this, R.string.share_init, true, false);
            this.articleId = articleId;
            // Type string sent with the article id to pick the share data for expert schemes.
            shareType = "Expert";
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return buildShareData((Void[]) params);
        }

        protected HashMap<String, Object> buildShareData(Void... params) {
            try {
                // Before the detail has loaded, expertInfo is null; the call then throws and the
                // catch marks the share as failed.
                String shareTitle = HciApplication.getInstance().getString(R.string.expertShareTitle, expertInfo.getExpert_name());
                String shareContentText = HciApplication.getInstance().getString(R.string.expertShareContent);
                shareContent = ShareContent.create(shareTitle, shareContentText, null, null);
            } catch (Exception e) {
                shareFailed = true;
                return null;
            }
            // The result map carries "status", "msg" and "data", which onPostExecute reads.
            return ShareApi.getInstance().list(new ShareReq("" + articleId, shareType));
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> hashMap) {
            super.onPostExecute(hashMap);
            if (shareFailed) {
                return;
            }
            // No result at all shows the network error prompt.
            if (hashMap == null) {
                DialogUtils.createDialog(ExpertSchemeDetailActivity.this, Gravity.CENTER_HORIZONTAL | Gravity.CENTER,
                        -1, HciApplication.getInstance().getString(R.string.networkErrorPrompt)).show();
                return;
            }
            // A false status shows the server's message instead.
            if (!(Boolean) hashMap.get("status")) {
                String msg = (String) hashMap.get("msg");
                DialogUtils.createDialog(ExpertSchemeDetailActivity.this, Gravity.CENTER_HORIZONTAL | Gravity.CENTER,
                        -1, msg).show();
                return;
            }
            // The "Url" entry of the data map becomes the link in shareContent before the popup
            // opens.
            HashMap<String, String> shareData = (HashMap<String, String>) hashMap.get("data");
            shareContent.setUrl(shareData.get("Url"));

            showSharePopup();
        }
    }
}
