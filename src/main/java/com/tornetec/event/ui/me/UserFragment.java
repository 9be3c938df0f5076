/*
 * Runs the user account screen: login state, profile, balances and level, a newest-message bar,
 * two advert banners, two navigation grids and a red-pack claim flow, each opening the screen it
 * links to. Seven presenters take this fragment as their view and answer through the contract
 * callbacks, mostly as integer codes in onSuccess and onFailure that decide what to redraw or
 * request next. Data loads on each onResume and each time the hidden fragment is shown again. The
 * shared navigationKey chains the quick-grid and service-grid requests, while adverts,
 * currentAdvert and redPack link the top banner, the red-pack icon and the dialogs.
 */
package com.tornetec.event.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.base.MainApplication;
import com.app.libs.event.CommonEvent;
import com.app.libs.event.WebPageEvent;
import com.app.libs.utils.CacheUtils;
import com.app.libs.utils.LoginUtils;
import com.app.libs.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hokas.myutils.AppUtils;
import com.hokas.myutils.DateUtils;
import com.hokas.myutils.DelayUtils;
import com.hokas.myutils.DpUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.LiveVideoDataBean;
import com.dalmenex.mvp.bean.MessageBean;
import com.dalmenex.mvp.bean.MessageListBean;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.bean.PayBean;
import com.dalmenex.mvp.bean.PayChannelBean;
import com.dalmenex.mvp.bean.RechargeBean;
import com.dalmenex.mvp.bean.RedPackBean;
import com.dalmenex.mvp.bean.ShopOrderBean;
import com.dalmenex.mvp.bean.TicketBean;
import com.dalmenex.mvp.bean.TicketGearBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.mvp.bean.VipBean;
import com.dalmenex.mvp.contract.AdvertContract;
import com.dalmenex.mvp.contract.MessageContract;
import com.dalmenex.mvp.contract.RedPackContract;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.contract.TicketContract;
import com.dalmenex.mvp.contract.UserContract;
import com.dalmenex.mvp.contract.WalletContract;
import com.dalmenex.mvp.presenter.AdvertPresenter;
import com.dalmenex.mvp.presenter.MessagePresenter;
import com.dalmenex.mvp.presenter.RedPackPresenter;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.dalmenex.mvp.presenter.TicketPresenter;
import com.dalmenex.mvp.presenter.UserPresenter;
import com.dalmenex.mvp.presenter.WalletPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseFragment;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.competition.CompetitionDetailsActivity;
import com.tornetec.event.ui.guessing.MyGuessActivity;
import com.tornetec.event.ui.home.NewsInfoDataActivity;
import com.tornetec.event.ui.home.experts.MySchemeListActivity;
import com.tornetec.event.ui.home.home.ConfigManager;
import com.tornetec.event.ui.me.adapter.MeFunctionAdapter;
import com.tornetec.event.ui.me.adapter.MeMenuAdapter;
import com.tornetec.event.ui.message.MsgCenterActivity;
import com.tornetec.event.ui.message.MsgDetailActivity;
import com.tornetec.event.ui.order.MyOrderActivity;
import com.tornetec.event.ui.prize.PrizeActivity;
import com.tornetec.event.ui.x5.SingleFeedBackActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui.x5.X5PriceActivity;
import com.tornetec.event.ui3.SchemeDetailsV4Activity;
import com.tornetec.event.utils.ImageLoader;
import com.tornetec.event.utils.banner.BannerConfig;
import com.tornetec.event.utils.banner.BannerPager;
import com.tornetec.event.utils.dialog.RedPackDialog;
import com.tornetec.event.utils.dialog.RedPackResultDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every presenter built in initView gets this fragment as its view, so results from all of them
 * meet in the shared onSuccess and onFailure and are told apart only by the integer type code. The
 * codes handled here are 0, 101, 102, 1001, 1003, 8005 and 8006 on success and 2004, 8005 and 1002
 * on failure. Clicks from all bound views arrive in the single onClick, and PermissionListener
 * receives the outcome of the call-phone permission check.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener
        , SystemContract.View, UserContract.View, WalletContract.View,
        MessageContract.View, RedPackContract.View,
        TicketContract.View, PermissionListener, AdvertContract.View {

    /**
     * The presenters exist only after initView runs, so onResume, onHiddenChanged and every
     * callback rely on initView having been called first; each request they send answers later
     * through the callbacks below.
     */
    private UserPresenter userPresenter;
    private SystemPresenter systemPresenter;
    private WalletPresenter walletPresenter;
    private TicketPresenter ticketPresenter;
    private MessagePresenter messagePresenter;
    RedPackPresenter redPackPresenter;
    private AdvertPresenter advertPresenter;

    /**
     * Filled only by updateUserInfo while logged in, and left at its last value when the user is
     * logged out.
     */
    private UserBean userInfo;

    private RelativeLayout loginLayout;
    private ImageView avatarImage;
    private TextView nicknameText, nicknameAuditText, phoneText, headAuditText, integralText, coinText, levelText, ticketNumText;
    private TextView integralNameText, coinNameText, msgText;
    private ImageView settingImage, msgImage;
    private LinearLayout coinIntegralLayout, accountLayout, nicknameLayout, msgLayout, userLayout, ticketNumLayout;

    private ImageView redPackImage, msgNoticeImage;
    private View integralLayout, goldLayout, userView, levelLayout;

    /**
     * The same list object is handed to serviceAdapter in initView, and onNavigationList clears
     * and refills it in place; assigning a new list to this field would leave the adapter showing
     * the old one.
     */
    private List<NavigationBean> navigations = new ArrayList<>();

    /**
     * Decides which grid the next onNavigationList result fills: the two quick keys fill
     * quickNavigations, and any other value, including the initial empty string, fills
     * navigations. It is written by requestNavigation, onResume, onSuccess and onNavigationList
     * itself.
     */
    private String navigationKey = "";
    private RecyclerView serviceRecycler;
    private RecyclerView quickRecycler;
    private MeMenuAdapter serviceAdapter;
    private BannerPager topBanner, bottomBanner;
    /**
     * First advert of the latest non-empty top advert list. The red-pack icon opens it, and
     * onFailure(8005) and the red-pack result dialog remove it from adverts before the top banner
     * is redrawn.
     */
    private AdvertBean currentAdvert;
    /**
     * Working copy of the top advert list made in onAdvertList(List), so removing currentAdvert
     * does not alter the list the presenter passed in; it stays null until a non-empty list
     * arrives.
     */
    private List<AdvertBean> adverts;
    /**
     * Last red pack handed to onRedPackBean. Clicks compare its id with an advert's link_url: a
     * match shows the claim dialog at once, a mismatch fetches the pack first.
     */
    RedPackBean redPack;
    /**
     * Id of the newest message from onMsgList. The message bar opens it, and closing the bar saves
     * it as msg_last_id, which keeps that message's bar hidden on later loads.
     */
    private String lastMsgId;
    /**
     * Set true by success code 8006 and set false only when onAdvertList fetches the top banner's
     * red pack; onRedPackBean shows the result dialog only while it is true.
     */
    private boolean redPackPending;
    public boolean isRedPackShown;

    /**
     * Bound to quickAdapter in initView and refilled in place by onNavigationList, like
     * navigations; the delayed user_adapter_key lookup searches this list before navigations.
     */
    private List<NavigationBean> quickNavigations = new ArrayList<>();
    private MeFunctionAdapter quickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_v3;
    }

    @Override
    protected void initView() {
        // Each presenter receives this fragment as its view; all of them must exist before
        // onResume, which sends the first requests.
        userPresenter = new UserPresenter(getContext(), this);
        systemPresenter = new SystemPresenter(getContext(), this);
        walletPresenter = new WalletPresenter(getContext(), this);
        messagePresenter = new MessagePresenter(getContext(), this);
        redPackPresenter = new RedPackPresenter(getContext(), this);
        ticketPresenter = new TicketPresenter(getContext(), this);
        advertPresenter = new AdvertPresenter(getContext(), this);

        bindViews(rootView);
        ConfigManager.getInstance().refresh();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // Pads the scroll view down by the status bar height, so on API 23 and up its content
           // starts below the status bar.
           rootView.findViewById(R.id.scrollView).setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }

        rootView.findViewById(R.id.view).setPadding(0, DpUtils.dp2px(getContext(), 6), 0, 0);

        String coinName = UserManager.getInstance().getCoinName();
        String integralName;

        // The integral label follows awt.capital.mode.single: when it is "false", or unset since
        // "false" is the default, the name comes from UserManager; any other value uses
        // awt.capital.name, which falls back to an empty label. The same flag decides in bindViews
        // whether the gold row is shown.
        if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false"))
            integralName = UserManager.getInstance().getIntegralName();
        else
            integralName = SharedPreferencesHelper.getInstance().getString("awt.capital.name", "");
        integralNameText.setText(integralName);
        coinNameText.setText(coinName);

        // The service grid keeps four columns; the quick grid starts at three, and
        // onNavigationList swaps in a new layout manager sized to the number of quick items.
        serviceRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        serviceAdapter = new MeMenuAdapter(getContext(),
                navigations, R.layout.user_service_item2);
        serviceRecycler.setAdapter(serviceAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        quickRecycler.setLayoutManager(gridLayoutManager);

        quickAdapter = new MeFunctionAdapter(getContext(), quickNavigations, R.layout.user_service_quick_item);
        quickRecycler.setAdapter(quickAdapter);
    }

    /**
     * Fills the top banner, hiding it on null or an empty list. The first advert sets height and
     * rotation interval for all pages: a height of 300 gives dp2px(150), and 301 also gives 150
     * through integer division. A single page gets no loop and no indicator and returns before
     * auto-turning is touched; two or more loop with an indicator, and turning starts only when
     * rotation_time is at least 1000, so 3000 turns and 500 stops it.
     */
    public void showTopBanner(List<AdvertBean> adverts) {
        if (adverts == null || adverts.size() == 0) {
            topBanner.setVisibility(View.GONE);
            return;
        }

        topBanner.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBanner.getLayoutParams();
        params.height = DpUtils.dp2px(getContext(), adverts.get(0).getHeight() / 2);
        topBanner.setLayoutParams(params);

        final int rotation_time = adverts.get(0).getRotation_time();
        BannerConfig bannerConfig;

        if (adverts.size() == 1)
            bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                    .setLoop(false)
                    .setIndicatorVisibility(View.GONE)
                    .build();
        else
            bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                    .setLoop(true)
                    .setIndicatorVisibility(View.VISIBLE)
                    .setIndicatorSize(13)
                    .setIndicatorMargin(8)
                    .setIndicatorPadding(12)
                    .setIndicatorSpacing(10)
                    .setIndicatorColors(ContextCompat.getColor(getContext(), R.color.white_80), ContextCompat.getColor(getContext(), R.color.color_80ff6600))
                    .setInterval(rotation_time)
                    .build();

        setupBanner(topBanner, bannerConfig, adverts);

        if (adverts.size() == 1) return;

        if (rotation_time >= 1000)
            topBanner.startTurning();

        else
            topBanner.stopTurning();
    }

    /**
     * Shared by both banners because setupBanner's listener uses this one field, so a click on
     * either banner blocks clicks on both: after a click at time t, a second at t+1200 ms is
     * ignored and one at t+1600 ms is handled. It is updated before the login check, so a click
     * stopped by that check still starts the 1.5 second window.
     */
    private long lastClickTime;

    /**
     * Wires a banner to the shared click handler and to BannerViewHolder pages. The clicked
     * advert's link_type picks the target: 1 an article by id, 2 a web page, 3 a competition, 4 a
     * live room through an ARouter route, 5 a scheme detail page and 6 a red pack; any other type
     * does nothing once the click time is recorded.
     */
    private void setupBanner(BannerPager bannerPager, BannerConfig bannerConfig, List<AdvertBean> adverts) {
        bannerPager.setConfig(bannerConfig)
                .setOnItemClickListener((v, i) -> {
                    // 1.5 秒内的重复点击不处理
                    if (lastClickTime > 0 && (lastClickTime + 1500) >= System.currentTimeMillis())
                        return;

                    lastClickTime = System.currentTimeMillis();

                    // Only adverts flagged is_login == 1 require login; when LoginUtils.needLogin
                    // returns true the click ends here.
                    if (adverts.get(i).getIs_login() == 1)
                        if (LoginUtils.needLogin(getContext())) {
                            LogUtil.log("未登录");
                            return;
                        }

                    if (adverts.get(i).getLink_type() == 1) {
                        Map<String, Object> params = new HashMap();
                        params.put("tab", "文章");
                        MobclickAgent.onEventObject(getContext(), "num_headlines_forecast", params);
                        Intent intent = new Intent(getContext(), NewsInfoDataActivity.class);
                        intent.putExtra("id", adverts.get(i).getLink_url());
                        startActivity(intent);
                    } else if (adverts.get(i).getLink_type() == 2) {
                        // A web link that is empty or the literal text "undefined" is ignored
                        // before any page opens.
                        if (TextUtils.isEmpty(adverts.get(i).getLink_url()) || "undefined".equals(adverts.get(i).getLink_url())) {
                            return;
                        }
                        // Location and title travel as one JSON string under the "json" extra, the
                        // same shape openX5Page, the level click and the red-pack icon build.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("location", adverts.get(i).getLink_url());
                            jsonObject.put("title", adverts.get(i).getTitle());

                            Intent intent = new Intent(getContext(), X5PopActivity.class);
                            intent.putExtra("json", jsonObject.toString());
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (adverts.get(i).getLink_type() == 3) {
                        // link_url must hold at least two comma-separated parts: "5,1234" puts "5"
                        // in sportFId and "1234" in competitionId, and anything after a second
                        // comma is dropped.
                        String[] strings = adverts.get(i).getLink_url().split(",");

                        Intent intent = new Intent(getContext(), CompetitionDetailsActivity.class);
                        intent.putExtra("sportFId", strings[0]);
                        intent.putExtra("competitionId", strings[1]);
                        startActivity(intent);
                    } else if (adverts.get(i).getLink_type() == 4) {
                        // Only the room id is set on the bean before it is passed as a
                        // Serializable to the live room route with a fixed title.
                        LiveVideoDataBean resultVo = new LiveVideoDataBean();
                        resultVo.setRoom_id(adverts.get(i).getLink_url());

                        ARouter.getInstance()
                                .build("/live/LiveRoom")
                                .withString("title", "直播房间")
                                .withSerializable("bean", resultVo)
                                .navigation();

                    } else if (adverts.get(i).getLink_type() == 5) {
                        Intent intent = new Intent(getContext(), SchemeDetailsV4Activity.class);
                        intent.putExtra("scheme_id", adverts.get(i).getLink_url());
                        startActivity(intent);

                    } else if (adverts.get(i).getLink_type() == 6) {
                        Map<String, Object> params = new HashMap();
                        params.put("tab", "点击红包");

                        MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);

                        // For link type 6 the red pack is looked up with the clicked advert's
                        // link_url. While that pack is not the cached one, the click only starts
                        // the fetch and shows no dialog.
                        if (redPack == null || !TextUtils.equals(adverts.get(i).getLink_url(), redPack.get_id())) {
                            redPackPresenter.getSingleRedPack(adverts.get(i).getLink_url());
                            return;
                        }

                        RedPackDialog redPackDialog = new RedPackDialog(getContext());
                        redPackDialog.show();

                        redPackDialog.getTitleView().setText("恭喜您获得1份" + redPack.getTitle());
                        redPackDialog.getDescView().setText(redPack.getDesc());
                        // Inside this lambda, this is the enclosing UserFragment rather than the
                        // listener, so the receive listener is given the fragment and the dialog.
                        redPackDialog.getReceiveButton().setOnClickListener(new RedPackClickListener(this, redPackDialog));
                    }
                }).setPages(adverts, new com.joker.pager.holder.ViewHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                // Inflated with no parent, so the item root's layout parameters from XML are not
                // applied at this point.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.top_image_item_user, null);
                return new BannerViewHolder(view);
            }
        });
    }

    /**
     * Inner rather than static so onBindView can check whether the fragment still has a context.
     * When it is detached the image load is skipped; otherwise Glide loads through the application
     * context, so the request is not tied to this fragment's lifecycle.
     */
    private class BannerViewHolder extends com.joker.pager.holder.ViewHolder<AdvertBean> {

        private ImageView bannerImage;

        private BannerViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.imgView);
        }

        @Override
        public void onBindView(View view, AdvertBean bean, int i) {
            if (UserFragment.this.getContext() == null) return;
            Glide.with(MainApplication.getAppContext()).load(bean.getImage_url()).into(bannerImage);
        }
    }

    /**
     * Looks up every view the fragment touches and routes clicks from ten of them, plus the close
     * button, to onClick, which tells them apart by id. It runs from initView before any data
     * callback, since those callbacks write into these fields.
     */
    private void bindViews(View view) {

        avatarImage = view.findViewById(R.id.userLogo);
        headAuditText = view.findViewById(R.id.tvHeadAudit);

        userLayout = view.findViewById(R.id.clUser);
        nicknameText = view.findViewById(R.id.textNickname);
        nicknameAuditText = view.findViewById(R.id.tvNickNameAudit);
        nicknameLayout = view.findViewById(R.id.llNickname);
        phoneText = view.findViewById(R.id.textPhone);
        loginLayout = view.findViewById(R.id.viewUserLogin);
        msgImage = view.findViewById(R.id.viewMsg);
        msgNoticeImage = view.findViewById(R.id.viewMsgNotice);
        userView = view.findViewById(R.id.llUser);

        levelText = view.findViewById(R.id.tvLevel);

        coinNameText = view.findViewById(R.id.tvCoinName);

        coinText = view.findViewById(R.id.tvCoin);

        goldLayout = view.findViewById(R.id.llGold);

        integralNameText = view.findViewById(R.id.tvIntegralName);

        integralText = view.findViewById(R.id.tvIntegral);
        integralLayout = view.findViewById(R.id.llIntegral);
        accountLayout = view.findViewById(R.id.llAccount);
        coinIntegralLayout = view.findViewById(R.id.llCoinIntegral);
        settingImage = view.findViewById(R.id.ivSetting);
        msgText = view.findViewById(R.id.tvMsg);
        msgLayout = view.findViewById(R.id.llMsg);

        serviceRecycler = view.findViewById(R.id.recyclerView);
        quickRecycler = view.findViewById(R.id.recyclerViewQuick);

        levelLayout = view.findViewById(R.id.llLevel);
        redPackImage = view.findViewById(R.id.ivRedPack);

        ticketNumLayout = view.findViewById(R.id.llTicketNum);
        ticketNumText = view.findViewById(R.id.tvTicketNum);

        topBanner = view.findViewById(R.id.bannerPager);
        bottomBanner = view.findViewById(R.id.bannerPager2);

        loginLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        msgImage.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        redPackImage.setOnClickListener(this);
        ticketNumLayout.setOnClickListener(this);
        settingImage.setOnClickListener(this);

        view.findViewById(R.id.ivClose).setOnClickListener(this);

        // Only makes the gold row visible in the default capital mode; in any other mode its
        // visibility is left as the layout sets it.
        if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false"))
            goldLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns when the fragment has no context or activity. Otherwise it tells serviceAdapter the
     * data changed whenever the passed list has items.
     */
    private void refreshNavigation(List<NavigationBean> navigationBeans) {
        if (getContext() == null || getActivity() == null)
            return;

        if (navigationBeans.size() > 0) {
            serviceAdapter.notifyDataSetChanged();
        }

        if (XApplication.isAppRelease) {
            if (navigationBeans.size() > 0) {
                serviceAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (navigationBeans.size() > 0) {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the stored app status to the quick navigation key: 102 gives the general key and 101
     * the plain one, while any other status leaves navigationKey as it was, the empty string on
     * first use, and the request is still sent. onNavigationList handles the response and chains
     * the service list request.
     */
    private void requestNavigation(int status) {
        if (102 == status)
            navigationKey = "awt.nav.personal.quick.general";
        else if (101 == status)
            navigationKey = "awt.nav.personal.quick";

        systemPresenter.getNavigation(navigationKey);
    }

    /**
     * Builds a web page request with the location, the title read from the string resource and the
     * "default" style, and posts it as a WebPageEvent of type 3 on the default EventBus; this
     * fragment starts no activity for it. getContext() must be non-null here.
     */
    public void postWebEvent(String location, int textResId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location", location);
            jsonObject.put("title", getContext().getString(textResId));
            jsonObject.put("style", "default");
            EventBus.getDefault().post(new WebPageEvent(3, jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a web page in X5PopActivity, passing location and title as one JSON string under the
     * "json" extra; used for navigation items with no native screen.
     */
    public void openX5Page(String location, String title) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("location", location);
            jsonObject.put("title", title);
            Intent intent = new Intent(getContext(), X5PopActivity.class);
            intent.putExtra("json", jsonObject.toString());
            getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * API 23+ needs CALL_PHONE at runtime. This fragment is passed as the listener: its
     * permissionGranted() places the call and its permissionDenied() shows the settings prompt.
     */
    public void requestCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (com.example.captain_miao.grantap.utils.PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.CALL_PHONE)) {
                callServicePhone();
            } else {
                com.example.captain_miao.grantap.CheckPermission.from(getContext())
                        .setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                        .setPermissionListener(this)
                        .check();
            }
        } else {
            callServicePhone();
        }
    }

    /**
     * Called by the permission library when CALL_PHONE is refused; the dialog's settings button
     * sends the user to this app's system settings page.
     */
    @Override
    public void permissionDenied() {
        showSettingsDialog(getContext(), "该功能需要开启权限，点击“设置”-“权限管理”打开所需权限");
    }


    /**
     * Static, so the dialog depends only on the context passed in; the positive button opens the
     * app details settings screen for this package through a package: URI.
     */
    private static void showSettingsDialog(final Context context, final String text) {
        showAlertDialog(context, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The positive button runs clickListener; the negative button has no listener and only closes
     * the dialog.
     */
    private static void showAlertDialog(Context context, String text, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton("设置", clickListener)
                .setNegativeButton("关闭", null).create().show();
    }

    /**
     * Reads the service number from awt.service.phone, which defaults to an empty string, so with
     * nothing stored the intent carries just "tel:". ACTION_CALL needs the CALL_PHONE permission,
     * and both callers reach here only once it is held or below API 23.
     */
    private void callServicePhone() {
        String servicePhone = SharedPreferencesHelper.getInstance().getString("awt.service.phone", "");

        Intent intent = new Intent();
        //系统默认的action，用来打开系统的电话拨号器。
        intent.setAction("android.intent.action.CALL");
        //需要拨打的电话号码
        intent.setData(Uri.parse("tel:" + servicePhone));
        //开启系统拨号器
        getContext().startActivity(intent);
    }

    /**
     * Logged out, it shows placeholders, zero balances and "-" as level, hides the message bar and
     * the audit label, and returns before reading userInfo. Logged in, it shows nickname, mobile
     * and avatar, then the level name from the cached vip_list.
     */
    private void updateUserInfo() {

        if (!UserManager.getInstance().getLoginStatus()) {
            avatarImage.setImageResource(R.drawable.user_head);
            nicknameText.setText(R.string.register_login);
            phoneText.setText(R.string.login_enjoy_services);

            msgLayout.setVisibility(View.GONE);

            levelText.setText("-");
            coinText.setText("0.00");
            integralText.setText("0.00");

            headAuditText.setVisibility(View.GONE);
            return;
        }

        userInfo = UserManager.getInstance().getLastUserInfo();
        String nickname = userInfo.getNickname();
        String mobile = userInfo.getMobile();

        // getLevel_info() must be non-null for a logged-in user; its points pick the level range
        // below.
        long points = userInfo.getLevel_info().getPoints();

        nicknameText.setText(nickname);
        phoneText.setText(mobile);
        String avatarPath = userInfo.getAvatar();
        // While an avatar change is under audit (is_avatar_audit == 1) the audit avatar is shown
        // with the audit label; otherwise the current avatar is shown and the label hidden.
        if (userInfo.getIs_avatar_audit() == 1) {
            avatarPath = userInfo.getAudit_avatar();
            headAuditText.setVisibility(View.VISIBLE);
        } else
            headAuditText.setVisibility(View.GONE);

        // avatarPath must be non-null; an empty path shows the bundled head image instead of
        // starting a load.
        if (avatarPath.equals("")) {
            avatarImage.setImageResource(R.drawable.user_head);
        } else {
            ImageLoader.getInstance().loadImage(getContext(), avatarPath, avatarImage, R.drawable.user_head);
        }

        // The string "null" is the default used when vip_list has never been stored; in that case
        // the level text keeps whatever it showed before.
        String userLevelList = SharedPreferencesHelper.getInstance().getData("vip_list", "null").toString();

        if (userLevelList.equals("null")) return;

        List<VipBean> vipBeans = new Gson().fromJson(userLevelList, new TypeToken<ArrayList<VipBean>>() {
        }.getType());

        // Every range that holds the points writes the level name, bounds included, so with
        // overlapping ranges the last match wins and with none the text is left unchanged. With
        // 150 points and ranges 0 to 100 and 101 to 500, only the second matches and its name is
        // shown.
        for (VipBean vipBean : vipBeans) {
            if (points >= vipBean.getMin_points() && points <= vipBean.getMax_points()) {
                levelText.setText(vipBean.getName());
            }
        }
    }

    /**
     * Runs on every return to the fragment. When XApplication.APP_CHECK_CACHE is set it swaps the
     * money, message and banner views for the ticket count and requests the "awt.nav.personal.cut"
     * navigation and the ticket count; it then calls loadData and redraws the service grid from
     * the current list.
     */
    @Override
    public void onResume() {
        super.onResume();

        serviceRecycler.setFocusable(false);

        if (XApplication.APP_CHECK_CACHE) {
            if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false"))
                integralLayout.setVisibility(View.GONE);
            coinIntegralLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            msgNoticeImage.setVisibility(View.GONE);
            msgImage.setVisibility(View.GONE);
            topBanner.setVisibility(View.GONE);
            bottomBanner.setVisibility(View.GONE);
            rootView.findViewById(R.id.view2).setVisibility(View.GONE);
            rootView.findViewById(R.id.view3).setVisibility(View.VISIBLE);
            ticketNumLayout.setVisibility(View.VISIBLE);

            // Setting navigationKey before the request makes onNavigationList put this result into
            // the service grid, since it is not a quick key.
            navigationKey = "awt.nav.personal.cut";
            systemPresenter.getNavigation(navigationKey);

            ticketPresenter.getTicketOrderNum();
        }

        LogUtil.log("isLogin:" + UserManager.getInstance().getLoginStatus());

        loadData();

        refreshNavigation(navigations);
    }

    /**
     * Loads both advert positions unless APP_CHECK_CACHE is set, in which case both banners are
     * hidden. A logged-in user gets profile, wallet and, outside that mode, the newest message,
     * with navigation requested from onSuccess instead. A logged-out user gets the navigation for
     * the stored app status at once and the placeholder profile.
     */
    private void loadData() {
        if (!XApplication.APP_CHECK_CACHE) {
            systemPresenter.getAdvertList("awt.adverts.personal.a1");
            advertPresenter.getAdvertList("awt.adverts.personal.a2");
        } else {
            topBanner.setVisibility(View.GONE);
            bottomBanner.setVisibility(View.GONE);
        }

        if (UserManager.getInstance().getLoginStatus()) {
            userPresenter.profile();
            walletPresenter.getFundInfo();

            if (!XApplication.APP_CHECK_CACHE)
                messagePresenter.getLatestList(-1, 1);
        } else {
            requestNavigation(SharedPreferencesHelper.getInstance().getInteger("tornetec_app_statue"));
            updateUserInfo();
        }
    }


    /**
     * Showing a hidden fragment does not call onResume, so the config refresh and loadData are
     * repeated here each time it becomes visible; onResume's APP_CHECK_CACHE view changes are not
     * repeated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ConfigManager.getInstance().refresh();
            loadData();
        }
    }

    /**
     * Dispatches by view id. Every case except ivClose first checks login and returns when
     * LoginUtils.needLogin is true; most then log an analytics event with a "tab" label under
     * num_mine_portrait and open a screen.
     */
    @Override
    public void onClick(View v) {
        JSONObject jsonObject;

        switch (v.getId()) {
            case R.id.clUser:
                if (LoginUtils.needLogin(getContext()))
                    return;

                openActivity(UserInfoActivity.class);

                // params is declared in this first case and, by Java switch scoping, stays visible
                // in the later cases, which only assign it.
                Map<String, Object> params = new HashMap();
                params.put("tab", "个人中心");

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);
                break;
            // The login row and the settings icon share one body with clUser's: all three open
            // UserInfoActivity and log the same tab.
            case R.id.viewUserLogin:   //未登陆点击
            case R.id.ivSetting:       //设置点击
                if (LoginUtils.needLogin(getContext()))
                    return;

                openActivity(UserInfoActivity.class);

                params = new HashMap();
                params.put("tab", "个人中心");

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);
                break;
            case R.id.llGold:
                if (LoginUtils.needLogin(getContext()))
                    return;

                openActivity(MyAccountActivity.class);

                params = new HashMap();
                params.put("tab", "账单" + UserManager.getInstance().getCoinName());

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);
                break;
            case R.id.llIntegral:
                if (LoginUtils.needLogin(getContext()))
                    return;

                // Same screen as the gold row, with the extra argument 1 passed through
                // openActivity.
                openActivity(MyAccountActivity.class, 1);

                params = new HashMap();
                params.put("tab", "账单" + UserManager.getInstance().getIntegralName());

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);
                break;
            case R.id.llLevel:          //等级点击
                if (LoginUtils.needLogin(getContext()))
                    return;

                // With no user_vip_url stored, the click does nothing after the login check; the
                // page title comes from user_vip_name.
                if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("user_vip_url", "")))
                    return;

                try {
                    params = new HashMap();
                    params.put("tab", "用户等级");
                    MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);

                    jsonObject = new JSONObject();
                    jsonObject.put("location", SharedPreferencesHelper.getInstance().getString("user_vip_url", ""));
                    jsonObject.put("title", SharedPreferencesHelper.getInstance().getString("user_vip_name", ""));


                    Intent intent = new Intent(getContext(), X5PopActivity.class);
                    intent.putExtra("json", jsonObject.toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.llMsg:
                if (LoginUtils.needLogin(getContext()))
                    return;

                params = new HashMap();
                params.put("tab", "消息详情");

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);

                // Opens the newest message by lastMsgId, which onMsgList set when it showed this
                // bar.
                openActivity(MsgDetailActivity.class, lastMsgId);
                break;
            case R.id.viewMsg:
                if (LoginUtils.needLogin(getContext()))
                    return;

                params = new HashMap();
                params.put("tab", "消息列表");

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);

                openActivity(MsgCenterActivity.class);
                break;
            case R.id.ivRedPack:
                if (LoginUtils.needLogin(getContext()))
                    return;

                params = new HashMap();
                params.put("tab", "点击红包");

                MobclickAgent.onEventObject(getContext(), "num_mine_portrait", params);

                // No top advert yet (none loaded, or review mode): nothing to open.
                if (currentAdvert == null)
                    return;
                // Red-pack adverts are type 6, as in the banner click. Any other type opens
                // currentAdvert's link as a web page.
                if (currentAdvert.getLink_type() == 6) {

                    // Same rule as the banner's type 6 branch. The receive button here calls
                    // receiveRedPack with the cached pack's id and closes the dialog;
                    // onSuccess(8006) is what shows the result dialog.
                    if (redPack == null || !TextUtils.equals(currentAdvert.getLink_url(), redPack.get_id())) {
                        redPackPresenter.getSingleRedPack(currentAdvert.getLink_url());
                        return;
                    }

                    RedPackDialog redPackDialog = new RedPackDialog(getContext());
                    redPackDialog.show();

                    redPackDialog.getTitleView().setText("恭喜您获得1份" + redPack.getTitle());
                    redPackDialog.getDescView().setText(redPack.getDesc());
                    redPackDialog.getReceiveButton().setOnClickListener(v1 -> {
                        redPackPresenter.receiveRedPack(redPack.get_id());
                        redPackDialog.dismiss();
                    });

                } else {
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("location", currentAdvert.getLink_url());
                        jsonObject.put("title", currentAdvert.getTitle());
                        Intent intent = new Intent(getContext(), X5PopActivity.class);
                        intent.putExtra("json", jsonObject.toString());
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Hides only the message bar, not the notice dot, and stores lastMsgId as msg_last_id
            // so onMsgList keeps this same message's bar hidden; a newer message shows it again.
            case R.id.ivClose:
                msgLayout.setVisibility(View.GONE);
                SharedPreferencesHelper.getInstance().putData("msg_last_id", lastMsgId);
                break;
        }
    }

    /**
     * Reacts to presenter result codes. 0, 101 and 102 set up the screen for the app status and
     * request navigation; the second chain below handles 1001, 1003, 8006 and 8005. The two chains
     * use disjoint codes, so one call runs at most one branch.
     */
    @Override
    public void onSuccess(int type) {
        LogUtil.log("type:" + type);

        // Code 0 repeats onResume's APP_CHECK_CACHE layout; otherwise it picks the quick key from
        // tornetec_app_statue with the same 101/102 mapping as requestNavigation, requests it and
        // reloads both advert positions.
        if (type == 0) {
            serviceRecycler.setFocusable(false);
            if (XApplication.APP_CHECK_CACHE) {
                if (SharedPreferencesHelper.getInstance().getString("awt.capital.mode.single", "false").equals("false"))
                    integralLayout.setVisibility(View.GONE);
                coinIntegralLayout.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
                msgNoticeImage.setVisibility(View.GONE);
                msgImage.setVisibility(View.GONE);
                topBanner.setVisibility(View.GONE);
                bottomBanner.setVisibility(View.GONE);
                rootView.findViewById(R.id.view2).setVisibility(View.GONE);
                rootView.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                ticketNumLayout.setVisibility(View.VISIBLE);

                systemPresenter.getNavigation("awt.nav.personal.cut");
                ticketPresenter.getTicketOrderNum();
            } else {
                if (102 == SharedPreferencesHelper.getInstance().getInteger("tornetec_app_statue"))
                    navigationKey = "awt.nav.personal.quick.general";
                else if (101 == SharedPreferencesHelper.getInstance().getInteger("tornetec_app_statue"))
                    navigationKey = "awt.nav.personal.quick";

                systemPresenter.getNavigation(navigationKey);
                systemPresenter.getAdvertList("awt.adverts.personal.a1");
                advertPresenter.getAdvertList("awt.adverts.personal.a2");
            }

            refreshNavigation(navigations);
        } else if (type == 101 || type == 102) {
            // For 101 and 102 the integral and money views come back, the ticket count is hidden
            // and the code itself is passed as the status to requestNavigation; the message icon
            // and banners follow APP_CHECK_CACHE.
            integralLayout.setVisibility(View.VISIBLE);
            coinIntegralLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view3).setVisibility(View.GONE);
            ticketNumLayout.setVisibility(View.GONE);

            if (!XApplication.APP_CHECK_CACHE) {
                systemPresenter.getAdvertList("awt.adverts.personal.a1");
                advertPresenter.getAdvertList("awt.adverts.personal.a2");
                msgImage.setVisibility(View.VISIBLE);
            } else {
                topBanner.setVisibility(View.GONE);
                bottomBanner.setVisibility(View.GONE);
                msgImage.setVisibility(View.GONE);
            }

            requestNavigation(type);
            refreshNavigation(navigations);
        }

        if (1001 == type) {
            // 1001 redraws the profile, then requests the app status with the channel name and
            // this app's version name.
            updateUserInfo();
            systemPresenter.getStatus(XApplication.channelname, AppUtils.getVersionName(getContext()));
        } else if (1003 == type) {
            // 1003 gives both balances the same typeface and shows UserManager's
            // getVirtualBalanceWan and getBountyBalanceWan values.
            coinText.setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(getContext()));
            integralText.setTypeface(com.androidkun.xtablayout.TypefaceUtils.getTypeface(getContext()));
            coinText.setText(UserManager.getInstance().getVirtualBalanceWan());
            integralText.setText(UserManager.getInstance().getBountyBalanceWan());
        } else if (8006 == (type)) {
            // 8006 sets redPackPending so that onRedPackBean, replayed with the cached pack, shows
            // the result dialog.
            redPackPending = true;
            onRedPackBean(redPack);
        } else if (8005 == (type)) {
            // 8005 draws the top banner that onAdvertList held back while the red pack was
            // fetched.
            showTopBanner(adverts);
        }
    }

    @Subscribe
    public void onMainThread(CommonEvent event) {
        int type = event.type;
    }

    /**
     * 2004 hides the message notice and bar, 8005 drops currentAdvert and draws the remaining top
     * adverts, and 1002 clears the stored login and redraws the logged-out placeholders.
     */
    @Override
    public void onFailure(int type) {
        if (type == 2004) {
            msgNoticeImage.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
        } else if (type == 8005) {
            adverts.remove(currentAdvert);
            showTopBanner(adverts);
        } else if (type == 1002) {
            UserManager.getInstance().logoutUserInfo();
            updateUserInfo();
        }
    }

    @Override
    public void permissionGranted() {
        callServicePhone();
    }

    @Override
    public void onMessageList(List<MessageBean> beanList) {
    }

    @Override
    public void onTicketInfo(TicketBean ticketBean) {
        // The count is appended to an empty string to turn it into text.
        ticketNumText.setText(ticketBean.getCount() + "");
    }

    @Override
    public void onTicketOrderInfo(TicketBean ticketBean) {

    }

    @Override
    public void onPayChannelBeanList(List<PayChannelBean> beanList) {

    }

    @Override
    public void onMsgBean(MessageBean bean) {

    }


    @Override
    public void onRedPackBean(RedPackBean bean) {
        // Cached before the check, so even a fetch without a dialog lets the next matching click
        // show the claim dialog at once.
        redPack = bean;

        if (redPackPending) {
            // The result dialog shows a title, the description, getAmount() divided by
            // UserManager's coin rate, and an expiry date.
            RedPackResultDialog resultDialog = new RedPackResultDialog(getContext());
            resultDialog.show();

            resultDialog.getTitleView().setText("领取成功！");
            resultDialog.getDescView().setText(redPack.getDesc());
            resultDialog.getAmountView().setText(String.valueOf(redPack.getAmount() / UserManager.getInstance().getCoinRate()));

            // 有效期截止时间（秒）
            String time = String.valueOf((System.currentTimeMillis() / 1000) + redPack.getReceive_expire_day() * 60 * 60 * 24);

            LogUtil.log("time:" + time);

            // The expiry is now plus receive_expire_day whole days: 3 days add 3 × 86400 = 259200
            // seconds to the current time in seconds, and DateUtils.formatDate turns that seconds
            // string into a date.
            resultDialog.getExpireView().setText("红包有效期至：" + DateUtils.formatDate(time, true));

            // Once the result dialog closes, the red-pack advert leaves adverts and the top banner
            // is redrawn without it.
            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adverts.remove(currentAdvert);
                    showTopBanner(adverts);
                }
            });

            // Requested while the dialog is still showing, so the wallet funds refresh without
            // waiting for it to close.
            walletPresenter.getFundInfo();
        }
    }

    @Override
    public void onRechargeBeanList(List<RechargeBean> beanList) {

    }

    @Override
    public void onPayBean(PayBean bean) {

    }

    @Override
    public void onPayBeanState(PayBean bean) {

    }

    /**
     * Only the first row is read, so rows must be non-empty whenever unread is above zero. The
     * notice dot, icon and bar show only outside APP_CHECK_CACHE; no unread messages routes to
     * onFailure(2004), which hides them.
     */
    @Override
    public void onMsgList(MessageListBean data) {
        if (data.getUnread() > 0) {
            if (!XApplication.APP_CHECK_CACHE) {
                msgNoticeImage.setVisibility(View.VISIBLE);
                msgImage.setVisibility(View.VISIBLE);
                msgLayout.setVisibility(View.VISIBLE);
            } else {
                msgNoticeImage.setVisibility(View.GONE);
                msgImage.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
            }

            lastMsgId = data.getRows().get(0).get_id();
            msgText.setText(data.getRows().get(0).getTitle());

            // A stored msg_last_id equal to the newest id means that bar was closed before, so
            // only the bar is hidden again; the notice dot stays.
            String id = SharedPreferencesHelper.getInstance().getString("msg_last_id", "");
            if (!TextUtils.isEmpty(id))
                if (lastMsgId.equals(id))
                    msgLayout.setVisibility(View.GONE);
        } else
            onFailure(2004);

    }

    /**
     * Two-step chain: a quick key fills quickNavigations, then switches navigationKey to the
     * matching service key and requests it, so the next result lands in the else branch and fills
     * navigations. Any other key, such as "awt.nav.personal.cut", fills the service list directly.
     */
    @Override
    public void onNavigationList(NavigationListBean data) {
        if (navigationKey.equals("awt.nav.personal.quick") || navigationKey.equals("awt.nav.personal.quick.general")) {
            quickNavigations.clear();
            quickNavigations.addAll(data.getRows());

            GridLayoutManager gridLayoutManager;
            // Four columns when size % 3 == 1 or size % 4 == 0, else three. So 4, 7 and 8 items
            // get four columns, 5 and 6 get three, and an empty list gets four since 0 % 4 == 0.
            if (quickNavigations.size() % 3 == 1 || quickNavigations.size() % 4 == 0) {
                gridLayoutManager = new GridLayoutManager(getContext(), 4);
            } else {
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
            }

            quickRecycler.setLayoutManager(gridLayoutManager);
            quickAdapter.notifyDataSetChanged();

            // Both checks run in turn; the first rewrite yields "awt.nav.personal", which the
            // second never matches, so each quick key maps to exactly one service key.
            if (navigationKey.equals("awt.nav.personal.quick")) navigationKey = "awt.nav.personal";
            if (navigationKey.equals("awt.nav.personal.quick.general")) navigationKey = "awt.nav.personal.general";
            systemPresenter.getNavigation(navigationKey);
            coinIntegralLayout.setVisibility(View.VISIBLE);
        } else {
            navigations.clear();
            navigations.addAll(data.getRows());
            refreshNavigation(navigations);
            serviceRecycler.setVisibility(View.VISIBLE);
        }

        // 打开 user_adapter_key 指定的菜单项
        DelayUtils.getInstance().postDelayed(300, () -> {
            // Runs 300 ms after every navigation result, so up to twice per chain, and ends early
            // when the fragment is detached or no user_adapter_key is stored. Matching is by
            // substring: a stored "recharge" matches "awt.nav.personal.recharge". The key is
            // cleared before the screen opens, so later runs find nothing to open.
            String userKey = SharedPreferencesHelper.getInstance().getString("user_adapter_key", "");
            if (getContext() == null || TextUtils.isEmpty(userKey))
                return;

            for (int i = 0; i < quickNavigations.size(); i++) {
                NavigationBean navigationBean = quickNavigations.get(i);
                if (navigationBean.getKey().contains(userKey)) {
                    // When a login-gated quick item needs login, break leaves only the quick loop,
                    // so the service list is still searched with the same key, which has not been
                    // cleared.
                    if (navigationBean.getIs_login() == 1)
                        if (LoginUtils.needLogin(getContext())) {
                            LogUtil.log("未登录");
                            break;
                        }

                    SharedPreferencesHelper.getInstance().putData("user_adapter_key", "");

                    // Type 2 items are web pages: the reward key opens X5PriceActivity with the
                    // same JSON extra, and any other key opens X5PopActivity through openX5Page.
                    if (2 == navigationBean.getType()) {
                        if (navigationBean.getKey().equals("awt.nav.personal.reward")) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("location", navigationBean.getLink_url());
                                jsonObject.put("title", navigationBean.getTitle());

                                Intent intent = new Intent(getContext(), X5PriceActivity.class);
                                intent.putExtra("json", jsonObject.toString());
                                getContext().startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            openX5Page(navigationBean.getLink_url(), navigationBean.getTitle());
                        }
                    } else {

                        // Route-based keys only build a Postcard here and navigate after the
                        // switch with the item title; other keys start their activity inside the
                        // switch, and unknown keys fall back to the item's web link.
                        Intent intent;
                        Postcard arouter = null;

                        switch (navigationBean.getKey()) {
                            case "awt.nav.personal.ticket":
                                arouter = ARouter.getInstance().build("/ticket/TicketListContent");
                                break;
                            case "awt.nav.personal.coupon":
                                intent = new Intent(getContext(), RechargeCoin2Activity.class)
                                        .putExtra("title", navigationBean.getTitle());
                                getContext().startActivity(intent);
                                break;
                            case "awt.nav.personal.ticket.order":
                                arouter = ARouter.getInstance().build("/ticket/TicketFolderList");
                                break;
                            case "awt.nav.personal.recharge":
                                intent = new Intent(getContext(), RechargeCoinActivity.class)
                                        .putExtra("title", navigationBean.getTitle());
                                getContext().startActivity(intent);
                                break;
                            case "awt.nav.personal.exchange":
                                intent = new Intent(getContext(), ExchangeCoinActivity.class)
                                        .putExtra("title", navigationBean.getTitle());
                                getContext().startActivity(intent);
                                break;
                            case "awt.nav.personal.reward":
                                intent = new Intent(getContext(), PrizeActivity.class)
                                        .putExtra("title", navigationBean.getTitle());
                                getContext().startActivity(intent);
                                break;
                            case "awt.nav.personal.expert":
                                // The expert key starts no screen; it posts a TabEvent with 1 on
                                // the default EventBus.
                                EventBus.getDefault().post(new TabEvent(1));
                                break;
                            default:
                                openX5Page(navigationBean.getLink_url(), navigationBean.getTitle());
                                break;
                        }

                        if (arouter != null)
                            arouter.withString("title", navigationBean.getTitle()).navigation();
                    }
                    // Opened: the service list must not open a second screen for the same key.
                    return;
                }
            }

            for (int i = 0; i < navigations.size(); i++) {
                NavigationBean navigationBean = navigations.get(i);
                // The service list matches the same way, but a login block here returns, ending
                // the lookup.
                if (navigationBean.getKey().contains(userKey)) {
                    if (navigationBean.getIs_login() == 1)
                        if (LoginUtils.needLogin(getContext())) {
                            LogUtil.log("未登录");
                            return;
                        }

                    SharedPreferencesHelper.getInstance().putData("user_adapter_key", "");

                    // Type 2 service items are web pages, with the feedback key opened in
                    // SingleFeedBackActivity using the link as webUrl.
                    if (2 == navigationBean.getType())
                        switch (navigationBean.getKey()) {
                            case "awt.nav.personal.feedback":
                                Intent intent = new Intent(getContext(), SingleFeedBackActivity.class)
                                        .putExtra("title", "用户反馈")
                                        .putExtra("webUrl", navigationBean.getLink_url());
                                getContext().startActivity(intent);
                                return;
                            default:
                                openX5Page(navigationBean.getLink_url(), navigationBean.getTitle());
                                return;
                        }
                    else {

                        // Native items are split over two switches: keys matched here return at
                        // once, and any other key falls to the second switch, whose default opens
                        // the item's web link, so every match ends in one action.
                        switch (navigationBean.getKey()) {
                            case "awt.nav.personal.protocol.releasenotes":
                                postWebEvent("/releasenotes", R.string.title_versionExplain);
                                return;
                            case "awt.nav.personal.protocol.license":
                                postWebEvent("/license", R.string.title_license);
                                return;
                            case "awt.nav.personal.protocol.privacyagree":
                                postWebEvent("/privacyagree", R.string.title_policy);
                                return;
                            case "awt.nav.personal.ticket":
                                ARouter.getInstance()
                                        .build("/ticket/TicketListContent")
                                        .withString("title", navigationBean.getTitle()).navigation();
                                return;
                            case "awt.nav.personal.ticket.order":
                                ARouter.getInstance()
                                        .build("/ticket/TicketFolderList")
                                        .withString("title", navigationBean.getTitle()).navigation();
                                return;
                            case "awt.nav.personal.account":
                                getContext().startActivity(new Intent(getContext(), PersonalSettingActivity.class));
                                return;
                            case "awt.nav.personal.bill":
                                getContext().startActivity(new Intent(getContext(), MyAccountActivity.class));
                                return;
                            case "awt.nav.personal.order":
                                getContext().startActivity(new Intent(getContext(), MyOrderActivity.class));
                                return;
                            case "awt.nav.personal.scheme":
                                getContext().startActivity(new Intent(getContext(), MySchemeListActivity.class));
                                return;
                        }

                        Intent intent;
                        String title;

                        switch (navigationBean.getKey()) {
                            case "awt.nav.personal.coupon":
                                intent = new Intent(getContext(), RechargeCoin2Activity.class)
                                        .putExtra("title", navigationBean.getTitle());
                                getContext().startActivity(intent);
                                return;
                            case "awt.nav.personal.recharge":
                                intent = new Intent(getContext(), RechargeCoinActivity.class)
                                        .putExtra("title", navigationBean.getTitle());
                                getContext().startActivity(intent);
                                return;
                            case "awt.nav.personal.about":
                                getContext().startActivity(new Intent(getContext(), AboutUsActivity.class));
                                return;
                            case "awt.nav.personal.feedback":
                                title = "用户反馈";
                                getContext().startActivity(new Intent(getContext(), FeedBackActivity.class).putExtra("title", title));
                                return;
                            case "awt.nav.personal.support":
                                getContext().startActivity(new Intent(getContext(), MyGuessActivity.class));
                                return;
                            case "awt.nav.personal.contact":
                                // Goes through requestCallPermission, which checks CALL_PHONE
                                // before dialing.
                                requestCallPermission();
                                return;
                            case "awt.nav.personal.clear.cache":
                                T.ToastShowContent("清除成功");
                                // Clears all cache through CacheUtils on the application context.
                                CacheUtils.getInstance().clearAllCache(MainApplication.getAppContext());
                                T.ToastShowContent(R.string.cacheClearSuccessPrompt);
                                return;
                            default:
                                openX5Page(navigationBean.getLink_url(), navigationBean.getTitle());
                                return;
                        }

                    }
                }
            }

        });
    }

    @Override
    public void onTicketList(List<TicketBean> ticketBeanList) {

    }

    @Override
    public void onTicketGearList(List<TicketGearBean> ticketGearBeanList) {

    }

    @Override
    public void onTicketCouponList(List<ShopOrderBean> ticketCouponList) {

    }

    /**
     * Top banner data. The list is copied into a fresh adverts list and its first item becomes
     * currentAdvert; a null or empty list changes nothing, so the banner keeps its previous state.
     */
    @Override
    public void onAdvertList(List<AdvertBean> datas) {
        if (datas != null && datas.size() > 0) {
            adverts = new ArrayList<>();
            adverts.addAll(datas);

            currentAdvert = datas.get(0);

            // A red-pack advert with a link, while logged in, first fetches the pack with
            // redPackPending false so onRedPackBean only caches it, and returns without drawing;
            // the banner is drawn when code 8005 reaches onSuccess or onFailure. Logged out, or
            // for any other advert, the banner is drawn at once.
            if (currentAdvert.getLink_type() == 6 && !TextUtils.isEmpty(currentAdvert.getLink_url())) {
                if (UserManager.getInstance().getLoginStatus()) {
                    redPackPending = false;
                    redPackPresenter.getSingleRedPack(currentAdvert.getLink_url());
                    return;
                }
            }

            showTopBanner(adverts);
        }
    }

    /**
     * Fills the bottom banner the way showTopBanner fills the top one, with height, loop,
     * indicator and rotation taken from the first item, plus rounded corners. It works on datas
     * directly without a copy, and its clicks share setupBanner's handler and click window with
     * the top banner.
     */
    @Override
    public void onAdvertList(List<AdvertBean> datas, String position) {

        if (datas == null || datas.size() == 0) {
            bottomBanner.setVisibility(View.GONE);
            return;
        }

        bottomBanner.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBanner.getLayoutParams();
        params.height = DpUtils.dp2px(getContext(), datas.get(0).getHeight() / 2);
        bottomBanner.setLayoutParams(params);

        final int rotation_time = datas.get(0).getRotation_time();
        BannerConfig bannerConfig;

        if (datas.size() == 1)
            bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                    .setLoop(false)
                    .setIndicatorVisibility(View.GONE)
                    .build();
        else
            bannerConfig = new BannerConfig.BannerConfigBuilder(getContext())
                    .setLoop(true)
                    .setIndicatorVisibility(View.VISIBLE)
                    .setIndicatorSize(13)
                    .setIndicatorMargin(8)
                    .setIndicatorPadding(12)
                    .setIndicatorSpacing(10)
                    .setIndicatorColors(ContextCompat.getColor(getContext(), R.color.white_80), ContextCompat.getColor(getContext(), R.color.color_80ff6600))
                    .setInterval(rotation_time)
                    .build();

        // 圆角裁剪
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline is recomputed from the view's current size with an 8 dp corner radius,
            // and setClipToOutline cuts the pages to that rounded rectangle; below API 21 the
            // corners stay square.
            bottomBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DpUtils.dp2px(getContext(), 8));
                }
            });
            bottomBanner.setClipToOutline(true);
        }

        setupBanner(bottomBanner, bannerConfig, datas);

        if (datas.size() == 1) return;

        // As in showTopBanner, turning starts only for an interval of at least 1000: 4000 turns
        // the pages and 0 stops them.
        if (rotation_time >= 1000)
            bottomBanner.startTurning();

        else
            bottomBanner.stopTurning();
    }

}
