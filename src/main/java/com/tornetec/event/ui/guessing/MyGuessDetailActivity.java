/*
 * Shows the details of one guess order, chosen by the "orderSn" intent extra. onInitView binds the
 * widgets and asks GuessPresenter for the order. onBean keeps the order in detailBean and fills
 * the teams, league, stake, odds and payout, plus a status-dependent header colour, icon and
 * texts. It then asks CompetitionPresenter for the event, whose reply reaches onLsBean and only
 * sets the BO label. onClick needs detailBean for the event row, so that row does nothing until
 * onBean has run; the other two buttons copy the order number or post a tab event and close.
 */
package com.tornetec.event.ui.guessing;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hokas.myutils.DateUtils;
import com.dalmenex.mvp.bean.GameTitleBean;
import com.dalmenex.mvp.bean.IntroBean;
import com.dalmenex.mvp.bean.LsEventListBean;
import com.dalmenex.mvp.bean.LsEventListDataBean;
import com.dalmenex.mvp.bean.RankBean;
import com.dalmenex.mvp.bean.TimeBean;
import com.dalmenex.mvp.bean.VideoBean;
import com.dalmenex.mvp.contract.CompetitionContract;
import com.dalmenex.mvp.contract.GuessContract;
import com.dalmenex.mvp.presenter.CompetitionPresenter;
import com.dalmenex.mvp.presenter.GuessPresenter;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.utils.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so it can be opened by path as well as by an Intent; it
 * implements both presenters' view contracts so it can receive their callbacks.
 */
@Route(path = "/user/UserGuessDetail")
public class MyGuessDetailActivity extends BaseActivity implements GuessContract.View, View.OnClickListener, CompetitionContract.View {
    private ImageView leftIcon,rightIcon,stateIcon,eventIcon;
    private TextView leftResult,rightResult,vsText,leftName,rightName,hintTop;
    private TextView eventIdText,eventStartTime,boText,leagueNameText,multiText,betInputGold,winValue;
    private TextView guessTypeText,guessText,matchResultText,orderSnText,guessTimeText,orderTypeText,statusText,statusHint,modeText,kyHint,toGuessButton;
    private LinearLayout scoreLayout;

    private GuessPresenter guessPresenter;
    private CompetitionPresenter competitionPresenter;

    /**
     * orderSn holds the intent extra and is what requestOrderInfo sends; eventId is set from
     * bean.get_id() in onBean.
     */
    private String orderSn,eventId;
    private int type;
    /**
     * Stays null until onBean runs; onClick checks it before opening the event screen.
     */
    private LsEventListBean detailBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_guess_detail;
    }

    @Override
    protected void onInitView() {
        // Each presenter gets this activity as both context and view, so its results return
        // through the contract methods below.
        guessPresenter = new GuessPresenter(this, this);
        competitionPresenter = new CompetitionPresenter(this, this);

        initBar();

        // Must run before requestOrderInfo, because onBean writes straight into the fields bound
        // here.
        bindViews();

        initBack();
        setTitleText("竞猜详情");

        // If the extra is missing this is null and is passed to the presenter unchanged.
        orderSn = getIntent().getStringExtra("orderSn");
        type = getIntent().getIntExtra("type",0);

        requestOrderInfo();

    }

    /**
     * Looks up every widget once and registers this activity as click listener for the event row,
     * the "to guess" button and the copy button; onClick then tells them apart by view id.
     */
    private void bindViews(){
        betInputGold = (TextView)findViewById(R.id.textBetInputGold);
        multiText = (TextView)findViewById(R.id.textMulti);
        winValue = (TextView)findViewById(R.id.textWinValue);
        guessTypeText = (TextView)findViewById(R.id.textGuessType);
        guessText = (TextView)findViewById(R.id.textGuess);
        modeText = (TextView)findViewById(R.id.tvMode);
        matchResultText = (TextView)findViewById(R.id.textMatchResult);

        stateIcon = (ImageView)findViewById(R.id.ivState);
        eventIcon = (ImageView)findViewById(R.id.ivIcon);
        eventIdText = (TextView)findViewById(R.id.tvEventId);
        eventStartTime = (TextView)findViewById(R.id.tvEventStartTime);
        boText = (TextView)findViewById(R.id.tvBo);
        leagueNameText = (TextView)findViewById(R.id.tvLeagueName);
        leftIcon = (ImageView) findViewById(R.id.ivLeftIcon);
        leftName = (TextView)findViewById(R.id.tvLeftName);
        leftResult = (TextView) findViewById(R.id.tvLeftResult);
        rightResult = (TextView) findViewById(R.id.tvRightResult);
        scoreLayout = (LinearLayout) findViewById(R.id.llScore);
        vsText = (TextView) findViewById(R.id.tvVs);
        rightIcon = (ImageView) findViewById(R.id.ivRightIcon);
        rightName = (TextView) findViewById(R.id.tvRightName);
        kyHint = (TextView)findViewById(R.id.tvKYHint);


        orderSnText = (TextView)findViewById(R.id.textGuessOrderSn);
        guessTimeText = (TextView)findViewById(R.id.textGuessTime);
        toGuessButton  = (TextView) findViewById(R.id.tvToGuess);
        statusText  = (TextView) findViewById(R.id.tvStatus);
        statusHint  = (TextView) findViewById(R.id.tvStatusHint);
        orderTypeText  = (TextView) findViewById(R.id.tvOrderType);
        hintTop = (TextView)findViewById(R.id.tvHintTop);

        findViewById(R.id.llEvent).setOnClickListener(this);
        toGuessButton.setOnClickListener(this);
        findViewById(R.id.tvCopy).setOnClickListener(this);
    }

    /**
     * Sends the stored orderSn to the presenter; the order is rendered when onBean receives it.
     */
    public void requestOrderInfo(){
        guessPresenter.getOrderInfo(orderSn);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBean(LsEventListBean bean) {
        this.detailBean = bean;
        ImageLoader.getInstance().loadImage(this,bean.getHome_team().getIcon(),leftIcon);
        ImageLoader.getInstance().loadImage(this,bean.getAway_team().getIcon(),rightIcon);
        ImageLoader.getInstance().loadImage(this,bean.getGame().getIcon(),eventIcon);
        // Any exception in here, such as a null value reaching toString(), stops the rest of the
        // filling and is only printed, so views set before it keep their new values.
        try{
            eventId = bean.get_id();
            String game = bean.getGame().getName();
            final String leftTeam = bean.getHome_team().getName();
            String rightTeam = bean.getAway_team().getName();
            final String leagueName = bean.getLeague_name();
            final String spName = bean.getSp_name();
            final String matchName = bean.getPrize_odds_name();
            final String multi = bean.getOdds().toString();
            final String createTime = DateUtils.formatCreateTime(bean.getCreate_time().toString(),true);
            final String matchTime = DateUtils.formatBeginTime(bean.getBegin_time().toString(),true);
            // This local shadows the orderSn field; the screen shows the server's order_number,
            // not the value from the intent.
            final String orderSn = bean.getOrder_number();

            // Turned into a string so the switch can match "0" to "5"; any other value matches no
            // case and leaves the header as the layout defines it.
            final String lotteryResult = bean.getLottery_result().toString();

            kyHint.setText("猜中可得");
            multiText.setText("@"+multi);
            // Support mode 1 is labelled pool ("奖池") and shows return_amount / coin rate; any
            // other mode is fixed odds ("固赔") and shows amount × odds / coin rate, e.g. 1000 ×
            // 1.85 / 100 = 18.5. The casts to double keep the division from truncating.
            if(detailBean.getSupport_mode().longValue() == 1){
                hintTop.setVisibility(View.VISIBLE);
                winValue.setText(NumberUtils.thousands((double) detailBean.getReturn_amount().longValue() / (double)UserManager.getInstance().getCoinRate(),true));
                modeText.setText("奖池");
            }else{
                hintTop.setVisibility(View.GONE);
                winValue.setText(NumberUtils.thousands((double) detailBean.getAmount().longValue() * detailBean.getOdds() / (double)UserManager.getInstance().getCoinRate(),true));
                modeText.setText("固赔");
            }

            // Status 0 is processing and 1 goes on to the lottery result; every other status is
            // shown as a failed order. In each case viewBg, bar and flTop are painted the same
            // colour so the header reads as one block.
            stateIcon.setVisibility(View.VISIBLE);
            if(bean.getStatus() == 0){
                findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#067EE7"));
                findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#067EE7"));
                findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#067EE7"));
                stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_chulizhong);
                statusText.setText("处理中");
                statusHint.setText("您的订单正在处理中，请稍后…");
            }else if(1 != bean.getStatus()){
                findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#A7A5A8"));
                findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#A7A5A8"));
                findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#A7A5A8"));
                stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_dingdanshibai);
                statusText.setText("订单失败");
                statusHint.setText("今日您的投注额已达到最大，明天再来试试吧~");
            }else{
                switch (lotteryResult){
                    case "0"://待开奖
                        findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#FD892F"));
                        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#FD892F"));
                        findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#FD892F"));
                        stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_daikaijiang);
                        statusText.setText("待开奖");
                        statusHint.setText("竞猜订单已提交，等待开奖");
                        // For a pending pool-mode order, dashes replace the multiplier and
                        // expected win that were set above.
                        if(detailBean.getSupport_mode().longValue() == 1){
                            multiText.setText("- -");
                            winValue.setText("- -");
                        }
                        break;
                    case "1"://胜
                        findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#36BF9A"));
                        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#36BF9A"));
                        findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#36BF9A"));
                        stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_yicaizhong);
                        statusText.setText("已猜中");
                        statusHint.setText("恭喜您，猜中啦！");
                        // A won order changes the label from "猜中可得" to "赢得" and shows the actual
                        // return_amount / coin rate instead of the estimate.
                        kyHint.setText("赢得");
                        winValue.setText(NumberUtils.thousands((double) detailBean.getReturn_amount().longValue() / (double)UserManager.getInstance().getCoinRate(),true));
                        break;
                    case "2"://负
                        findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#EF6755"));
                        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#EF6755"));
                        findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#EF6755"));
                        stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_weicaizhong);
                        statusText.setText("未猜中");
                        statusHint.setText("很遗憾未猜中，再接再厉！");
                        kyHint.setText("赢得");
                        // A lost order shows a fixed "0.00" instead of computing anything.
                        winValue.setText("0.00");
                        break;
                    case "3"://走盘
                        findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#A7A5A8"));
                        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#A7A5A8"));
                        findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#A7A5A8"));
                        stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_zoupan);
                        statusText.setText("走盘");
                        // The coin name comes from UserManager, so the refund message names the
                        // app's current currency.
                        statusHint.setText("很抱歉本场走盘啦，"+ UserManager.getInstance().getCoinName()+"将原路退回账户");
                        kyHint.setText("退回");
                        // A push refunds the stake, so the value is amount / coin rate, with no
                        // odds applied.
                        winValue.setText(NumberUtils.thousands((double) detailBean.getAmount().longValue() / (double)UserManager.getInstance().getCoinRate(),true));
                        break;
                    case "4"://赢半
                        findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#36BF9A"));
                        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#36BF9A"));
                        findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#36BF9A"));
                        stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_yingban);
                        statusText.setText("赢半");
                        statusHint.setText("恭喜您，猜中啦！");
                        kyHint.setText("赢得");
                        winValue.setText(NumberUtils.thousands((double) detailBean.getReturn_amount().longValue() / (double)UserManager.getInstance().getCoinRate(),true));
                        // Win-half shows the help line; clicking it opens /main/X5Pop with a JSON
                        // holding the help location read from preferences (empty string if unset)
                        // and the line's own text as title.
                        hintTop.setVisibility(View.VISIBLE);
                        hintTop.setText("为什么中奖金额和预期不符？赢半是什么意思？");
                        hintTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("location", SharedPreferencesHelper.getInstance().getString("awt.market.help.win_half",""));
                                    jsonObject.put("title",hintTop.getText().toString());
                                    ARouter.getInstance().build("/main/X5Pop").withString("json",jsonObject.toString()).navigation(MyGuessDetailActivity.this);
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case "5"://输半
                        findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#EF6755"));
                        findViewById(R.id.bar).setBackgroundColor(Color.parseColor("#EF6755"));
                        findViewById(R.id.flTop).setBackgroundColor(Color.parseColor("#EF6755"));
                        stateIcon.setBackgroundResource(R.mipmap.ic_guess_v2_shuban);
                        statusText.setText("输半");
                        kyHint.setText("赢得");
                        statusHint.setText("很遗憾未猜中，再接再厉！");
                        // Lose-half reuses the help line the same way but reads the lose_half
                        // preference key; its value is still return_amount / coin rate, since part
                        // of the stake can come back.
                        hintTop.setVisibility(View.VISIBLE);
                        hintTop.setText("为什么输半会返还金额？输半是什么意思？");
                        hintTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("location", SharedPreferencesHelper.getInstance().getString("awt.market.help.lose_half",""));
                                    jsonObject.put("title",hintTop.getText().toString());
                                    ARouter.getInstance().build("/main/X5Pop").withString("json",jsonObject.toString()).navigation(MyGuessDetailActivity.this);
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        winValue.setText(NumberUtils.thousands((double) detailBean.getReturn_amount().longValue() / (double)UserManager.getInstance().getCoinRate(),true));
                        break;
                }
            }

            eventIdText.setText(detailBean.getEvent_id());
            // The score row appears only when both teams have a result; if either is empty, "vs"
            // is shown instead.
            if(TextUtils.isEmpty(bean.getHome_team().getResult()) || TextUtils.isEmpty(bean.getAway_team().getResult())){
                scoreLayout.setVisibility(View.GONE);
                vsText.setVisibility(View.VISIBLE);
            }else{
                leftResult.setText(bean.getHome_team().getResult());
                rightResult.setText(bean.getAway_team().getResult());
                scoreLayout.setVisibility(View.VISIBLE);
                vsText.setVisibility(View.GONE);
            }

            // A non-empty desc from the server replaces whatever hint the status branches set.
            if (!TextUtils.isEmpty(detailBean.getDesc())) {
                statusHint.setText(detailBean.getDesc());
            }

            leftName.setText(leftTeam);
            rightName.setText(rightTeam);
            leagueNameText.setText(game+" "+leagueName);
            eventStartTime.setText(matchTime);
            guessTypeText.setText(spName);
            // When odds_name is empty the guess text keeps whatever the layout or an earlier call
            // left there.
            if(!TextUtils.isEmpty(bean.getOdds_name()))
                guessText.setText(bean.getOdds_name());
            // Shows "- " when there is no prize odds name.
            this.matchResultText.setText(TextUtils.isEmpty(matchName) ? "- ":matchName);
            // Stake in display units, e.g. amount 5000 with coin rate 100 shows 50.
            betInputGold.setText(NumberUtils.thousands((double)detailBean.getAmount().longValue() / (double)UserManager.getInstance().getCoinRate(),true));
            orderSnText.setText(orderSn);
            guessTimeText.setText(createTime);
            orderTypeText.setText(detailBean.getOrder_assort());
            // Requested only after every field above is filled without an exception; the reply
            // goes to onLsBean, which sets only the BO label.
            competitionPresenter.getInfoDetails(bean.getEvent_id());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onData(String result) {

    }

    /**
     * Dispatches the three listeners registered in bindViews by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvToGuess) {
            // Posts a TabEvent(2,1) on the default EventBus for subscribers, then returns
            // RESULT_OK to the caller and closes this screen.
            EventBus.getDefault().post(new TabEvent(2,1));
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.tvCopy) {
            ClipboardManager clipboardManager = (ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE));
            // Copies the order number as currently displayed, so before onBean it copies the
            // layout's text.
            ClipData clipData = ClipData.newPlainText("text", orderSnText.getText().toString());
            // The toast is shown only when the clipboard service exists and the copy was made.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
                T.ToastShowContent("复制成功");
            }
        } else if (id == R.id.llEvent && detailBean != null) {
            Intent intent = new Intent(MyGuessDetailActivity.this, CompetitionDetailsActivity.class);
            // leagueName is added only when non-empty; the other extras are always set from the
            // stored order.
            if(!TextUtils.isEmpty(detailBean.getLeague_name())) intent.putExtra("leagueName",detailBean.getLeague_name());
            intent.putExtra("homeName",detailBean.getHome_team().getName());
            intent.putExtra("homeLogo",detailBean.getHome_team().getIcon());
            intent.putExtra("awayName",detailBean.getAway_team().getName());
            intent.putExtra("awayLogo",detailBean.getAway_team().getIcon());
            intent.putExtra("competitionId",detailBean.getEvent_id());
            intent.putExtra("sportFId",detailBean.getEvent_assort().toString());
            startActivity(intent);
        }
    }

    /**
     * No-op: from CompetitionContract this screen renders only onLsBean.
     */
    @Override
    public void onList(List<LsEventListBean> list) {

    }

    @Override
    public void onLsBean(LsEventListBean bean) {
        // A null bean changes nothing; otherwise the BO label appears only for a non-null,
        // non-zero bo, e.g. 3 shows "BO3", and 0 or null hides it.
        if (bean != null) {
            if (bean.getBo() != null && bean.getBo() != 0) {
                boText.setVisibility(View.VISIBLE);
                boText.setText("BO" + bean.getBo());
            } else {
                boText.setVisibility(View.GONE);
            }
        }
    }
    /**
     * No-op, like the other list and intro callbacks below; none of them touch the views.
     */
    @Override
    public void onIntroBean(IntroBean introBean) {

    }

    @Override
    public void onVideoList(List<VideoBean> videoBeanList) {

    }

    @Override
    public void onRankList(List<RankBean> rankBeans) {

    }
    @Override
    public void onTimeList(List<TimeBean> timeBeans) {

    }

    @Override
    public void onLsList(List<LsEventListBean> list) {

    }

    @Override
    public void onLsGameList(List<GameTitleBean> titleBeanS) {

    }

    @Override
    public void onLsHomeList(LsEventListDataBean lsEventListDataBean) {

    }

}
