/*
 * Shows one ticket's details and starts the purchase flow for it. onInitView reads the ticket
 * passed as the "bean" extra, creates both presenters, wires the collapsing-toolbar fade and
 * requests full ticket info; onTicketInfo then builds the tab pages and fills the header views,
 * while onResume refreshes the price tiers and the usable order count. The buy button opens a
 * BuyDialog over gearList. handleIntent stores the order fields and calls buyTicket, and
 * onTicketOrderInfo later reads those same fields to open TicketBuyOrderActivity. handleIntent
 * must therefore run before that callback, and after onInitView has set ticketId.
 */
package com.tornetec.event.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.ViewPagerEx;
import com.app.libs.base.HomePagerAdapter;
import com.app.libs.utils.image_trans.ImageTransAdapter;
import com.app.libs.utils.image_trans.ImageTransLoader;
import com.app.libs.utils.image_trans.ImageTransProgressGetter;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketFileBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.contract.Ticket3Contract;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.presenter.Ticket3Presenter;
import com.dalmenex.mvp.presenter.TicketPresenter;
import com.dalmenex.utils.NumberUtils;
import com.tornetec.event.ticket.base.BaseTicketActivity;
import com.tornetec.event.ticket.module.fragment.IntroFragment;
import com.tornetec.event.ticket.module.fragment.MatchFragment;
import com.tornetec.event.ticket.module.fragment.NoticeFragment;
import com.tornetec.event.ticket.widget.dialog.BuyDialog;
import com.tornetec.event.ticket.ui.acitivity.MapActivity;
import com.tornetec.event.ticket.ui.acitivity.TicketBuyOrderActivity;

import it.liuting.imagetrans.ImageTrans;
import it.liuting.imagetrans.listener.SourceImageViewGet;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Receives results from two presenters through the TicketContract and Ticket3Contract view
 * callbacks, and choices from BuyDialog through its listener.
 */
public class TicketDetailsActivity extends BaseTicketActivity implements View.OnClickListener, TicketContract.View, BuyDialog.BuyDialogListener , Ticket3Contract.View {

    private ImageView coverImage;       //背景图
    private YLCircleImageView iconImage;//门票封面
    private TextView titleView;         //标题
    private TextView moneyView;         //价格
    private TextView timeView;          //开始时间
    private TextView timeHintView;
    private TextView buyButton;         //购买按钮
    private LinearLayout seatLayout;    //座位布局
    private TextView addressNameView;   //地址名称
    private TextView addressView;       //地址
    private ImageView addressIcon;      //地址图标
    private ImageView seatImage;        //座位图

    private LinearLayout headLayout;
    private MagicIndicator magicIndicator;
    private AppBarLayout appBarLayout;
    private ViewPagerEx viewPager;
    /**
     * Refilled on every onTicketGearList; the buy button opens the dialog only while this list is
     * non-empty.
     */
    private List<TicketGearBean> gearList = new ArrayList<>();       //门票档次列表
    private List<ShopOrderBean> couponList = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();
    private IntroFragment introFragment;
    private MatchFragment matchFragment;
    private NoticeFragment noticeFragment;

    private CollapsingToolbarLayout collapsingToolbar;

    BuyDialog buyDialog;

    private TicketPresenter ticketPresenter;
    private Ticket3Presenter ticket3Presenter;
    /**
     * Set by onUsableOrderNum and passed to each new BuyDialog; it stays 0 until that callback
     * arrives.
     */
    private long usableOrderNum;
    private String couponId;    //兑换券id

    private String ticketId;
    /**
     * Starts as the intent's "bean" extra and is replaced by the presenter's copy in onTicketInfo.
     */
    private TicketBean ticket;//门票详情

    @Override
    public void handleIntent(Intent intent) {
        // These five fields are kept, not used here, because onTicketOrderInfo forwards them to
        // the order screen once the server answers.
        orderTicket = (TicketBean) intent.getSerializableExtra("bean");
        ticketFile = (TicketFileBean) intent.getSerializableExtra("ticketFileBean");
        money = intent.getDoubleExtra("money", 0);
        num = intent.getIntExtra("num", 0);
        total = intent.getStringExtra("total");
        couponId = intent.getStringExtra("coupon_id");

        // ticketId comes from onInitView. The reply arrives in onTicketOrderInfo on success or in
        // onFailure otherwise.
        ticketPresenter.buyTicket(ticketId, ticketFile.getGear_id(), num, couponId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ticket_details;
    }

    private void bindViews() {
        coverImage = findViewById(R.id.ivFm);
        iconImage = findViewById(R.id.ivIcon);
        titleView = findViewById(R.id.tvTicketTitle);
        moneyView = findViewById(R.id.tvMoney);
        timeView = findViewById(R.id.tvTime);
        timeHintView = findViewById(R.id.tvTimeHint);
        seatLayout = findViewById(R.id.llZuoWei);
        addressNameView = findViewById(R.id.tvAddressName);
        addressView = findViewById(R.id.tvAddress);
        addressIcon = findViewById(R.id.ivDiZhi);

        headLayout = findViewById(R.id.head_layout);
        magicIndicator = findViewById(R.id.indicator_container);
        appBarLayout = findViewById(R.id.appbar_layout);
        viewPager = findViewById(R.id.viewPager);

        buyButton = findViewById(R.id.tvBuy);
        seatImage = findViewById(R.id.ivZuoWei);


        // R.id.tvBuy is the same view as buyButton, so tapping either reaches the tvBuy branch of
        // onClick.
        findViewById(R.id.tvBuy).setOnClickListener(this);
        addressIcon.setOnClickListener(this);
        seatLayout.setOnClickListener(this);



    }

    /**
     * Stays null until onTicketInfo, so the navigator adapter reports zero tabs until then.
     */
    String[] tabTitles;

    /**
     * Called from onTicketInfo after the pager adapter is set and tabTitles is filled, so the
     * indicator gets the final tab count.
     */
    private void setupTabs() {
        //初始化magicIndicator
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the navigator asking for a count before onTicketInfo has assigned
                // the titles.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // A 3dp line, 20dp wide, with 1.5dp rounded ends; MODE_EXACTLY keeps that width
                // whatever the tab's width is.
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3));
                indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#579C08"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                // index is always below tabTitles.length because getCount returns that length.
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                DpUtils.setTextSizeRes(context, colorTransitionPagerTitleView, R.dimen.sp_16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swiping is turned off in onTicketInfo, so tapping a title is how the
                        // user changes pages.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's position and colours in step with the pager's scroll events.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvBuy) {
            // Each tap builds a fresh dialog with the current tiers, ticket and usable order
            // count; an empty tier list only shows a "no tickets available to buy" toast.
            if (gearList.size() > 0) {
                buyDialog = new BuyDialog(this);
                buyDialog.setAnchor(view);
                buyDialog.setUsableOrderNum(usableOrderNum);
                buyDialog.setTicket(ticket);
                buyDialog.setGearList(gearList);
                buyDialog.show();
                buyDialog.setBuyDialogListener(this);
            } else {
                com.dalmenex.utils.T.ToastShowContent("没有门票可以购买");
            }
        } else if (id == R.id.ivDiZhi) {
            // Passes the current ticket to the map screen.
            openActivity(MapActivity.class, ticket);
        } else if (id == R.id.llZuoWei) {
            // No seating image means the tap does nothing.
            if (TextUtils.isEmpty(ticket.getSeating_img())) return;
            // seatImage is made visible so the viewer has a source view to animate from; the list
            // holds one image, so the getter returns seatImage for every index.
            seatImage.setVisibility(View.VISIBLE);
            List<String> mDatas = new ArrayList<>();
            mDatas.add(ticket.getSeating_img());
            ImageTrans.with(this)
                    .setImageList(mDatas)
                    .setNowIndex(0)
                    .setSourceImageView(new SourceImageViewGet() {
                        @Override
                        public ImageView getImageView(int i) {
                            return seatImage;
                        }
                    })
                    .setProgressBar(new ImageTransProgressGetter())
                    .setImageLoad(new ImageTransLoader())
                    .setAdapter(new ImageTransAdapter())
                    .show();
        }
    }




    @Override
    protected void onInitView() {

        // Created here; onResume checks both for null before using them.
        ticketPresenter = new TicketPresenter(this, this);
        ticket3Presenter = new Ticket3Presenter(this, this);
        initToolbar();
        bindViews();
        initData();

        findViewById(R.id.view).setVisibility(View.GONE);

        // Fades the toolbar from transparent to white as the header collapses, switching the back
        // icon and title as it goes.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // AppBarLayout reports offsets as zero or negative, so the sign is flipped to get the
            // distance scrolled.
            int scrollYDistance = -verticalOffset;      // 滑动距离
            // Within 10px of the top the toolbar is fully transparent, with a white back arrow and
            // no title.
            if (scrollYDistance <= 10) {
                findViewById(R.id.toolbar).setBackgroundColor(Color.argb(0, 255, 255, 255));
                toolbarTitle.setTextColor(Color.argb(255, 255, 255, 255));
                setToolbarTitle("");
                backButton.setImageResource(R.drawable.ic_left_18_white);
                backButton.setAlpha(1);
                findViewById(R.id.view).setVisibility(View.GONE);
            } else if (scrollYDistance < coverImage.getHeight() - findViewById(R.id.bar).getHeight()) {
                // With a 600px cover and a 200px bar the span is 400; a 100px scroll gives 0.25,
                // so the background alpha is 63 and the title grey is 191.
                float appbarAlpha = (float) scrollYDistance / (coverImage.getHeight() - findViewById(R.id.bar).getHeight());
                float alpha = 255 * appbarAlpha;
                findViewById(R.id.toolbar).setBackgroundColor(Color.argb((int) (alpha), 255, 255, 255));
                toolbarTitle.setTextColor(Color.argb(255, (int) (255 - alpha), (int) (255 - alpha), (int) (255 - alpha)));
                // Past halfway the back icon turns black and the ticket name appears; below
                // halfway the white icon fades out as the toolbar fills in.
                if (appbarAlpha > 0.5) {
                    backButton.setImageResource(R.drawable.ic_left_18_black);
                    backButton.setAlpha(appbarAlpha);
                    findViewById(R.id.view).setVisibility(View.VISIBLE);
                    // Reads the field ticket, which onInitView sets before the user can scroll.
                    setToolbarTitle(ticket.getTicket_name());
                } else {
                    backButton.setImageResource(R.drawable.ic_left_18_white);
                    backButton.setAlpha(1 - appbarAlpha);
                    findViewById(R.id.view).setVisibility(View.GONE);
                    setToolbarTitle("");
                }
            } else {
                findViewById(R.id.toolbar).setBackgroundColor(Color.argb(255, 255, 255, 255));
                toolbarTitle.setTextColor(Color.argb(255, 0, 0, 0));
                backButton.setImageResource(R.drawable.ic_left_18_black);
                findViewById(R.id.view).setVisibility(View.VISIBLE);
                backButton.setAlpha(1);
            }
        });

        // The intent must carry a TicketBean under "bean"; its id keys every presenter call on
        // this screen.
        ticket = (TicketBean) getIntent().getSerializableExtra("bean");
        ticketId = ticket.get_id();


        // A ticket priced in vouchers shows "redeem now"; otherwise "buy now".
        if (ticket.getMin_coupon_num() > 0 || ticket.getMax_coupon_num() > 0)
            buyButton.setText("立即兑换");
        else
            buyButton.setText("立即购买");

        // The reply arrives in onTicketInfo.
        ticketPresenter.getTicketInfo(ticketId);
    }




    @Override
    public void onResume() {
        super.onResume();
        if (ticketPresenter != null)
            ticketPresenter.getTicketGearList(ticketId);
        if (ticket3Presenter != null) {
            // The reply arrives in onUsableOrderNum.
            ticket3Presenter.getUsableOrderNum("27");
        }

    }

    @Override
    public void onTicketInfo(TicketBean ticket) {
        // A null reply leaves the pager without an adapter and the tabs empty.
        if (ticket == null) return;
        // Page order is intro, match, notice, which matches the titles; the match page and its
        // title are added only when the ticket has a match image.
        introFragment = new IntroFragment();
        noticeFragment = new NoticeFragment();
        fragments.add(introFragment);
        tabTitles = new String[]{"简介", "须知"};
        if (!TextUtils.isEmpty(ticket.getMatch_img())) {
            matchFragment = new MatchFragment();
            tabTitles = new String[]{"简介", "对阵", "须知"};
            fragments.add(matchFragment);
        }
        fragments.add(noticeFragment);

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);
        // Keeps every page alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(fragments.size());

        setupTabs();

        // The presenter's copy replaces the intent's, and later reads of ticket see the fuller
        // data.
        this.ticket = ticket;
        // The cover fills the small icon, and a blurred copy, set at 30% opacity, becomes the
        // header's background.
        Glide.with(this).load(ticket.getCover_img()).placeholder(R.mipmap.ic_default).into(iconImage);
        ((RequestBuilder) Glide.with(this).load(ticket.getCover_img())
                .transform(new jp.wasabeef.glide.transformations.BlurTransformation(5, 5)))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        coverImage.setBackground(resource);
                        coverImage.setAlpha(0.3f);
                    }
                });


        setTextOrEmpty(titleView, ticket.getTicket_name());
        // Voucher tickets show a voucher-count range; others show a price range. Prices are
        // divided by 100.0, so a min_price of 12800 becomes 128.0 before NumberUtils.thousands
        // formats it.
        if (ticket.getMax_coupon_num() > 0 || ticket.getMin_coupon_num() > 0)
            setTextOrEmpty(moneyView, ticket.getMin_coupon_num() + "-" + ticket.getMax_coupon_num() + "张兑换券");
        else
            setTextOrEmpty(moneyView, NumberUtils.thousands(ticket.getMin_price() / 100.0, true) + "-" + NumberUtils.thousands(ticket.getMax_price() / 100.0, true) + "元");
        setTextOrEmpty(timeView, ticket.getStart_time());
        setTextOrEmpty(addressNameView, ticket.getLocation());
        setTextOrEmpty(addressView, ticket.getAddress());
        setTextOrEmpty(timeHintView, ticket.getDesc());

        // introFragment always exists at this point; matchFragment exists only when a match image
        // was found above.
        introFragment.setIntroduction(ticket.getIntroduction());
        if (matchFragment != null) {
            matchFragment.setMatchImg(ticket.getMatch_img());
        }
    }


    /**
     * Written by handleIntent and read by onTicketOrderInfo.
     */
    TicketBean orderTicket;
    TicketFileBean ticketFile;
    double money;
    int num;
    String total;

    @Override
    public void onTicketOrderInfo(TicketBean ticket) {
        if (ticket != null) {
            // buyDialog was set by the buy click that started this order.
            buyDialog.loadingDialog.dismiss();
            // The returned order number is stored as the forwarded ticket's id for the order
            // screen.
            orderTicket.set_id(ticket.getOrder_number());
            Intent intent = new Intent(this, TicketBuyOrderActivity.class);
            intent.putExtra("bean", orderTicket);
            intent.putExtra("ticketFileBean", ticketFile);
            intent.putExtra("num", num);
            intent.putExtra("money", money);
            intent.putExtra("total", total);
            startActivity(intent);
            // Closes the details screen, so back from the order screen does not return here.
            finish();
        }
    }

    /** A refused order must not leave the loading dialog up. */
    @Override
    public void onFailure(int code) {
        if (buyDialog != null) buyDialog.loadingDialog.dismiss();
    }

    @Override
    public void onTicketList(List<TicketBean> tickets) {

    }

    @Override
    public void onTicketGearList(List<TicketGearBean> ticketGears) {
        // Clearing first makes each reply replace the old tiers. A null reply disables the button
        // and greys it; an empty non-null list leaves it enabled, but a tap then only shows the
        // toast.
        gearList.clear();
        if (ticketGears != null) {
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.drawable.sp_ljxg);
            gearList.addAll(ticketGears);
        } else {
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.drawable.sp_r_5_cccccc);
        }
    }

    @Override
    public void onTicketCouponList(List<ShopOrderBean> couponList) {

    }

    @Override
    public void onUsableOrderNum(long num) {
        // Stored only; it reaches the dialog on the next buy tap.
        usableOrderNum = num;
    }
}
