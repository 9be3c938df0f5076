/*
 * Shows the details of one shop order. From this screen the user can copy the order number, the
 * express number or the card password, reveal the password, open the logistics dialog, change the
 * bank card or open a support page. onInitView creates the ShopPresenter and binds the views.
 * Every onResume asks the presenter for the order whose id comes from the "id" intent extra, and
 * the presenter answers through the ShopContract.View callbacks. onShopOrderInfo stores the order
 * and draws the progress steps, the parsed detail rows and the money lines; for some sub-statuses
 * it also requests tracking data, which returns in onLogisticsList. The passwordRevealed flag ties
 * a click on the reveal controls to the next onShopOrderInfo call, which then updates only the
 * card password row. Most amounts are divided by the user's integral rate before they are
 * formatted.
 */
package com.tornetec.event.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.TypefaceUtils;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.mvp.bean.LogisticsBean;
import com.dalmenex.mvp.bean.ShopBean;
import com.dalmenex.mvp.bean.ShopItemBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.ShopOrderDetailsBean;
import com.dalmenex.mvp.bean.StatesBean;
import com.dalmenex.mvp.contract.ShopContract;
import com.dalmenex.mvp.presenter.ShopPresenter;
import com.dalmenex.utils.NumberUtils;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.module.adapter.ShopOrderDetailsAdapter;
import com.tornetec.event.ui.x5.X5WebActivity;
import com.tornetec.event.utils.ImageLoader;
import com.tornetec.event.utils.dialog.LogisticsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one order's details; it is the presenter's view and the single click listener for
 * every clickable control wired in bindViews.
 */
public class MyOrderDetailsActivity extends BaseActivity implements ShopContract.View, View.OnClickListener {
    private TextView shopTitleHint,shopTitle, money,moneyUnit, shopNumber, shopMoneyTitle, shopMoney, tax, service, payMoney, payLabel,
            discountMoney, freight,consigneeName, contactPhone, address, deliveryMethod,orderNo, orderNoCopy,orderTime, payTime, payType,expressNumber, expressNumberCopy;
    /**
     * Created in onInitView before bindViews, so it exists before any click or resume can use it.
     */
    private ShopPresenter presenter;
    private LinearLayout addressLayout, bankLayout, cardLayout, orderNoLayout, orderTimeLayout, payTimeLayout, payTypeLayout, deliveryMethodLayout, expressNumberLayout,orderInfoLayout;
    private RecyclerView detailsList;
    private ImageView goodsIcon;
    private ImageView bankIcon;
    private TextView cardPassword, bankTitle, bankUserName, bankName, bankCard, cardPasswordCopy, goldLossAmount, goldLossRemain,hintTop,changeBankName;
    private RelativeLayout shopLayout;
    /**
     * Divisor read once in onInitView and applied to price, tax, service fee, paid amount and gold
     * loss before display; for example a price of 3000 with a rate of 100 is shown as 30.
     */
    private int integralRate;
    private String integralName;
    /**
     * Latest order delivered to onShopOrderInfo. The reveal, change-bank and logistics click paths
     * read its order number or pass it on, so it is null until the first order arrives.
     */
    private ShopOrderBean order;
    /**
     * One list instance that onLogisticsList clears and refills, and that the logistics dialog
     * receives each time it opens.
     */
    private List<LogisticsBean> logisticsList = new ArrayList<>();
    private FrameLayout iconLayout;
    private ImageView passwordVisibleIcon;
    /**
     * Set by a click on the reveal controls; the next onShopOrderInfo sees it, takes the
     * password-only branch and resets it to false.
     */
    private boolean passwordRevealed;
    private View step2View,step3View,step4View,step5View,step6View,step7View,step8View,step9View;
    private ImageView step1Icon,step2Icon,step3Icon,step4Icon,step5Icon,step6Icon,step7Icon,step8Icon,step9Icon;
    private TextView step1Text,step2Text,step3Text,step4Text,step5Text,step6Text,step7Text,step8Text,step9Text;
    private LinearLayout totalLayout,goldLossHintLayout,contentLayout;
    private TextView logisticsTime,logisticsState,logisticsInfo;
    private ImageView logisticsIcon;
    private LinearLayout logisticsLayout;

    /**
     * Styles one progress step. position is 1-based and indexes states, so it must lie between 1
     * and states.size(). A state whose value is below process.current gets the done icon, one
     * equal to it gets the current icon and bold white text, and a later one gets the pending
     * icon. If the current state is also the last state, it gets the final icon instead. viewStep
     * is the connector before the step; step 1 passes null because it has none.
     */
    private void updateStep(ShopOrderBean order, List<StatesBean> states, View viewStep, TextView tvStep, int position, ImageView ivStep) {
        if (viewStep != null) {
            viewStep.setVisibility(View.VISIBLE);
        }
        // The text colour is reset to the dimmed default first, so only the step matching the
        // current value ends up bold and white.
        tvStep.setText(states.get(position - 1).getText());
        tvStep.setTextColor(Color.parseColor("#b3ffffff"));
        // Example: states with values 1, 2 and 3 and a current value of 2 give step 1 the done
        // icon, step 2 the current icon and step 3 the pending icon.
        if (states.get(position - 1).getValue() < order.getProcess().getCurrent()) {
            ivStep.setBackgroundResource(R.mipmap.ic_order_details_wancheng);
        } else if (states.get(position - 1).getValue() == order.getProcess().getCurrent()) {
            ivStep.setBackgroundResource(R.mipmap.ic_order_details_dangqian);

            Typeface typeface = TypefaceUtils.getTypeface(this);
            tvStep.setTypeface(typeface);
            tvStep.setTextColor(Color.parseColor("#ffffff"));
            // In the same example with a current value of 3, step 3 is both current and last. The
            // return is skipped, and its icon is replaced by the final icon while it keeps the
            // bold white text.
            if (states.size() != position) {
                return;
            } else {
                ivStep.setBackgroundResource(R.mipmap.ic_order_details_s);
            }
        } else {
            ivStep.setBackgroundResource(R.mipmap.ic_order_details_weiwancheng);
        }
    }

    /**
     * Looks up every view once and attaches the listeners. It runs from onInitView, so these
     * fields are set before any presenter callback fills them. initTitleBar runs before the
     * title-bar icon is configured at the end.
     */
    private void bindViews() {
        initTitleBar();
        hintTop = (TextView) findViewById(R.id.tvHintTop);
        // 地址信息
        consigneeName = (TextView) findViewById(R.id.tvName);
        contactPhone = (TextView) findViewById(R.id.tvPhone);
        address = (TextView) findViewById(R.id.tvAddress);
        addressLayout = (LinearLayout) findViewById(R.id.llAddress);
        // 银行卡信息
        bankTitle = (TextView) findViewById(R.id.tvBankTitle);
        bankUserName = (TextView) findViewById(R.id.tvBankUserName);
        bankIcon = (ImageView) findViewById(R.id.ivBankIcon);
        bankName = (TextView) findViewById(R.id.tvBankName);
        bankCard = (TextView) findViewById(R.id.tvBankCard);
        bankLayout = (LinearLayout) findViewById(R.id.llBank);
        // 商品信息
        goodsIcon = (ImageView) findViewById(R.id.ivIcon);
        iconLayout = (FrameLayout) findViewById(R.id.llIcon);
        shopTitle = (TextView) findViewById(R.id.tvShopTitle);
        shopTitleHint = (TextView) findViewById(R.id.tvShopTitleHint);
        money = (TextView) findViewById(R.id.tvMoney);
        moneyUnit = (TextView) findViewById(R.id.tvMoneyUnit);
        shopNumber = (TextView) findViewById(R.id.tvShopNumber);
        shopLayout = (RelativeLayout) findViewById(R.id.llShop);
        shopMoney = (TextView) findViewById(R.id.tvShopMoney);
        shopMoneyTitle = (TextView) findViewById(R.id.tvShopMoneyTitle);
        tax = (TextView) findViewById(R.id.tvTax);
        service = (TextView) findViewById(R.id.tvService);
        discountMoney = (TextView) findViewById(R.id.tvYHMoney);
        freight = (TextView) findViewById(R.id.tvFreight);
        payLabel = (TextView) findViewById(R.id.tvPay);
        payMoney = (TextView) findViewById(R.id.tvPayMoney);
        goldLossRemain = (TextView) findViewById(R.id.tvYJDZ);
        goldLossAmount = (TextView) findViewById(R.id.tvHKZS);
        totalLayout = (LinearLayout) findViewById(R.id.llHJ);
        goldLossHintLayout = (LinearLayout) findViewById(R.id.llWXTS);
        // 卡密信息
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        cardPassword = (TextView) findViewById(R.id.tvPsd);
        passwordVisibleIcon = (ImageView) findViewById(R.id.imgVisible);
        cardLayout = (LinearLayout) findViewById(R.id.llCard);
        // 订单信息
        orderNo = (TextView) findViewById(R.id.tvOrderNo);
        orderNoCopy = (TextView) findViewById(R.id.tvOrderNoCopy);
        orderNoLayout = (LinearLayout) findViewById(R.id.llOrderNo);
        orderTime = (TextView) findViewById(R.id.tvOrderTime);
        orderTimeLayout = (LinearLayout) findViewById(R.id.llOrderTime);
        payTime = (TextView) findViewById(R.id.tvOrderPayTime);
        payTimeLayout = (LinearLayout) findViewById(R.id.llPayTime);
        payType = (TextView) findViewById(R.id.tvOrderPayType);
        payTypeLayout = (LinearLayout) findViewById(R.id.OrderPayType);
        deliveryMethod = (TextView) findViewById(R.id.tvOrderPS);
        deliveryMethodLayout = (LinearLayout) findViewById(R.id.llOrderPs);
        expressNumber = (TextView) findViewById(R.id.tvOrderKdNo);
        expressNumberCopy = (TextView) findViewById(R.id.tvOrderKdCopy);
        expressNumberLayout = (LinearLayout) findViewById(R.id.llOrderKdNo);
        orderInfoLayout = (LinearLayout) findViewById(R.id.llOrderInfo);
        detailsList = (RecyclerView) findViewById(R.id.recyclerView);
        step1Icon= (ImageView) findViewById(R.id.ivStep1);
        step1Text= (TextView) findViewById(R.id.tvStep1);
        step2View=findViewById(R.id.viewStep2);
        step2Icon= (ImageView) findViewById(R.id.ivStep2);
        step2Text= (TextView) findViewById(R.id.tvStep2);
        step3View=findViewById(R.id.viewStep3);
        step3Icon= (ImageView) findViewById(R.id.ivStep3);
        step3Text= (TextView) findViewById(R.id.tvStep3);
        step4View=findViewById(R.id.viewStep4);
        step4Icon= (ImageView) findViewById(R.id.ivStep4);
        step4Text= (TextView) findViewById(R.id.tvStep4);
        step5View=findViewById(R.id.viewStep5);
        step5Icon= (ImageView) findViewById(R.id.ivStep5);
        step5Text= (TextView) findViewById(R.id.tvStep5);
        step6View=findViewById(R.id.viewStep6);
        step6Icon= (ImageView) findViewById(R.id.ivStep6);
        step6Text= (TextView) findViewById(R.id.tvStep6);
        step7View=findViewById(R.id.viewStep7);
        step7Icon= (ImageView) findViewById(R.id.ivStep7);
        step7Text= (TextView) findViewById(R.id.tvStep7);
        step8View=findViewById(R.id.viewStep8);
        step8Icon= (ImageView) findViewById(R.id.ivStep8);
        step8Text= (TextView) findViewById(R.id.tvStep8);
        step9View=findViewById(R.id.viewStep9);
        step9Icon= (ImageView) findViewById(R.id.ivStep9);
        step9Text= (TextView) findViewById(R.id.tvStep9);
        cardPasswordCopy = (TextView) findViewById(R.id.tvPsdCopy);
        changeBankName = (TextView) findViewById(R.id.tvChangeBankName);

        logisticsLayout = (LinearLayout) findViewById(R.id.llLogistics);
        logisticsTime = (TextView) findViewById(R.id.tvLogisticsTime);
        logisticsState = (TextView) findViewById(R.id.tvLogisticsState);
        logisticsInfo = (TextView) findViewById(R.id.tvLogisticsInfo);
        logisticsIcon = (ImageView) findViewById(R.id.ivLogisticsIcon);

        // All of these controls share onClick, which dispatches on the view id.
        cardPasswordCopy.setOnClickListener(this);
        orderNoCopy.setOnClickListener(this);
        expressNumberCopy.setOnClickListener(this);
        passwordVisibleIcon.setOnClickListener(this);
        changeBankName.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
        findViewById(R.id.tvSee).setOnClickListener(this);

        // The stored chat url defaults to "#"; the support icon image is switched only when a
        // non-empty value other than "#" is stored.
        final String wetChatUrl = SharedPreferencesHelper.getInstance().getString("awt.wetchat.url", "#");
        if (!TextUtils.isEmpty(wetChatUrl) && !wetChatUrl.equals("#")) {
            titleRightIcon.setImageResource(R.mipmap.ic_kefu_black);
        }

        // The listener is attached whatever value was stored, and passes that value to
        // X5WebActivity under the "url" extra with the title "客服".
        titleRightIcon.setOnClickListener(v -> {
            Intent intent = new Intent(MyOrderDetailsActivity.this, X5WebActivity.class);
            intent.putExtra("url", wetChatUrl);
            intent.putExtra("title", "客服");
            startActivity(intent);
        });
    }

    /**
     * Layout whose view ids bindViews looks up.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_order_details;
    }

    @Override
    public void onClick(View v) {
        // Each copy case writes the shown text to the system clipboard and shows the "复制成功" toast
        // only when the clipboard service was obtained; otherwise it just breaks.
        ClipboardManager cmb;
        ClipData mClipData;
        switch (v.getId()) {
            case R.id.tvOrderNoCopy:
                cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("text", orderNo.getText().toString());
                if (cmb == null) break;
                cmb.setPrimaryClip(mClipData);
                T.ToastShowContent("复制成功");
                break;
            case R.id.tvOrderKdCopy:
                cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("text", expressNumber.getText().toString());
                if (cmb == null) break;
                cmb.setPrimaryClip(mClipData);
                T.ToastShowContent("复制成功");
                break;
            case R.id.tvPsdCopy:
                cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Any "卡密：" prefix in the password row is stripped so that only the password
                // itself is copied.
                String card = cardPassword.getText().toString()
                        .replace("卡密：", "");
                mClipData = ClipData.newPlainText("text", card);
                if (cmb == null) break;
                cmb.setPrimaryClip(mClipData);
                T.ToastShowContent("复制成功");
                break;
            case R.id.tvSee:
            case R.id.imgVisible:
                // The flag makes the next onShopOrderInfo update only the password row instead of
                // redrawing the screen; the request uses the stored order, so an order must
                // already have arrived.
                passwordRevealed = true;
                presenter.getShopCardPass(order.getOrder_number());
                break;
            case R.id.tvChangeBankName:
                try {
                    // The location is the stored web host followed by "/card?orderNumber=", the
                    // order number and a trailing "&". It is sent as JSON under "json" to the
                    // "/main/X5Price" route, and a JSONException only prints its stack trace, so
                    // nothing opens.
                    JSONObject object = new JSONObject();
                    object.put("location", SharedPreferencesHelper.getInstance().getString("awt.web.host", "")
                            + "/card?orderNumber=" + order.getOrder_number()+"&");
                    object.put("title","更换银行卡");
                    ARouter.getInstance().build("/main/X5Price")
                            .withString("json", object.toString()).navigation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llLogistics:
                // The dialog is shown first and then handed the current order and the shared
                // logistics list, so it gets whatever onLogisticsList has stored so far, which can
                // be an empty list.
                LogisticsDialog dialog = new LogisticsDialog(this);
                dialog.show();
                dialog.setOrder(order);
                dialog.setLogisticsList(logisticsList);
                break;
        }
    }

    @Override
    protected void onInitView() {
        // The presenter is created before bindViews, so it exists by the time the click listeners
        // are attached.
        presenter = new ShopPresenter(this, this);
        bindViews();
        setTitleText("订单详情");
        // Read once per creation, so every later order refresh on this screen uses these same
        // values.
        integralRate = UserManager.getInstance().getIntegralRate();
        integralName = UserManager.getInstance().getIntegralName();
    }

    /**
     * No-op; this screen does not use shop lists.
     */
    @Override
    public void onShopList(List<ShopBean> businesses) {

    }

    @Override
    public void onShopOrderList(List<ShopOrderBean> businesses) {

    }

    @Override
    public void onShopOrderInfo(ShopOrderBean order) {
        // Stored first because the click handlers and onLogisticsList read this field rather than
        // the parameter.
        this.order = order;
        // Only sub-statuses 4, 6 and 7 request tracking. In that case the logistics row becomes
        // visible only when onLogisticsList receives a non-null list; otherwise it is hidden here.
        if(order.getSub_status() == 4 || order.getSub_status() == 6 || order.getSub_status() == 7) {
            presenter.getShopOrderTrack(order.getOrder_number());
        } else {
            logisticsLayout.setVisibility(View.GONE);
        }
        // Full redraw path; the else branch at the end handles the reply that follows a reveal
        // click.
        if (!passwordRevealed) {
            // 刷新进度
            if (order.getProcess() != null && order.getProcess().getStates() != null && order.getProcess().getStates().size() > 0) {
                List<StatesBean> states = order.getProcess().getStates();
                // A single state is drawn on step 1 alone, with no connector and without
                // updateStep. It gets the final icon when status is 1 and the other icon
                // otherwise.
                if (states.size() == 1) {
                    step1Text.setText(states.get(0).getText());
                    if(order.getStatus() == 1)
                        step1Icon.setBackgroundResource(R.mipmap.ic_order_details_s);
                    else
                        step1Icon.setBackgroundResource(R.mipmap.ic_order_details_x);
                } else {
                    // Step N is shown and styled only when there are at least N states, up to
                    // nine, so states after the ninth are not drawn. For example, four states fill
                    // steps 1 to 4.
                    if(states.size()>0) {
                        updateStep(order,states,null,step1Text,1,step1Icon);
                    }
                    if(states.size()>1) {
                        findViewById(R.id.llStep2).setVisibility(View.VISIBLE);
                        updateStep(order,states,step2View,step2Text,2,step2Icon);
                    }
                    if(states.size()>2) {
                        findViewById(R.id.llStep3).setVisibility(View.VISIBLE);
                        updateStep(order,states,step3View,step3Text,3,step3Icon);
                    }
                    if(states.size()>3) {
                        findViewById(R.id.llStep4).setVisibility(View.VISIBLE);
                        updateStep(order,states,step4View,step4Text,4,step4Icon);
                    }
                    if(states.size()>4) {
                        findViewById(R.id.llStep5).setVisibility(View.VISIBLE);
                        updateStep(order,states,step5View,step5Text,5,step5Icon);
                    }
                    if(states.size()>5) {
                        findViewById(R.id.llStep6).setVisibility(View.VISIBLE);
                        updateStep(order,states,step6View,step6Text,6,step6Icon);
                    }
                    if(states.size()>6) {
                        findViewById(R.id.llStep7).setVisibility(View.VISIBLE);
                        updateStep(order,states,step7View,step7Text,7,step7Icon);
                    }
                    if(states.size()>7) {
                        findViewById(R.id.llStep8).setVisibility(View.VISIBLE);
                        updateStep(order,states,step8View,step8Text,8,step8Icon);
                    }
                    if(states.size()>8) {
                        findViewById(R.id.llStep9).setVisibility(View.VISIBLE);
                        updateStep(order,states,step9View,step9Text,9,step9Icon);
                    }
                }
            }

            // The details string is parsed only when it contains key, title and value. Otherwise
            // no adapter is set on the detail list during this refresh.
            if (!TextUtils.isEmpty(order.getDetails()) && order.getDetails().contains("key")
                    && order.getDetails().contains("title") && order.getDetails().contains("value")) {

                // Rows for the list adapter. A row is added only when is_show is 1, and every key
                // handled below removes it again, so the list keeps only shown rows with keys not
                // handled here.
                List<ShopOrderDetailsBean.DataBean> beans = new ArrayList<>();
                ShopOrderDetailsBean jsonBean = JsonUtils.fromJson(order.getDetails(), ShopOrderDetailsBean.class);
                if (jsonBean != null && jsonBean.getData() != null && jsonBean.getData().size() > 0) {
                    for (int i = 0; i < jsonBean.getData().size(); i++) {
                        ShopOrderDetailsBean.DataBean bean = jsonBean.getData().get(i);
                        if (bean != null) {
                            // 列表不含卡密
                            if (bean.getIs_show() == 1)
                                beans.add(bean);
                            // The card password is filled from this row only when the row is shown
                            // and the sub-status text is "已使用"; the row is kept out of the list
                            // either way.
                            if (bean.getKey().equals("card_pass")) {
                                // 显示卡密
                                if(bean.getIs_show() == 1 && order.getSub_status_str().equals("已使用")){
                                    cardLayout.setVisibility(View.VISIBLE);
                                    cardPassword.setText(bean.getValue());
                                    cardPasswordCopy.setVisibility(View.VISIBLE);
                                    passwordVisibleIcon.setImageResource(R.drawable.ic_login_psd_see);
                                }
                                // 不显示卡密
                                beans.remove(bean);
                            }
                            // The address, consignee and contact rows each make the address block
                            // visible when shown, and hide just their own text view when not.
                            if (bean.getKey().equals("address")) {
                                if (bean.getIs_show() == 1) {
                                    LogUtil.log("address 1");
                                    addressLayout.setVisibility(View.VISIBLE);
                                    address.setText(bean.getValue());
                                    address.setVisibility(View.VISIBLE);
                                } else {
                                    address.setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            if (bean.getKey().equals("consignee")) {
                                LogUtil.log("address 2");
                                if (bean.getIs_show() == 1) {
                                    addressLayout.setVisibility(View.VISIBLE);
                                    consigneeName.setText(bean.getValue());
                                    consigneeName.setVisibility(View.VISIBLE);
                                } else {
                                    consigneeName.setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            if (bean.getKey().equals("contact")) {
                                LogUtil.log("address 3");
                                if (bean.getIs_show() == 1) {
                                    addressLayout.setVisibility(View.VISIBLE);
                                    contactPhone.setText(bean.getValue());
                                    contactPhone.setVisibility(View.VISIBLE);
                                } else {
                                    contactPhone.setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            // The layout visibility set here is overridden further down by the
                            // check on the order's delivery field.
                            if (bean.getKey().equals("delivery_method")) {
                                if (bean.getIs_show() == 1) {
                                    deliveryMethodLayout.setVisibility(View.VISIBLE);
                                    deliveryMethod.setText(bean.getValue());
                                    deliveryMethod.setVisibility(View.VISIBLE);
                                } else {
                                    deliveryMethod.setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            if (bean.getKey().equals("express_number")) {
                                if (bean.getIs_show() == 1) {
                                    expressNumberLayout.setVisibility(View.VISIBLE);
                                    expressNumber.setText(bean.getValue());
                                    expressNumberLayout.setVisibility(View.VISIBLE);
                                } else {
                                    expressNumberLayout.setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            // Fills the bank block with the goods name as its title and the last
                            // user's real name. The title can be replaced further down for
                            // category "10" and for the two gold goods.
                            if (bean.getKey().equals("bank_name")) {
                                if (bean.getIs_show() == 1) {
                                    bankLayout.setVisibility(View.VISIBLE);
                                    bankTitle.setText(order.getGoods_name());
                                    bankUserName.setText(UserManager.getInstance().getLastUserInfo().getRealname());
                                    bankName.setText(bean.getValue());
                                    findViewById(R.id.llBankName).setVisibility(View.VISIBLE);
                                    findViewById(R.id.llBankUserName).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.llBankName).setVisibility(View.GONE);
                                    findViewById(R.id.llBankUserName).setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            if (bean.getKey().equals("card_number")) {
                                if (bean.getIs_show() == 1) {
                                    bankLayout.setVisibility(View.VISIBLE);
                                    // Only the last four characters are kept; for example
                                    // "6222001234567890" becomes "**** **** **** 7890". The bean's
                                    // own value is overwritten as well.
                                    String cardStr = bean.getValue();
                                    bean.setValue("**** **** **** "+cardStr.substring(cardStr.length()-4));
                                    bankCard.setText(bean.getValue());
                                    findViewById(R.id.llBankCard).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.llBankCard).setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                            // gold_price is only removed from the list and is not displayed
                            // anywhere.
                            if (bean.getKey().equals("gold_price")) {
                                beans.remove(bean);
                            }
                            // The loss is shown divided by integralRate, and the remaining figure
                            // is the order value minus that loss, using a factor of 10 per unit
                            // for "金条" and 0.2 otherwise. Example: a "金条" order with price 500,
                            // number 2, rate 100 and loss 300 shows 3 and 500 * 10 * 2 / 100 - 3 =
                            // 97. A non-numeric value makes Double.parseDouble throw.
                            if (bean.getKey().equals("gold_loss_amount")) {
                                totalLayout.setVisibility(View.VISIBLE);
                                goldLossHintLayout.setVisibility(View.VISIBLE);
                                double lossValue = Double.parseDouble(bean.getValue());
                                double amount = lossValue / integralRate;
                                goldLossAmount.setText(NumberUtils.thousands(amount,true));
                                if (order.getGoods_name().equals("金条")) {
                                    goldLossRemain.setText(NumberUtils.thousands(
                                            order.getPrice() * 10 * order.getNumber() / integralRate - amount, true));
                                } else {
                                    goldLossRemain.setText(NumberUtils.thousands(
                                            order.getPrice() * 0.2 * order.getNumber() / integralRate - amount, true));
                                }
                                beans.remove(bean);
                            }
                            // A shown hint is set here. The goods block below falls back to the
                            // order attr only when the hint is still empty, so this loop has to
                            // run first.
                            if (bean.getKey().equals("hint")) {
                                if (bean.getIs_show() == 1) {
                                    shopTitleHint.setText(bean.getValue());
                                    shopTitleHint.setVisibility(View.VISIBLE);
                                } else {
                                    shopTitleHint.setVisibility(View.GONE);
                                }
                                beans.remove(bean);
                            }
                        }
                    }
                }
                // A new layout manager and adapter are set on every full refresh, so each onResume
                // replaces the list rather than appending to it.
                detailsList.setLayoutManager(new LinearLayoutManager(this));
                ShopOrderDetailsAdapter detailsAdapter = new ShopOrderDetailsAdapter(this, beans, R.layout.item_shop_order_details2);
                detailsList.setAdapter(detailsAdapter);
            }



            // 是否为信用卡还款订单
            if (order.getCategory_id().equals("10")) {
                // Category "10" hides the goods block and shows only the total, price times number
                // divided by integralRate. It also overwrites any bank title set in the loop.
                shopLayout.setVisibility(View.GONE);
                findViewById(R.id.llShopMoney).setVisibility(View.VISIBLE);
                shopMoneyTitle.setText("还款金额");
                bankTitle.setText("信用卡还款");
                shopMoney.setText(NumberUtils.thousands(order.getPrice() * order.getNumber() / integralRate, true));
            } else {
                shopLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.llShopMoney).setVisibility(View.VISIBLE);
                shopNumber.setText("数量：" + order.getNumber());
                shopTitle.setText(order.getGoods_name());

                shopMoneyTitle.setText("商品金额");
                // The unit price and total start from price / integralRate and price * number /
                // integralRate; the two gold names replace them using a per-unit factor. Example:
                // price 3000, rate 100 and number 2 show 30 and 60 normally, 300 and 600 for "金条",
                // and 6 and 12 for "金砂".
                money.setText(NumberUtils.thousands(order.getPrice() / integralRate, true));
                shopMoney.setText(NumberUtils.thousands(order.getPrice() * order.getNumber() / integralRate, true));
                if (order.getGoods_name().equals("金条")) {
                    bankTitle.setText("黄金兑换");
                    moneyUnit.setText("元/根");
                    shopNumber.setText("数量：" + order.getNumber() + " 根");
                    money.setText(NumberUtils.thousands(order.getPrice() * 10 / integralRate, true));
                    shopMoney.setText(NumberUtils.thousands(order.getPrice() * 10 * order.getNumber() / integralRate, true));
                }
                if (order.getGoods_name().equals("金砂")) {
                    bankTitle.setText("黄金兑换");
                    moneyUnit.setText("元/颗");
                    shopNumber.setText("数量：" + order.getNumber() + " 颗");
                    money.setText(NumberUtils.thousands(order.getPrice() * 0.2 / integralRate, true));
                    shopMoney.setText(NumberUtils.thousands(order.getPrice() * 0.2 * order.getNumber() / integralRate, true));
                }
                // Relies on the details loop above having already had its chance to set the hint
                // text.
                if (TextUtils.isEmpty(shopTitleHint.getText().toString())) {
                    shopTitleHint.setText(order.getAttr());
                }

                ImageLoader.getInstance().load(this, order.getGoods_cover(), goodsIcon);
            }
            // The tax, service fee and paid amount rows appear only for values above zero, each
            // shown after division by integralRate.
            double partTax = order.getTax();
            View taxLayout = findViewById(R.id.llTax);
            if (partTax > 0) {
                taxLayout.setVisibility(View.VISIBLE);
                tax.setText(NumberUtils.thousands(order.getTax() / integralRate, true));
            } else {
                taxLayout.setVisibility(View.GONE);
            }
            double serviceFee = order.getService_fee();
            View serviceLayout = findViewById(R.id.llService);
            if (serviceFee > 0) {
                serviceLayout.setVisibility(View.VISIBLE);
                service.setText(NumberUtils.thousands(order.getService_fee() / integralRate, true));
            } else {
                serviceLayout.setVisibility(View.GONE);
            }
            // Freight and discount are divided by the coin rate from UserManager rather than by
            // integralRate. A positive freight also relabels the pay line to say that it includes
            // freight.
            long partFreight = order.getFreight();
            View freightLayout = findViewById(R.id.llFreight);
            if (partFreight > 0) {
                freightLayout.setVisibility(View.VISIBLE);
                payLabel.setText("支付金额（含运费）");
                freight.setText(NumberUtils.thousands((double) order.getFreight() / UserManager.getInstance().getCoinRate(), true));
            } else {
                freightLayout.setVisibility(View.GONE);
            }
            // The discount is divided by the coin rate and prefixed with a minus sign; for example
            // 500 with a coin rate of 100 is shown as 5 with a leading minus.
            if (order.getDiscount_amount() > 0) {
                findViewById(R.id.llYHMoney).setVisibility(View.VISIBLE);
                discountMoney.setText("-" + NumberUtils.thousands((double) order.getDiscount_amount() / UserManager.getInstance().getCoinRate(), true));
            } else {
                findViewById(R.id.llYHMoney).setVisibility(View.GONE);
            }
            double amount = order.getAmount();
            if (amount > 0) {
                findViewById(R.id.llPayMoney).setVisibility(View.VISIBLE);
                payMoney.setText(NumberUtils.thousands(order.getAmount() / integralRate, true));
            } else {
                findViewById(R.id.llPayMoney).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getOrder_number())) {
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNo.setText(order.getOrder_number());
            } else {
                orderNoLayout.setVisibility(View.GONE);
            }
            // create_time is passed to DateUtils.formatTime as a string; a value of zero or less
            // hides the row.
            if (order.getCreate_time() > 0) {
                orderTimeLayout.setVisibility(View.VISIBLE);
                orderTime.setText(DateUtils.formatTime(order.getCreate_time() + "", true));
            } else {
                orderTimeLayout.setVisibility(View.GONE);
            }
            // This check decides the delivery row's final visibility and overrides whatever the
            // delivery_method detail row set above.
            if (!TextUtils.isEmpty(order.getDelivery())) {
                deliveryMethodLayout.setVisibility(View.VISIBLE);
                deliveryMethod.setText(order.getDelivery());
            } else {
                deliveryMethodLayout.setVisibility(View.GONE);
            }

            // is_card decides the card block's final visibility and overrides a password row shown
            // during the details loop.
            if (order.getIs_card() == 1) {
                cardLayout.setVisibility(View.VISIBLE);
            } else {
                cardLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(order.getDesc())) {
                hintTop.setVisibility(View.VISIBLE);
                hintTop.setText(order.getDesc());
            } else {
                hintTop.setVisibility(View.GONE);
            }
            // The change-bank link appears only for exception status 1 on categories "10" or "11".
            if (order.getException_status() == 1 && (order.getCategory_id().equals("10") || order.getCategory_id().equals("11"))) {
                changeBankName.setVisibility(View.VISIBLE);
            }else {
                changeBankName.setVisibility(View.GONE);
            }
        } else {
            // Reply to a reveal click: only the password row changes, and the flag is cleared so
            // the next refresh redraws everything.
            passwordRevealed = false;
            // An empty card_pass shows a masked placeholder, hides the copy control and switches
            // the eye icon back to its hidden image.
            if (!TextUtils.isEmpty(order.getCard_pass())) {
                cardPassword.setText(order.getCard_pass());
                cardPasswordCopy.setVisibility(View.VISIBLE);
                passwordVisibleIcon.setImageResource(R.drawable.ic_login_psd_see);
            } else {
                cardPassword.setText("**** **** ****");
                cardPasswordCopy.setVisibility(View.GONE);
                passwordVisibleIcon.setImageResource(R.drawable.ic_login_psd_no_see);
            }
        }
    }

    @Override
    public void onShopInfo(ShopBean businesses) {

    }

    @Override
    public void onShopItemList(List<ShopItemBean> businesses) {

    }

    @Override
    public void onLogisticsList(List<LogisticsBean> logisticsList) {
        // A null list leaves both the logistics row and the stored list as they were.
        if(logisticsList != null) {
            this.logisticsList.clear();
            this.logisticsList.addAll(logisticsList);
            logisticsLayout.setVisibility(View.VISIBLE);
            // Reads the stored order for the cover and status text; onShopOrderInfo sets that
            // field before it requests tracking.
            ImageLoader.getInstance().load(this, order.getGoods_cover(), logisticsIcon);
            // The info line shows the content of the list's last element; an empty list leaves the
            // info text unchanged.
            logisticsState.setText(order.getSub_status_str());
            if(this.logisticsList.size() > 0)
                logisticsInfo.setText(this.logisticsList.get(this.logisticsList.size()-1).getContent());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen, for example from the bank-card
        // page, fetches and redraws the order again.
        presenter.getShopOrderInfo(getIntent().getStringExtra("id"));
    }
}
