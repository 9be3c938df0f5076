/*
 * Shows the details of one placed match bet, looked up by an order serial number from the
 * launching Intent, and offers sharing and navigation from it. onCreate reads the Intent extras
 * and the display settings from SpUtil, binds views in initView, then calls loadOrderInfo.
 * loadOrderInfo fills every view from the response's main record and picks the icon, win text and
 * share text by the status code. orderInfo, matchOid and shareContent are set only in that
 * callback; the click handler, ShareTask and showSharePopup read them later. Sharing first fetches
 * a URL in ShareTask and then shows a popup that is reused.
 */
package me.zalverel.module.user.myguess.guessDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.share.ShareContent;
import com.share.ShareListener;
import com.share.SharePopupWindow;
import com.tornetec.events.R;

import java.util.HashMap;

import me.zalverel.api.ShareApi;
import me.zalverel.net.BaseAsyncTask;
import me.zalverel.net.HttpCallback;
import me.zalverel.net.HttpManager;
import me.zalverel.net.ShareCountTask;
import me.zalverel.bean.req.CurrentFragmentEvent;
import me.zalverel.bean.req.OrderInfoParmas;
import me.zalverel.bean.req.ShareReq;
import me.zalverel.bean.req.UserReq;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.OrderInfoResp;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.ArithUtil;
import me.zalverel.util.DateUtil;
import me.zalverel.util.ImageLoaderUtil;
import me.zalverel.util.LogUtil;
import me.zalverel.util.NumberFormatUtil;
import me.zalverel.util.SpUtil;
import me.zalverel.util.ToastUtil;
import me.zalverel.util.UrlConfig;
import me.zalverel.hci.HciActivity;
import me.zalverel.hci.HciApplication;
import com.tornetec.event.MainActivity;
import me.zalverel.module.guess.electronic.detail.ElectronicMatchDetailNewEditionActivity;
import me.zalverel.module.receive_prize.ExchangeProcessActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the back, continue, match, share and exchange views bound in
 * initView.
 */
public class MyGuessDetailActivity extends HciActivity implements View.OnClickListener {

    private ImageView statusLogo;
    private TextView winValue;

    private ImageView hostTeamLogo;
    private ImageView guestTeamLogo;
    private TextView hostTeamName;
    private TextView guestTeamName;
    private TextView matchName;
    private TextView score;
    private TextView matchTime;

    private TextView guessType;
    private TextView guess;
    private TextView matchResult;
    private TextView betInputGold;
    private TextView multi;
    private TextView guessTime;
    private TextView guessOrderSn;

    /**
     * Order serial number from the "orderSn" extra, sent in the ORDER_INFO request; it is null if
     * the extra is absent.
     */
    private String orderSn;
    /**
     * Set from the loaded order and sent by ShareTask. The share view becomes visible only after a
     * status "1" order loads, so a share click comes after this is set.
     */
    private String matchOid;
    /**
     * Last order response; null until the success callback runs, which is why onClick checks it
     * before use.
     */
    private OrderInfoResp orderInfo;
    private View shareView;
    /**
     * Built in the order callback: a default bet-placed text first, then replaced with a success
     * text for status "1".
     */
    private ShareContent shareContent;
    private SharePopupWindow sharePopup;
    /**
     * Passed with each coin amount to ArithUtil.convert before display; defaults to "1" when
     * nothing is stored.
     */
    private String carpsCoinRate;
    private String integralRate;
    /**
     * Unit name used in the pending-win text; the status "1" branch reads the same key from SpUtil
     * again.
     */
    private String integralName;
    private TextView exchangeView;

    private boolean isBetInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zal_guess_detail);

        orderSn = getIntent().getStringExtra("orderSn");
        isBetInput = getIntent().getBooleanExtra("isBetInput", false);
        // The casts assume these keys were stored as Strings; the second argument is the value
        // used when the key is missing.
        carpsCoinRate = (String) SpUtil.getInstance().get("carps_coin_rate", "1");
        integralRate = (String) SpUtil.getInstance().get("integral_rate", "100");
        integralName = (String) SpUtil.getInstance().get("integral_name", "积分");

        // initView must run first because the request callback writes into the views it binds.
        initView();
        loadOrderInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        shareView = findViewById(R.id.viewShare);
        statusLogo = (ImageView) findViewById(R.id.imgStatusLogo);
        winValue = (TextView) findViewById(R.id.textWinValue);

        hostTeamLogo = (ImageView) findViewById(R.id.imgHostTeam);
        guestTeamLogo = (ImageView) findViewById(R.id.imgGuestTeam);
        hostTeamName = (TextView) findViewById(R.id.textHostTeam);
        guestTeamName = (TextView) findViewById(R.id.textGuestTeam);
        matchName = (TextView) findViewById(R.id.textMatchName);
        score = (TextView) findViewById(R.id.textScore);
        matchTime = (TextView) findViewById(R.id.textMatchTime);

        guessType = (TextView) findViewById(R.id.textGuessType);
        guess = (TextView) findViewById(R.id.textGuess);
        matchResult = (TextView) findViewById(R.id.textMatchResult);
        betInputGold = (TextView) findViewById(R.id.textBetInputGold);
        multi = (TextView) findViewById(R.id.textMulti);
        guessTime = (TextView) findViewById(R.id.textGuessTime);
        guessOrderSn = (TextView) findViewById(R.id.textGuessOrderSn);
        // Hidden from the start; only a successful (status "1") order shows it, so only won bets
        // can be shared.
        shareView.setVisibility(View.GONE);

        findViewById(R.id.viewBack).setOnClickListener(this);
        findViewById(R.id.textGoOn).setOnClickListener(this);
        findViewById(R.id.llMatch).setOnClickListener(this);

        exchangeView = (TextView) findViewById(R.id.tvExchange);
        // Coin name, with a default when unset, is formatted into the exchange label string
        // resource.
        Object carpsName = SpUtil.getInstance().get("carps_coin_name", "金币");
        exchangeView.setText(HciApplication.getContext().getString(R.string.exchange, carpsName));
        exchangeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    public void loadOrderInfo() {
        // Sends an OrderInfoParmas built from a new UserReq and orderSn to ORDER_INFO and parses
        // the reply as OrderInfoResp.
        HttpManager.getInstance().request(this, false, this, ApiUrls.ORDER_INFO, new OrderInfoParmas(new UserReq(), orderSn), OrderInfoResp.class,
                new HttpCallback() {
                    @Override
                    public void onSuccess(BaseResp resp) {
                        orderInfo = (OrderInfoResp) resp;

                        // If the response, its data or its main record is missing, nothing is
                        // shown and the views keep their layout defaults.
                        if (orderInfo != null && orderInfo.getData() != null && orderInfo.getData().getMain() != null) {
                            OrderInfoResp.DataBean.MainBean main = orderInfo.getData().getMain();
                            // Logo URL is TEAM_LOGO plus the team id plus ".png", so home id 42
                            // loads TEAM_LOGO + "42.png". These loads sit before the try, so logos
                            // still load if a later step throws.
                            ImageLoaderUtil.getInstance().load(MyGuessDetailActivity.this, UrlConfig.TEAM_LOGO
                                    + main.getHome_id() + ".png", hostTeamLogo);
                            ImageLoaderUtil.getInstance().load(MyGuessDetailActivity.this, UrlConfig.TEAM_LOGO
                                    + main.getAway_id() + ".png", guestTeamLogo);
                            // Any exception below stops the remaining view updates and is only
                            // printed, which can leave the screen partly filled.
                            try {

                                matchOid = main.getOid();

                                String sysResult = main.getAmount_win();
                                String winResult = main.getAmount_max_win();
                                String eventName = main.getEvent_name();
                                String homeTeam = main.getHome_team();
                                String homeIcon = main.getHome_icon();
                                String awayTeam = main.getAway_team();
                                String awayIcon = main.getAway_icon();
                                // Scores replace "VS" only when both are non-empty and neither is
                                // a single space: "2" and "1" give "2 - 1", while "2" and " " keep
                                // "VS".
                                String goal = "VS";
                                if (!TextUtils.isEmpty(main.getHome_score())
                                        && !TextUtils.isEmpty(main.getAway_score())
                                        && !" ".equals(main.getHome_score())
                                        && !" ".equals(main.getAway_score()))
                                    goal = main.getHome_score() + " - " + main.getAway_score();
                                String leagueName = main.getLeague_name();
                                String spName = main.getSp_name();
                                String opName = main.getOp_name();
                                String draw_result = main.getDraw_result();
                                String amountBet = main.getAmount_bet();
                                String opOdds = main.getOp_odds();
                                String betting_time = DateUtil.format(main.getBetting_time(), true);
                                String event_start_time = DateUtil.format(main.getEvent_start_time(), true);
                                String orderNumber = main.getOrder_sn();

                                String orderStatus = main.getStatus();

                                // Default share text for non-success statuses: the title gets
                                // "Home VS Away", the raw unconverted bet amount and the coin
                                // name.
                                shareContent = ShareContent.create(HciApplication.getContext().getString(R.string.orderBeInputTitle, homeTeam
                                                + " VS " + awayTeam, amountBet, SpUtil.getInstance().get("carps_coin_name",
                                                "金币").toString()),
                                        HciApplication.getContext().getString(R.string.orderBeInputContent), "", null);
                                // Status "0" and "1" choose the waiting and success icons, "3"
                                // uses the zoupan icon and text, and any other value, null
                                // included, falls to the failed branch.
                                if ("0".equals(orderStatus)) {
                                    statusLogo.setImageResource(R.drawable.ic_order_waiting);
                                    // When opOdds is that fixed text instead of a number, no
                                    // payout can be computed, so the win text is hidden; INVISIBLE
                                    // still keeps its space. Otherwise it shows amountBet times
                                    // opOdds, converted: a bet of 100 at odds 1.5 gives 150 before
                                    // conversion.
                                    if ("以最终赔率为准".equals(opOdds))
                                        winValue.setVisibility(View.INVISIBLE);
                                    else
                                        winValue.setText(HciApplication.getContext().getString(R.string.orderWin_able,
                                                NumberFormatUtil.format(ArithUtil.convert(String.valueOf(ArithUtil.multiply(amountBet, opOdds)),
                                                        carpsCoinRate), true), integralName));
                                    // A pending order always shows "VS", even if score fields are
                                    // present.
                                    score.setText("VS");
                                } else if ("1".equals(orderStatus)) {
                                    statusLogo.setImageResource(R.drawable.ic_order_success);
                                    // The displayed win uses amount_max_win converted by
                                    // carpsCoinRate, while the share title below uses amount_win
                                    // as it is.
                                    winValue.setText(HciApplication.getContext().getString(R.string.orderSuccess,
                                            NumberFormatUtil.format(ArithUtil.convert(winResult, carpsCoinRate), true),
                                            SpUtil.getInstance().get("integral_name", "积分").toString()));
                                    score.setText(goal);
                                    shareContent = ShareContent.create(HciApplication.getContext().getString(R.string.orderSuccessTitle,
                                                    homeTeam + " VS " + awayTeam, sysResult),
                                            HciApplication.getContext().getString(R.string.orderSuccessContent), "", null);
                                    // The share button is shown only in this branch.
                                    shareView.setVisibility(View.VISIBLE);
                                } else if ("3".equals(orderStatus)) {
                                    statusLogo.setImageResource(R.drawable.zoupan);
                                    // Shows the converted stake, or " - - " when the odds are the
                                    // fixed text and no numeric amount applies.
                                    if (!"以最终赔率为准".equals(opOdds))
                                        winValue.setText(HciApplication.getContext().getString(R.string.order_zoupan,
                                                NumberFormatUtil.format(ArithUtil.convert(amountBet, carpsCoinRate), true),
                                                SpUtil.getInstance().get("carps_coin_name", "金币").toString()));
                                    else
                                        winValue.setText(HciApplication.getContext().getString(R.string.order_zoupan,
                                                " - - ", SpUtil.getInstance().get("carps_coin_name", "金币").toString()));
                                    score.setText(goal);
                                } else {
                                    statusLogo.setImageResource(R.drawable.ic_order_failed);
                                    winValue.setText("");
                                    score.setText(goal);
                                }

                                hostTeamName.setText(homeTeam);
                                guestTeamName.setText(awayTeam);
                                matchName.setText(eventName + " " + leagueName);
                                matchTime.setText(event_start_time);

                                guessType.setText(spName);
                                // Pick and odds are joined, e.g. "Home(1.85)".
                                guess.setText(opName + "(" + opOdds + ")");
                                // Empty or null draw results show "--".
                                matchResult.setText(TextUtils.isEmpty(draw_result) ? "--" : draw_result);
                                // Stake is converted with carpsCoinRate and labelled with the coin
                                // name.
                                betInputGold.setText(HciApplication.getContext().getString(R.string.orderGoldBeanCount,
                                        NumberFormatUtil.format(ArithUtil.convert(amountBet, carpsCoinRate), true),
                                        SpUtil.getInstance().get("carps_coin_name", "金币").toString()));
                                multi.setText(opOdds);
                                guessTime.setText(betting_time);
                                guessOrderSn.setText(orderNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBack:
                finish();
                break;
            case R.id.textGoOn:
                // Opens MainActivity, posts a CurrentFragmentEvent with the value 2 on the default
                // EventBus, then closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new CurrentFragmentEvent(2));
                finish();
                break;
            case R.id.llMatch:
                // Clicks before the order has loaded do nothing.
                if (orderInfo != null && orderInfo.getData() != null && orderInfo.getData().getMain() != null) {
                    OrderInfoResp.DataBean.MainBean main = orderInfo.getData().getMain();
                    Intent intent = new Intent(this, ElectronicMatchDetailNewEditionActivity.class);
                    intent.putExtra("leagueName", main.getLeague_name());
                    intent.putExtra("homeName", main.getHome_team());
                    intent.putExtra("awayName", main.getAway_team());
                    intent.putExtra("competitionId", main.getEvent_id());
                    intent.putExtra("sportId", main.getSport_id());
                    intent.putExtra("sportFId", main.getSport_fid());
                    intent.putExtra("dimension", main.getDimension());
                    // matchType is "1" for a pending order (status "0") and "3" for every other
                    // status.
                    intent.putExtra("matchType", "0".equals(orderInfo.getData().getMain().getStatus()) ? "1" : "3");
                    intent.putExtra("event", "pre");
                    startActivity(intent);
                }
                break;
            case R.id.viewShare:
                // Each click starts a new ShareTask, so each share fetches a fresh URL.
                new ShareTask().execute();
                break;
            case R.id.tvExchange:
                startActivity(new Intent(this, ExchangeProcessActivity.class));
                break;
        }
    }

    /**
     * Must be called after shareContent is built, because the listener captures that object the
     * first time the popup is created.
     */
    private void showSharePopup() {
        // The popup is created once and reused. Its listener holds the shareContent that existed at
        // first show, so later URL updates go through setUrl on that same object.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, 3,
                    new ShareListener(shareContent) {
                        @Override
                        public void onComplete(Object response) {
                            LogUtil.log("share", "onComplete");
                            // Only a completed share runs ShareCountTask; errors and cancels are
                            // just logged.
                            new ShareCountTask(2).execute();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            LogUtil.log("share", "onError");
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.log("share", "onCancel");
                        }

                        @Override
                        public void sharePrepare(int type) {
                        }

                        @Override
                        public void shareStarted() {
                        }
                    });
        }
        // Anchored to winValue only to get its window, and shown at the bottom centre.
        sharePopup.showAtLocation(winValue, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Requests the share URL for matchOid with the stored uid and token. On success it puts the
     * URL into shareContent and opens the popup.
     */
    class ShareTask extends BaseAsyncTask {

        /**
         * Hands the share_init string and two flags to BaseAsyncTask.
         */
        ShareTask() {
            super(MyGuessDetailActivity.this, R.string.share_init, true, false);
        }

        @Override
        protected HashMap<String, Object> doInBackground(Void... params) {
            // uid and token default to "" when unset; the "" prefix turns the stored Objects into
            // Strings. The request is of type "Match" for matchOid.
            return ShareApi.getInstance().list(new ShareReq("" + SpUtil.getInstance().get("uid", ""),
                    "" + SpUtil.getInstance().get("token", ""), matchOid, "Match"));
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> res) {
            super.onPostExecute(res);
            // A null result is treated as a network failure and no popup opens.
            if (res == null) {
                ToastUtil.make(MyGuessDetailActivity.this, Gravity.CENTER, -1,
                        HciApplication.getContext().getString(R.string.networkErrorPrompt)).show();
                return;
            }
            boolean status = (boolean) res.get("status");
            if (!status) {
                // A false status shows the server's "msg" text and stops there.
                ToastUtil.make(MyGuessDetailActivity.this, Gravity.CENTER, -1, (String) res.get("msg")).show();
                return;
            }
            try {
                // Expects "data" to be a map with a "Url" key; a wrong type or a missing map is
                // caught and printed, and the popup is not shown.
                HashMap<String, String> urlBean = (HashMap<String, String>) res.get("data");
                // Updates the same shareContent object the popup listener holds, so a reused popup
                // shares the new URL.
                shareContent.setUrl(urlBean.get("Url"));
                showSharePopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
