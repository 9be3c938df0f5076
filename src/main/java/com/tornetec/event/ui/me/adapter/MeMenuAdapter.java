/*
 * Binds NavigationBean items for the personal menu, showing a title and an optional icon, and
 * routes each tap to a screen, web page, cache clear or phone call. The two server-switch keys are
 * handled before any login gate or analytics. Other taps pass an optional login check, log an
 * analytics event, then branch on type: type 2 opens web pages, and other types go through a key
 * switch. Protocol pages are opened by posting a WebPageEvent on EventBus rather than by starting
 * an activity. The contact item runs a CALL_PHONE permission flow in which this adapter is its own
 * PermissionListener.
 */
package com.tornetec.event.ui.me.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.base.MainApplication;
import com.app.libs.event.WebPageEvent;
import com.app.libs.utils.CacheManager;
import com.app.libs.utils.LoginUtils;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.hokas.myutils.LogUtil;
import com.hokas.myutils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.tornetec.event.R;
import com.tornetec.event.ui.guessing.MyGuessActivity;
import com.tornetec.event.ui.home.experts.MySchemeListActivity;
import com.tornetec.event.ui.me.AboutUsActivity;
import com.tornetec.event.ui.me.FeedBackActivity;
import com.tornetec.event.ui.me.MyAccountActivity;
import com.tornetec.event.ui.me.PersonalSettingActivity;
import com.tornetec.event.ui.me.RechargeCoin2Activity;
import com.tornetec.event.ui.me.RechargeCoinActivity;
import com.tornetec.event.ui.order.MyOrderActivity;
import com.tornetec.event.ui.service.AppKeyAndServiceIdActivity;
import com.tornetec.event.ui.service.ServerActivity;
import com.tornetec.event.ui.x5.SingleFeedBackActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MeMenuAdapter extends BaseRecyclerAdapter<NavigationBean> implements PermissionListener {
    public MeMenuAdapter(Context context, List<NavigationBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Used by permissionDenied. The positive button opens this app's system details page, found
     * through a "package" URI built from the context's package name, where the user can grant the
     * permission by hand.
     */
    private static void showSettingsDialog(Context context, String message) {
        showDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
    }

    /**
     * The negative button has a null listener, so it only closes the dialog.
     */
    private static void showDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("设置", listener)
                .setNegativeButton("关闭", null)
                .create()
                .show();
    }

    /**
     * ACTION_CALL places the call directly and so needs CALL_PHONE. Reach this only through
     * checkCallPermission or permissionGranted. With no stored number the URI is just "tel:".
     */
    private void dialServicePhone() {
        // The number is read on each call, so a value stored after binding is still used.
        String servicePhone = SharedPreferencesHelper.getInstance().getString("awt.service.phone", "");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + servicePhone));
        mContext.startActivity(intent);
    }

    @Override
    public void bindItem(ViewHolder holder, final NavigationBean bean, int position) {
        // The title is set without a check, unlike in MeFunctionAdapter, so every bean here needs
        // a non-null title for the contains check below.
        holder.setText(R.id.tvServiceName, bean.getTitle());

        // Visibility is set in both branches, so a reused row that showed an icon hides it when
        // the new bean has none.
        if (TextUtils.isEmpty(bean.getIcon())) {
            holder.setVisible(R.id.ivServiceIcon, false);
        } else {
            holder.setVisible(R.id.ivServiceIcon, true);
            ImageLoader.getInstance().load(mContext, bean.getIcon(), holder.getImageView(R.id.ivServiceIcon));
        }

        // Binding has a side effect: an item whose title contains the 会员 substring stores its
        // title and link_url under user_vip_name and user_vip_url. This runs on every bind, so the
        // last matching item bound wins.
        if (bean.getTitle().contains("会员")) {
            SharedPreferencesHelper.getInstance().putData("user_vip_name", bean.getTitle());
            SharedPreferencesHelper.getInstance().putData("user_vip_url", bean.getLink_url());
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These two keys skip the login gate and the analytics event, and they match
                // whatever the item's type.
                if (bean.getKey().equals("switch_server")) {
                    mContext.startActivity(new Intent(mContext, ServerActivity.class));
                    return;
                }
                if (bean.getKey().equals("switch_server_id_app_key")) {
                    mContext.startActivity(new Intent(mContext, AppKeyAndServiceIdActivity.class));
                    return;
                }

                // Only items with is_login equal to 1 are checked. When LoginUtils.checkLogin
                // returns true the tap ends before any analytics or navigation.
                if (bean.getIs_login() == 1 && LoginUtils.checkLogin(mContext)) {//校验登陆状态
                    LogUtil.show("未登录");
                    return;
                }
                //个人中心
                Map<String, Object> params = new HashMap<>();
                params.put("tab", bean.getTitle());
                MobclickAgent.onEventObject(mContext, "num_mine_portrait", params);

                // Type 2 items open web pages, with only feedback treated specially. Every other
                // type goes through the key switch.
                if (2 != bean.getType()) {
                    switch (bean.getKey()) {
                        case "awt.nav.personal.about":
                            mContext.startActivity(new Intent(mContext, AboutUsActivity.class));
                            break;
                        case "awt.nav.personal.account":
                            mContext.startActivity(new Intent(mContext, PersonalSettingActivity.class));
                            break;
                        case "awt.nav.personal.ticket":
                            ARouter.getInstance().build("/ticket/TicketListContent")
                                    .withString("title", bean.getTitle())
                                    .navigation();

                            break;
                        case "awt.nav.personal.ticket.order":
                            ARouter.getInstance().build("/ticket/TicketFolderList")
                                    .withString("title", bean.getTitle())
                                    .navigation();
                            break;
                        case "awt.nav.personal.order":

                            mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
                            break;
                        case "awt.nav.personal.scheme":
                            mContext.startActivity(new Intent(mContext, MySchemeListActivity.class));
                            break;
                        case "awt.nav.personal.bill":
                            mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
                            break;
                        case "awt.nav.personal.support":
                            mContext.startActivity(new Intent(mContext, MyGuessActivity.class));
                            break;
                        case "awt.nav.personal.feedback":
                            mContext.startActivity(new Intent(mContext, FeedBackActivity.class).putExtra("title", "用户反馈"));
                            break;
                        case "awt.nav.personal.contact":
                            // This may dial at once or wait for the permission result, depending
                            // on the API level and whether the permission is already held.
                            checkCallPermission();
                            break;
                        case "awt.nav.personal.recharge":
                            mContext.startActivity(new Intent(mContext, RechargeCoinActivity.class).putExtra("title", bean.getTitle()));
                            break;
                        case "awt.nav.personal.coupon":
                            mContext.startActivity(new Intent(mContext, RechargeCoin2Activity.class).putExtra("title", bean.getTitle()));
                            break;
                        case "awt.nav.personal.protocol.privacyagree":
                            // Protocol pages post a WebPageEvent instead of starting an activity,
                            // so they only open if a subscriber is registered on the default
                            // EventBus.
                            postPageTitleEvent("/privacyagree", R.string.title_policy);
                            break;
                        case "awt.nav.personal.protocol.license":
                            postPageTitleEvent("/license", R.string.title_license);
                            break;
                        case "awt.nav.personal.protocol.releasenotes":
                            postPageTitleEvent("/releasenotes", R.string.title_versionExplain);
                            break;
                        case "awt.nav.personal.clear.cache":
                            T.ToastShowContent("清除成功");
                            // The cache is cleared with the application context rather than
                            // mContext.
                            CacheManager.getInstance().clear(MainApplication.getAppContext());
                            T.ToastShowContent(R.string.cacheClearSuccessPrompt);
                            break;
                        default:
                            // Unlisted keys open the item's link_url in X5PopActivity with no key
                            // in the JSON.
                            openX5Page(bean.getLink_url(), bean.getTitle());
                            break;
                    }
                } else {
                    // For type 2, feedback opens SingleFeedBackActivity with a fixed title and the
                    // link_url as "webUrl". Every other type 2 item opens in X5PopActivity.
                    if (bean.getKey().equals("awt.nav.personal.feedback")) {
                        mContext.startActivity(new Intent(mContext, SingleFeedBackActivity.class).putExtra("title", "用户反馈").putExtra("webUrl", bean.getLink_url()));
                    } else {
                        openX5Page(bean.getLink_url(), bean.getTitle());
                    }
                }
            }
        });
    }

    /**
     * The location is a relative path, and the title is resolved from the resource id at call
     * time, so titleRes must name a string resource or getString throws. The 3 passed to
     * WebPageEvent is forwarded as given.
     */
    public void postPageTitleEvent(String location, int titleRes) {
        JSONObject object = new JSONObject();
        try {
            object.put("location", location);
            object.put("title", mContext.getString(titleRes));
            object.put("style", "default");
            EventBus.getDefault().post(new WebPageEvent(3, object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same "json" extra scheme as openX5PageWithKey in MeFunctionAdapter, but without a
     * key. A null url or title drops that entry from the JSON.
     */
    public void openX5Page(String toUrl, String title) {
        try {
            JSONObject object = new JSONObject();
            object.put("location", toUrl);
            object.put("title", title);
            Intent intent = new Intent(mContext, X5PopActivity.class);
            intent.putExtra("json", object.toString());
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void permissionDenied() {
        // Called by the permission library when CALL_PHONE is refused. Instead of dialing, it
        // offers a dialog that leads to the app's settings page.
        showSettingsDialog(mContext,
                "该功能需要开启权限，点击“设置”-“权限管理”打开所需权限");
    }

    @Override
    public void permissionGranted() {
        // Finishes the call that checkCallPermission put off while waiting for the run-time
        // permission answer.
        dialServicePhone();
    }

    /**
     * Below API 23 the permission is granted at install, so this dials at once. From 23 on it asks
     * at run time when the permission is missing, and the call then happens in
     * permissionGranted.
     */
    public void checkCallPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dialServicePhone();
        } else {
            // If CALL_PHONE is already held, the phone is dialed now. Otherwise CheckPermission
            // asks, and the answer comes back through this adapter's permissionGranted or
            // permissionDenied.
            boolean accessFineLocation = PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.CALL_PHONE);
            if (!accessFineLocation) {
                String[] permissions = {Manifest.permission.CALL_PHONE};
                CheckPermission.from(mContext).setPermissions(permissions).setPermissionListener(this).check();
            } else {
                dialServicePhone();
            }
        }
    }
}
