/*
 * Splash screen that chooses the launch path and then hands off to MainActivity. On each onResume
 * it resolves the install channel, either from preferences or through OpenInstall after a 2 second
 * delay, and asks the presenter for the status. The onSuccess callback starts the permission
 * check, which ends in one of two advert list requests; onFailure starts MainActivity and
 * finishes. A returned list fills a non-looping banner, and for the open-screen list a countdown
 * handler ticks the shown seconds down to that same exit. The kaipingye preference chooses which
 * list is loaded and is set to 1 once the user skips or taps the last page.
 */
package com.tornetec.event;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.libs.utils.WindowUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fm.openinstall.OpenInstall;
import com.hokas.myutils.DeviceUtils;
import com.hokas.myutils.DelayUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.contract.SystemContract;
import com.dalmenex.mvp.presenter.SystemPresenter;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.utils.AdvertImageCache;
import com.joker.pager.BannerPager;
import com.joker.pager.PagerOptions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends RxAppCompatActivity
        implements View.OnClickListener, SystemContract.View, com.example.captain_miao.grantap.listeners.PermissionListener {
    /**
     * Package-visible so OpenInstallChannelCallback can request the status through it; it is
     * created in onCreate, which runs before the first onResume makes the status request.
     */
    SystemPresenter presenter;
    private TextView timeText;
    private BannerPager<AdvertBean> bannerPager;

    @Override
    public void onNavigationList(NavigationListBean navigationListBean) {

    }

    private static class CountdownHandler extends Handler {
        /**
         * Held weakly so that pending delayed messages do not keep a destroyed activity in memory.
         */
        private WeakReference<WelcomeActivity> activityRef;

        public CountdownHandler(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = activityRef.get();
            // The shown text is the only countdown state: each message reads it, decrements it and
            // re-posts a message one second later. Starting from 3, the first message shows 2, the
            // next shows 1, and the third shows 0 and leaves for MainActivity.
            int time = Integer.valueOf(activity.timeText.getText().toString());
            if (time != 0) {
                activity.timeText.setText(time - 1 + "");
            }
            if (time <= 1) {
                activity.onFailure(0);
            } else {
                activity.handler.sendEmptyMessageDelayed(-1, 1000);
            }
        }
    }

    /**
     * The first tick is posted with what set to 1, and each later tick with what set to -1.
     */
    private final Handler handler = new CountdownHandler(this);
    private SharedPreferencesHelper prefs;
    private AlphaAnimation fadeAnimation;
    /**
     * -1 means no click has been accepted yet, so the first tap on the skip area always passes the
     * debounce in onClick.
     */
    private long lastClickTime = -1;
    private List<AdvertBean> adverts = new ArrayList<>();
    private void showPermissionSettingsDialog(Activity activity, String cause) {
        // The positive button opens this app's system details page so the user can grant the
        // permission there.
        showPermissionDialog(activity,cause, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        });
    }

    private void showPermissionDialog(Activity activity, String cause, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(cause)
                .setPositiveButton("设置", listener)
                .setNegativeButton("关闭", (dialogInterface, i) -> {
                    // Closing the dialog still loads adverts, so a refused permission leads on to
                    // the advert request anyway.
                    loadAdverts();
                })
                .create()
                .show();

    }

    private class AdvertViewHolder extends com.joker.pager.holder.ViewHolder<AdvertBean> {
        private ImageView imageView;
        private View maskView;

        private AdvertViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgView);
            maskView = itemView.findViewById(R.id.view);
        }

        @Override
        public void onBindView(View itemView, AdvertBean advert, int position) {
            loadImage(imageView.getContext(), advert.getImage_url(), R.mipmap.ic_default, imageView);
            // Only the last page, or the only page, shows the tappable mask. Tapping it leaves for
            // MainActivity and sets kaipingye to 1, so later starts request the open-screen list
            // instead of the guide list.
            if (adverts.size() == 1 || position == adverts.size() - 1) {
                maskView.setVisibility(View.VISIBLE);
                maskView.setOnClickListener(view -> {
                    onFailure(0);
                    SharedPreferencesHelper.getInstance().putData("kaipingye", "1");
                });
            } else {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the image through Glide into a custom target rather than straight into the view, so on
     * each load the view is switched to CENTER_CROP and its width is set to the full screen width.
     * The same resource serves as both placeholder and error image, and RESOURCE disk caching
     * stores the decoded result.
     */
    public static void loadImage(Context context, String url, int res, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(res)
                .error(res)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        if (imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = ScreenUtils.getScreenWidth();
                        imageView.setLayoutParams(lp);
                    }
                });
    }


    private void loadAdverts() {
        // The IMEI is put into the shared header map before either advert request is made.
        XApplication.getHeaderMap().put("IMEI", DeviceUtils.getImei(this));
        // When kaipingye is unset (it defaults to 0), the guide list is requested and the
        // countdown area hidden; otherwise the open-screen list is requested and onAdvertList
        // shows the countdown.
        if ("0".equals(SharedPreferencesHelper.getInstance().getString("kaipingye", "0"))) {
            findViewById(R.id.ll_time).setVisibility(View.GONE);
            presenter.getAdvertList("awt.adverts.guidepage");
        } else {
            presenter.getAdvertList("awt.adverts.open.screen");
        }

    }

    private void initViews() {
        bannerPager = (BannerPager<AdvertBean>) findViewById(R.id.bannerPager);
        timeText = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * For each advert that has a cached copy on disk, the image URL is replaced with that file's
     * absolute path so loadImage reads the file; otherwise a download starts and the remote URL is
     * kept for this run. The file name is the text after the last slash, so .../img/a1.png gives
     * a1.png. An exception ends the loop, and the remaining adverts keep their remote URLs.
     */
    private void cacheAdvertImages() {
        AdvertImageCache cache = new AdvertImageCache(this);
        try {
            for (AdvertBean advert : adverts) {
                String url = advert.getImage_url();
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                if (cache.getCachedFile(fileName) != null) {
                    File cachedFile = cache.getCachedFile(fileName);

                    LogUtil.log("引导页地址 file ："+cachedFile.getAbsolutePath());

                    advert.setImage_url(cachedFile.getAbsolutePath());
                } else {

                    LogUtil.log("引导页地址 url ："+url);

                    cache.download(fileName, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview; both this
        // flag and the transparent status bar are applied only on Android M and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTransparentStatusBar(this);

            WindowUtil.applyFlags(this, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_welcome);
        PushAgent.getInstance(this).onAppStart();
        presenter = new SystemPresenter(this, this);
        initViews();
        prefs = SharedPreferencesHelper.getInstance();

        // Zero animations here and in finish make the splash appear and leave without a
        // transition.
        overridePendingTransition(0, 0);
        // The countdown area also works as the skip button, which onClick handles.
        findViewById(R.id.ll_time).setOnClickListener(this);

    }

    /***未获得权限时提示去设置中打开***/
    @Override
    public void permissionDenied() {
        showPermissionSettingsDialog(WelcomeActivity.this,"是否允许获取手机信息Imei，点击“设置”-“权限管理”打开所需权限");

    }

    /***获取手机权限（imei）***/
    @Override
    public void permissionGranted() {
        loadAdverts();
    }

    /***通过OpenInstall获取Channel***/
    public void fetchChannelAndStatus() {
        // A stored channel means an earlier OpenInstall lookup already supplied one, so the status
        // request is sent at once. Otherwise OpenInstall is queried after 2 s, and
        // OpenInstallChannelCallback sends the status request.
        String source = SharedPreferencesHelper.getInstance().getString("Channel-Id", "");
        if (TextUtils.isEmpty(source)) {
            DelayUtils.getInstance().postDelayed(2000L, () -> {
                OpenInstall.getInstall(new OpenInstallChannelCallback(WelcomeActivity.this));
            });
        } else {
            XApplication.source = SharedPreferencesHelper.getInstance()
                    .getString("Channel-Id", "");
            XApplication.getHeaderMap().put("Channel-Id", XApplication.source);
            presenter.getStatus(XApplication.channelname, DeviceUtils.getDeviceInfo(this));
        }
    }

    protected void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    public void checkPermissions() {
        // Below Android M adverts load at once, because runtime permissions do not apply there. Up
        // to Android P the phone state and storage permissions are also checked; on later versions
        // only INTERNET is checked. Missing permissions are requested with this activity as
        // listener, which leads to permissionGranted or permissionDenied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadAdverts();
        } else {
            String[] permissions;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissions = new String[]{Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else {
                permissions = new String[]{Manifest.permission.INTERNET};
            }
            if (com.example.captain_miao.grantap.utils.PermissionUtils.hasSelfPermissions(this, permissions)) {
                //有权限
                loadAdverts();
            } else {
                //没有权限,申请权限
                com.example.captain_miao.grantap.CheckPermission.from(this)
                        .setPermissions(permissions)
                        .setPermissionListener(this)
                        .check();
            }
        }
    }

    @Override
    public void onSuccess(int requestCode) {
        // The success callback starts the permission check, which always ends in an advert
        // request, either directly or through the permission callbacks and dialog.
        checkPermissions();
    }

    @Override
    public void onFailure(int requestCode) {
        // Also reached from the countdown, the skip button, the last-page mask and an empty advert
        // list: it starts MainActivity and finishes the splash.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onAdvertList(List<AdvertBean> list) {
        // A null or empty list goes straight to MainActivity.
        if (list == null || list.size() <= 0) {
            onFailure(0);
            return;
        }

        // The first advert's rotation time, divided by 1000 with integer division, seeds the
        // countdown text, so 3500 gives 3. The raw value is used as the banner turn duration.
        long rotationTime = list.get(0).getRotation_time() / 1000;
        timeText.setText(String.valueOf(rotationTime));
        adverts.clear();
        adverts.addAll(list);
        // Caching runs before the pages are set, so adverts already on disk are bound with their
        // local paths.
        cacheAdvertImages();

        // The countdown is shown and started only for the open-screen list; the guide list waits
        // for the user to tap the last page.
        if (!"0".equals(SharedPreferencesHelper.getInstance().getString("kaipingye", "0"))) {
            findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);
        }
        bannerPager.setVisibility(View.VISIBLE);
        // Indicator visibility 8 is the value of View.GONE.
        PagerOptions config = new PagerOptions.Builder(this)
                .setLoopEnable(false)
                .setIndicatorVisibility(8)
                .setTurnDuration(list.get(0).getRotation_time())
                .build();
        bannerPager.setPagerOptions(config).setPages(list, () -> {
            View itemView = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.image_item_welcome, null);
            return new AdvertViewHolder(itemView);
        });
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are ignored, so a double tap does not start
        // MainActivity twice.
        if (lastClickTime > 0 && lastClickTime + 1000 >= System.currentTimeMillis()) {
            return;
        }
        // Skipping marks kaipingye as 1 and removes pending ticks before leaving.
        SharedPreferencesHelper.getInstance().putData("kaipingye", "1");
        lastClickTime = System.currentTimeMillis();
        handler.removeMessages(-1);
        onFailure(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending tick so the handler does not run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings page repeats the channel, status
        // and advert chain.
        fetchChannelAndStatus();
    }

}
