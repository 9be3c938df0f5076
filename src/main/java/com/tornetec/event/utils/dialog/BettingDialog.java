/*
 * Lets the user choose a stake for one bet item. It shows the item's odds, teams and per-bet
 * limit, and takes an amount from a custom keypad or its all, half and third shortcuts. The shared
 * preference "awt.capital.mode.single" picks the currency: coins, optionally plus points, or
 * capital. betMode, which the points checkbox toggles, decides whether points count toward the
 * coin amount. updateBetAmount is the one place that recomputes amountText, betAmount, winAmount,
 * betState and the button look. The bet button checks the limit against getTotalCost and passes
 * betState to the listener. setBettingItem must be called before the view is created, because
 * showBetInfo reads the item in onCreateView.
 */
package com.tornetec.event.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.libs.base.MainApplication;
import com.app.libs.listener.DataListener;
import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.RollBallBettingBean;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.utils.KeyboardView2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BettingDialog extends DialogFragment {
    private View rootView;
    private TextView nameView;
    private ImageView delView;
    private TextView victoryView;
    private TextView oddsView;
    private TextView vsView;
    private TextView hintView;
    private KeyboardView2 keyboard;
    private TextView yeView;
    private TextView ymyeView;
    private TextView spModelView;
    private TextView obtainView;
    private TextView jlfView;
    private ImageView checkIcon;
    private RelativeLayout checkBox;
    private TextView checkHintView;
    private TextView betView;
    public View bettingLayout;
    public View checkLayout;
    public ProgressBar progressBar;

    private int inputMode;    //输入键盘的输入模式。    1：手工输入模式。2：全部模式。3：1/2模式。4：1/3模式。
    /**
     * Stake in display units, meaning a balance already divided by its rate. Being a Long field,
     * it holds null until updateBetAmount first assigns it.
     */
    Long betAmount;
    /**
     * Stake times the odds shown on screen; for example, 100 at odds "1.85" gives 185.0.
     */
    Double winAmount;
    private String betMode = "1";  //投注模式。 1：积分模式。0：金币模式

    private int betState; //下注的状态。 1：余额不足，跳转获取     2：可投注
    /**
     * The limit on this item is in raw units: showBetInfo divides it by a rate for display, and
     * the bet button compares it with getTotalCost, which multiplies by that rate.
     */
    RollBallBettingBean bettingItem;
    private DataListener betListener;

    /**
     * Besides looking up views, loads the coin icon from an address kept in preferences, showing a
     * placeholder until it loads. It also wires the bet and close buttons.
     */
    private void bindViews(View rootView) {
        nameView = rootView.findViewById(R.id.tvName);
        delView = rootView.findViewById(R.id.imgDel);
        victoryView = rootView.findViewById(R.id.tvVictoryTeam);
        oddsView = rootView.findViewById(R.id.tvPeiLv);
        vsView = rootView.findViewById(R.id.tvVs);
        hintView = rootView.findViewById(R.id.tvHint);
        keyboard = rootView.findViewById(R.id.keyboard);
        yeView = rootView.findViewById(R.id.tvYe);
        ymyeView = rootView.findViewById(R.id.tvYMYE);
        spModelView = rootView.findViewById(R.id.tvSpModel);
        obtainView = rootView.findViewById(R.id.tvObtain);
        jlfView = rootView.findViewById(R.id.tvJLF);
        checkIcon = rootView.findViewById(R.id.ivCheck);
        checkBox = rootView.findViewById(R.id.rl_checkbox);
        checkHintView = rootView.findViewById(R.id.tv_check_view);

        betView = rootView.findViewById(R.id.tvBet);
        bettingLayout = rootView.findViewById(R.id.llBetting);
        progressBar = rootView.findViewById(R.id.progress);

        checkLayout = rootView.findViewById(R.id.llCheck);


        // 金币图标
        Glide.with(getActivity())
                .load(SharedPreferencesHelper.getInstance().getString("awt.coin.ico", ""))
                .placeholder(R.mipmap.ic_new_top_coin)
                .into((ImageView) rootView.findViewById(R.id.ivCoin));


        bettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works in raw units. For example, with a coin rate of 100 and a stake of 50,
                // getTotalCost is 5000, so a limit of 3000 blocks the bet with a toast.
                if (bettingItem.getLimit_customer() < getTotalCost()) {
                    T.ToastShowContent("单笔投注数量大于限制数量，不可投注");
                    return;
                }
                // The listener decides the outcome from betState: 1 asks for a top-up, 2 places
                // the bet. With no listener set, the button only runs the limit check.
                if (betListener != null)
                    betListener.onBetAction(null, betState);
            }
        });

        //点击关闭
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showBetInfo() {
        // Tag "1" marks the points checkbox as checked, which matches betMode's default of "1".
        // The checkbox handler toggles by reading this tag.
        checkBox.setTag("1");
        // The odds text set here is parsed as a double later in updateBetAmount, so the item's
        // odds must be a numeric string.
        setLabelPair(oddsView, bettingItem.getOdds(), nameView, bettingItem.getName());
        vsView.setText(bettingItem.getHomeTeam() + " VS " + bettingItem.getAwayTeam());
        victoryView.setText(bettingItem.getVictoryTeam() + " ");

        // The limit is divided by the active rate for display; for example, a raw limit of 500000
        // at a rate of 100 shows as 5000, formatted by NumberUtils.thousands.
        if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
            hintView.setText("限" + NumberUtils.thousands(bettingItem.getLimit_customer() / UserManager.getInstance().getCoinRate(), false) + UserManager.getInstance().getCoinName() + "/笔，接受赔率变化");
        } else {
            hintView.setText("限" + NumberUtils.thousands(bettingItem.getLimit_customer() / UserManager.getInstance().getCapitalRate(), false) + UserManager.getInstance().getCapitalName() + "/笔，接受赔率变化");
        }
    }

    /**
     * 更新 下注的金额显示 （选择的固定 下注比例时，传 null ）
     *
     * @param count 手工输入的数量
     * @param mode  1：手工输入模式。2：全部模式。3：1/2模式。4：1/3模式。
     */
    String amountText = "";

    /**
     * Mode 1 takes the typed count as the stake. Modes 2 to 4 derive it from balances: each
     * balance is divided by its rate, then by 1, 2 or 3. In coin mode the points part is added
     * only when betMode is "1". For example, coins 10000 at rate 100 and points 5000 at rate 10
     * give 100 and 500; half mode with points counted gives 50 + 250 = 300. The shared tail then
     * sets the payout, the button text and betState from that amount.
     */
    private void updateBetAmount(String count, int mode) {
        if (1 == mode) {
            if (TextUtils.isEmpty(count)) {
                // An empty typed amount clears amountText, so the tail takes the empty branch and
                // resets betAmount to 0.
                amountText = "";
            } else {
                // count must be a plain decimal integer, as Long.valueOf parses it.
                betAmount = Long.valueOf(count);
                amountText = betAmount + "";
            }
        } else if (2 == mode) {  //按全部模式。判断当前的模式是否是虚拟货币模式。
            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
                Long vcNum = UserManager.getInstance().getVirtualBalance() / UserManager.getInstance().getCoinRate(); // 虚拟货币数量
                if (getBetMode().equals("1")) {
                    Long jfNum = UserManager.getInstance().getBountyBalance() / UserManager.getInstance().getIntegralRate(); //积分数量
                    amountText = (vcNum + jfNum) + "";
                } else {
                    amountText = vcNum + "";
                }
            } else {
                Long capital = UserManager.getInstance().getCapitalBalance() / UserManager.getInstance().getCapitalRate();
                amountText = capital + "";
            }
        } else if (3 == mode) {     //按1/2投注模式。判断当前的模式是否是虚拟货币模式。
            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
                // Each part is halved separately with integer division, so odd remainders are lost
                // per part; for example, 101 coins and 51 points give 50 + 25 = 75.
                Long vcNum = UserManager.getInstance().getVirtualBalance() / UserManager.getInstance().getCoinRate() / 2; // 虚拟货币数量
                if (getBetMode().equals("1")) {
                    Long jfNum = UserManager.getInstance().getBountyBalance() / UserManager.getInstance().getIntegralRate() / 2; //积分数量
                    amountText = (vcNum + jfNum) + "";
                } else {
                    amountText = vcNum + "";
                }
            } else {
                Long capital = UserManager.getInstance().getCapitalBalance() / UserManager.getInstance().getCapitalRate() / 2;
                amountText = capital + "";
            }
        } else if (4 == mode) {     //按1/3投注模式。判断当前的模式是否是虚拟货币模式。
            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
                // Same as the half case with 3 as divisor; for example, 100 coins and 500 points
                // give 33 + 166 = 199.
                Long vcNum = UserManager.getInstance().getVirtualBalance() / UserManager.getInstance().getCoinRate() / 3; // 虚拟货币数量
                if (getBetMode().equals("1")) {
                    Long jfNum = UserManager.getInstance().getBountyBalance() / UserManager.getInstance().getIntegralRate() / 3; //积分数量
                    amountText = (vcNum + jfNum) + "";
                } else {
                    amountText = vcNum + "";
                }
            } else {
                Long capital = UserManager.getInstance().getCapitalBalance() / UserManager.getInstance().getCapitalRate() / 3;
                amountText = capital + "";
            }
        }

        // An empty amountText can only come from mode 1 with an empty count, or from a mode
        // outside 1 to 4 that leaves the previous text unset.
        if (!TextUtils.isEmpty(amountText)) {
            betAmount = Long.valueOf(amountText);
            // The odds are read back from oddsView, so showBetInfo must have filled it before any
            // keypad input arrives.
            winAmount = (double) betAmount * Double.parseDouble(oddsView.getText().toString());
            obtainView.setText(NumberUtils.wanYuan(winAmount));

            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
                // Compares against the full balances, not the divided ones. Shortcut amounts
                // therefore always stay within them, and only a typed amount can exceed them.
                Long allBet = UserManager.getInstance().getVirtualBalance() / UserManager.getInstance().getCoinRate();
                Long jfBet = UserManager.getInstance().getBountyBalance() / UserManager.getInstance().getIntegralRate();
                // The button stays enabled even when funds are short, so a click can still report
                // betState 1 and lead to a top-up.
                bettingLayout.setEnabled(true);
                bettingLayout.setBackgroundResource(R.drawable.sp_r_5_ff6600);
                if (getBetMode().equals("1")) {
                    // For example, with 100 coins and 500 points, typing 700 gives the shortfall
                    // text and state 1, while 600 gives "投注600" plus the coin name and state 2.
                    if (betAmount > (allBet + jfBet)) {
                        betView.setText(UserManager.getInstance().getCoinName() + "不足，立即获取");
                        betState = 1;
                    } else {
                        betView.setText("投注" + betAmount + UserManager.getInstance().getCoinName());
                        betState = 2;
                    }
                } else {
                    if (betAmount > allBet) {
                        betView.setText(UserManager.getInstance().getCoinName() + "不足，立即获取");
                        betState = 1;
                    } else {
                        betView.setText("投注" + betAmount + UserManager.getInstance().getCoinName());
                        betState = 2;
                    }
                }
            } else {
                // The capital path ignores betMode, since capital has no points part.
                Long allBet = UserManager.getInstance().getCapitalBalance() / UserManager.getInstance().getCapitalRate();
                bettingLayout.setEnabled(true);
                bettingLayout.setBackgroundResource(R.drawable.sp_r_5_ff6600);
                if (betAmount > allBet) {
                    betView.setText(UserManager.getInstance().getCapitalName() + "不足，立即获取");
                    betState = 1;
                } else {
                    betView.setText("投注" + betAmount + UserManager.getInstance().getCapitalName());
                    betState = 2;
                }
            }

        } else {
            // An empty amount shows 0.00 and a prompt, disables the button, and resets betAmount
            // to 0. A later getTotalCost then sees 0.
            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
                setLabelPair(obtainView, "0.00", betView, "选择" + UserManager.getInstance().getCoinName());
            } else {
                setLabelPair(obtainView, "0.00", betView, "选择" + UserManager.getInstance().getCapitalName());
            }
            bettingLayout.setEnabled(false);
            bettingLayout.setBackgroundResource(R.drawable.btn_efefef_r2_bg);
            betAmount = 0L;
        }
    }

    private void setLabelPair(TextView textView1, String text1, TextView textView2, String text2) {
        textView1.setText(text1);
        textView2.setText(text2);
    }

    /**
     * Called from onCreateView after bindViews, because both listeners are set on views found
     * there.
     */
    protected void bindListeners() {
        //点击积分选择框
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the checkbox state. Each click flips the tag, the icon, betMode
                // and the balance label together, so all four stay consistent with onResume.
                String isCheck = (String) v.getTag();
                // v is the checkbox container, so the icon is looked up inside it.
                ImageView imageView = v.findViewById(R.id.ivCheck);

                if (isCheck.equals("1")) {
                    imageView.setBackgroundResource(R.mipmap.touzhu_uncheck);
                    v.setTag("0");
                    setBetMode("0");
                    // Unchecked shows only the coin balance, matching the coin-only amount that
                    // updateBetAmount now computes.
                    ymyeView.setText(UserManager.getInstance().getVirtualBalanceDoubleQian());
                    yeView.setText(MainApplication.getAppContext().getString(R.string.amount_string_1, UserManager.getInstance().getCoinName()));
                } else {
                    imageView.setBackgroundResource(R.mipmap.touzhu);
                    v.setTag("1");
                    setBetMode("1");
                    setLabelPair(ymyeView, UserManager.getInstance().getTotalDoubleQian(), yeView, "余额：");
                }

                //投注模式改变后， 按照之前的输入模式重新计算金额 (手工输入删空后仍为空)
                updateBetAmount(amountText, inputMode);
            }
        });


        // Each keypad callback logs the same analytics event, with a tab label naming its source,
        // then sets inputMode before recomputing. A later checkbox toggle then replays that mode.
        keyboard.setOnClickListener(new KeyboardView2.KeyboardListener() {
            @Override
            public void onQuickAmount(String count) {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("tab", "输入框-" + count);
                MobclickAgent.onEventObject(getContext(), "num_input_allin", eventParams);

                // A quick amount counts as typed input (mode 1), so toggling the checkbox keeps
                // that fixed number instead of rescaling it to the balance.
                inputMode = 1;
                updateBetAmount(count, inputMode);
            }

            @Override
            public void onInputChanged(String count) {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("tab", "输入框-输入框");
                MobclickAgent.onEventObject(getContext(), "num_input_allin", eventParams);

                inputMode = 1;
                updateBetAmount(count, inputMode);
            }

            @Override
            public void onAllIn() {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("tab", "输入框-全押按钮");
                MobclickAgent.onEventObject(getContext(), "num_input_allin", eventParams);

                inputMode = 2;
                // count is null because modes 2 to 4 take their amount from balances only.
                updateBetAmount(null, inputMode);
            }

            @Override
            public void onHalf() {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("tab", "输入框-1/2");
                MobclickAgent.onEventObject(getContext(), "num_input_allin", eventParams);

                inputMode = 3;
                updateBetAmount(null, inputMode);
            }

            @Override
            public void onOneThird() {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("tab", "输入框-1/3");
                MobclickAgent.onEventObject(getContext(), "num_input_allin", eventParams);

                inputMode = 4;
                updateBetAmount(null, inputMode);
            }
        });
    }

//-----------------------------------------------------------------------------------------------------------

    //Externally accessible methods:
    public void setBetListener(DataListener listener) {
        betListener = listener;
    }

    public void setBettingItem(RollBallBettingBean item) {
        bettingItem = item;
    }

    /**
     * Only stores the mode. The balance label and amount refresh on the next checkbox click,
     * onResume or keypad input.
     */
    public void setBetMode(String mode) {
        betMode = mode;
    }

    /**
     * Converts the stake back to raw units with the active rate; for example, 50 coins at a rate
     * of 100 gives 5000. It reads betAmount, so it is meaningful only after updateBetAmount has
     * run.
     */
    public Long getTotalCost() {
        long totalCost;
        if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
            totalCost = betAmount * UserManager.getInstance().getCoinRate();  //待划分的是 虚拟货币
        } else {
            totalCost = betAmount * UserManager.getInstance().getCapitalRate();
        }
        return totalCost;
    }


    public String getBetMode() {
        return betMode;
    }

//-----------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The betDialog2 theme is set in onCreate because setStyle must precede creation of the
        // Dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.betDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews, then bindListeners, then showBetInfo: the later steps use the views found
        // first, and showBetInfo also needs bettingItem.
        rootView = inflater.inflate(R.layout.dialog_betting3, container, false);
        bindViews(rootView);
        bindListeners();
        showBetInfo();
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so balances changed while the dialog was in the background are
        // shown again.
        super.onResume();

        //更新用户的余额。
        if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false")) {
            // Coin mode shows the points checkbox row and its warning text, which is built from
            // the coin and points names.
            checkLayout.setVisibility(View.VISIBLE);
            jlfView.setText(" " + UserManager.getInstance().getIntegralName());
            checkHintView.setText(getActivity().getString(R.string.touzhu_warning_string,
                    UserManager.getInstance().getCoinName(),
                    UserManager.getInstance().getIntegralName(),
                    UserManager.getInstance().getCoinName()));
            // The balance follows the points checkbox, as its click sets it.
            if (getBetMode().equals("1")) {
                setLabelPair(ymyeView, UserManager.getInstance().getTotalDoubleQian(), yeView, "余额：");
            } else {
                ymyeView.setText(UserManager.getInstance().getVirtualBalanceDoubleQian());
                yeView.setText(MainApplication.getAppContext().getString(R.string.amount_string_1, UserManager.getInstance().getCoinName()));
            }
        } else {
            // Capital mode hides the points row. betMode keeps its value, but the capital branches
            // of updateBetAmount never read it.
            checkLayout.setVisibility(View.GONE);
            jlfView.setText(" " + UserManager.getInstance().getCapitalName());
            // Shows a bet label without an amount until the first keypad input runs
            // updateBetAmount.
            betView.setText("投注" + UserManager.getInstance().getCapitalName());
            setLabelPair(ymyeView, UserManager.getInstance().getTotalCapitalDoubleQian(), yeView, "余额：");
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as the base dialog: transparent background, bottom gravity, full width
        // and content height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
