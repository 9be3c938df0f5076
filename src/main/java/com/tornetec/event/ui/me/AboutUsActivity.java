/*
 * Shows the app logo and version and a list of rows. Each row either opens a web page by posting a
 * WebPageEvent on EventBus, opens feedback, clears the cache or dials the stored service phone
 * number. Most rows share one lastClickTime, so a tap within 1.5 seconds of the last accepted tap
 * on any such row is ignored. Dialing goes through requestCallPermission: on API 23 and above
 * without CALL_PHONE it asks through CheckPermission. That listener's callbacks then either dial
 * or offer a dialog leading to this app's system settings page. The cooperation row appears only
 * when the "awt.nav.personal.cooperate" preference is non-empty, and that value is the page it
 * opens.
 */
package com.tornetec.event.ui.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.libs.config.AppConfig;
import com.app.libs.event.WebPageEvent;
import com.app.libs.utils.CacheUtils;
import com.app.libs.utils.LoginUtils;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.hokas.myutils.AppUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener, PermissionListener {

    private TextView mVersionText;
    private TextView mAppNameText;
    private ImageView mLogoImage;

    private long lastClickTime;

    /**
     * The "package" URI with this app's package name makes the details-settings screen open on
     * this app's own page.
     */
    private static void showSettingsDialog(final Activity activity, String hint) {
        showDialog(activity, hint, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private static void showDialog(Activity activity, String hint, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(hint)
                .setPositiveButton("设置", onClickListener)
                .setNegativeButton("关闭", null)
                .create();
        dialog.show();
    }

    @Override
    public void permissionDenied() {
        showSettingsDialog(this, "该功能需要开启权限，点击“设置”-“权限管理”打开所需权限");
    }

    @Override
    public void permissionGranted() {
        dialPhone();
    }

    private void dialPhone() {
        // With no stored number the intent data is just "tel:" with an empty number.
        String phone = SharedPreferencesHelper.getInstance().getString("awt.service.phone", "");
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is checked first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    public void findViews() {
        mVersionText = (TextView) findViewById(R.id.textVersion);
        mAppNameText = (TextView) findViewById(R.id.tvAppName);
        mLogoImage = (ImageView) findViewById(R.id.imgLogo);

        findViewById(R.id.viewWelcome).setOnClickListener(this);
        findViewById(R.id.viewVersionExplain).setOnClickListener(this);
        findViewById(R.id.viewLicense).setOnClickListener(this);
        findViewById(R.id.viewPolicy).setOnClickListener(this);
        findViewById(R.id.viewFeedback).setOnClickListener(this);
        findViewById(R.id.viewCacheClear).setOnClickListener(this);
        findViewById(R.id.viewContact).setOnClickListener(this);

        mLogoImage.setBackgroundResource(R.mipmap.ic_nsf_logo);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.title_about);

        String version = AppUtils.getVersionName(this);
        // Version name, version code and XApplication.buding are joined with no separator. For
        // example, name "1.2" and code 12 give "1.212" followed by buding.
        mVersionText.setText(version + AppUtils.getVersionCode(this) + XApplication.buding);
        //商务合作
        String cooperate = SharedPreferencesHelper.getInstance().getString("awt.nav.personal.cooperate", "");
        if (!TextUtils.isEmpty(cooperate)) {
            findViewById(R.id.viewSWHZ).setVisibility(View.VISIBLE);
            findViewById(R.id.viewSWHZ).setOnClickListener(this);
        }
    }

    /**
     * Wraps the path, the localized title and the style "default" in a JSON string and posts it in
     * a WebPageEvent with 3. Whatever subscriber receives the event opens the page.
     */
    public void openWebPage(String location, int title) {
        JSONObject data = new JSONObject();
        try {
            data.put("location", location);
            data.put("title", getString(title));
            data.put("style", "default");
            EventBus.getDefault().post(new WebPageEvent(3, data.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestCallPermission() {
        // Runtime permission checks exist only from Android M. Below that the permission is
        // granted at install, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasSelfPermissions(this, new String[]{"android.permission.CALL_PHONE"})) {
                dialPhone();
            } else {
                CheckPermission.from(this).setPermissions(new String[]{"android.permission.CALL_PHONE"})
                        .setPermissionListener(this)
                        .check();
            }
        } else {
            dialPhone();
        }
    }

    public void openFeedback() {
        // Feedback opens only when LoginUtils.needLogin returns false.
        if (!LoginUtils.needLogin(this)) {
            startActivityWithTitle(FeedBackActivity.class, "用户反馈");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewWelcome:
                // lastClickTime starts at 0, so the first tap always passes. After that, taps are
                // ignored up to and including 1500 ms after the last accepted one. Example:
                // accepted at t=10000, a tap at 11500 is ignored and a tap at 11501 is accepted.
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                openWebPage("/welcome_coral", R.string.title_welcome);
                break;
            case R.id.viewVersionExplain:
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                openWebPage("/releasenotes", R.string.title_versionExplain);
                break;
            case R.id.viewLicense:
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                openWebPage("/license", R.string.title_license);
                break;
            case R.id.viewPolicy:
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                openWebPage("/privacyagree", R.string.title_policy);
                break;
            case R.id.viewFeedback:
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                openFeedback();
                break;
            case R.id.viewCacheClear:
                //清除缓存
                LogUtil.debug("缓存 : " + CacheUtils.getInstance().getCacheSize(this));
                CacheUtils.getInstance().clearCache(AppConfig.getCachePath());
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                T.ToastShowContent(R.string.cacheClearSuccessPrompt);
                break;
            case R.id.viewContact:
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // The debounce runs before the permission request, so a quick second tap cannot
                // start a second permission check or call.
                requestCallPermission();
                break;
            case R.id.viewSWHZ:
                if (lastClickTime > 0 && lastClickTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Read again at click time, so the page opened is the currently stored value, not
                // the one seen in findViews.
                String cooperate = SharedPreferencesHelper.getInstance().getString("awt.nav.personal.cooperate", "");
                openWebPage(cooperate, R.string.title_swhz);
                break;
        }
    }

    @Override
    protected void onInitView() {
        initTitleBar();
        findViews();
    }
}
