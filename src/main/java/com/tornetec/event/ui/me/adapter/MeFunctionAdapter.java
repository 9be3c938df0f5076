/*
 * Binds NavigationBean items to rows showing a title and icon, and turns each tap into navigation.
 * A tap may first stop at a login check, then logs an analytics event, then routes on type and
 * key. Types other than 2 go through a key switch to native screens, ARouter routes or an EventBus
 * tab switch, and type 2 opens web pages. The reward key is gated in both branches by a stored
 * ID-card setting, the user's verified flag and a life-check setting, and shows an AlertTipDialog
 * instead of navigating when a gate applies. The navigateOnDismiss field links each dialog's
 * confirm button to its dismiss listener.
 */
package com.tornetec.event.ui.me.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.utils.LoginUtils;
import com.hokas.myutils.LogUtil;
import com.hokas.myutils.adapter.BaseRecyclerAdapter;
import com.hokas.myutils.adapter.ViewHolder;
import com.dalmenex.mvp.bean.NavigationBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.message.TabEvent;
import com.tornetec.event.ui.me.ExchangeCoinActivity;
import com.tornetec.event.ui.me.RealNameActivity;
import com.tornetec.event.ui.me.RealNameInfoTestActivity;
import com.tornetec.event.ui.me.RechargeCoin2Activity;
import com.tornetec.event.ui.me.RechargeCoinActivity;
import com.tornetec.event.ui.prize.PrizeActivity;
import com.tornetec.event.ui.x5.X5PopActivity;
import com.tornetec.event.ui.x5.X5PriceActivity;
import com.tornetec.event.utils.ImageLoader;
import com.tornetec.event.utils.dialog.AlertTipDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFunctionAdapter extends BaseRecyclerAdapter<NavigationBean> {
    public MeFunctionAdapter(Context context, List<NavigationBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindItem(final ViewHolder holder, final NavigationBean bean, int position) {
        // A null or empty title skips setText, so the text view keeps whatever it already showed.
        if (!TextUtils.isEmpty(bean.getTitle()))
            holder.setText(R.id.tvName, bean.getTitle());

        // As with the title, an empty icon leaves the image view as it was rather than clearing
        // it.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            ImageLoader.getInstance().load(mContext, bean.getIcon(), holder.getImageView(R.id.ivIcon));
        }

        // The listener captures this bean, so each row acts on the item it was bound with.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only items with is_login equal to 1 go through LoginUtils.checkLogin. When it
                // returns true the tap ends here, before the analytics event, so nothing is logged
                // for it.
                if (bean.getIs_login() == 1 && LoginUtils.checkLogin(mContext)) {//校验登陆状态
                    LogUtil.show("未登录");
                    return;
                }
                //个人中心
                Map<String, Object> params = new HashMap<>();
                params.put("tab", bean.getTitle());
                // Every tap that passes the login gate reports its title under the same event id,
                // whatever the item's key.
                MobclickAgent.onEventObject(mContext, "num_mine_portrait", params);

                // Type 2 items skip the key switch and open as web pages, with only the reward key
                // treated specially. Any other type value uses the switch.
                if (2 != bean.getType()) {
                    // Keys not listed fall to default and open the item's link_url in
                    // X5PopActivity with the key attached.
                    switch (bean.getKey()) {
                        case "awt.nav.personal.ticket":
                            // Ticket screens are reached by ARouter path rather than by class,
                            // with the item title passed as the "title" extra.
                            ARouter.getInstance().build("/ticket/TicketListContent")
                                    .withString("title", bean.getTitle())
                                    .navigation();

                            break;
                        case "awt.nav.personal.ticket.order":
                            ARouter.getInstance().build("/ticket/TicketFolderList")
                                    .withString("title", bean.getTitle())
                                    .navigation();
                            break;
                        case "awt.nav.personal.recharge":
                            mContext.startActivity(new Intent(mContext, RechargeCoinActivity.class).putExtra("title", bean.getTitle()));
                            break;
                        case "awt.nav.personal.coupon":
                            mContext.startActivity(new Intent(mContext, RechargeCoin2Activity.class).putExtra("title", bean.getTitle()));
                            break;
                        case "awt.nav.personal.exchange":
                            mContext.startActivity(new Intent(mContext, ExchangeCoinActivity.class).putExtra("title", bean.getTitle()));
                            break;
                        case "awt.nav.personal.reward":

                            // The setting is read on each tap, so a change takes effect without
                            // rebinding. An empty value skips both gates, and the prize screen
                            // opens directly.
                            String idCardVerify = SharedPreferencesHelper.getInstance().getString("awt.idcard_verify.api", "");
                            LogUtil.show("idCardVerify2:" + idCardVerify);
                            // the third comma-separated field turns the real-name check on
                            if (!TextUtils.isEmpty(idCardVerify) && idCardVerify.split(",")[2].equals("1")) {
                                // First gate: a user whose is_verified is anything other than 1
                                // gets a dialog leading to RealNameActivity. The tap ends here
                                // whether or not they confirm.
                                if (UserManager.getInstance().getLastUserInfo().getIs_verified() != 1) {
                                    // The flag is reset before showing, so a dismissal by back or
                                    // an outside touch does not navigate. Only the confirm button
                                    // sets it to true.
                                    navigateOnDismiss = false;
                                    AlertTipDialog alertTipDialog = new AlertTipDialog(mContext);

                                    alertTipDialog.show();
                                    // The same life-check setting that drives the second gate also
                                    // reveals the dialog's life-check view here.
                                    if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                                        alertTipDialog.getLifeCheckView().setVisibility(View.VISIBLE);
                                    }
                                    // Confirm sets the flag before calling dismiss. The dismiss
                                    // listener runs for every kind of dismissal and uses the flag
                                    // to tell a confirm from a cancel.
                                    alertTipDialog.getConfirmButton().setOnClickListener((View view2) -> {
                                        navigateOnDismiss = true;
                                        alertTipDialog.dismiss();
                                    });
                                    alertTipDialog.setOnDismissListener((DialogInterface dialog) -> {
                                        if (navigateOnDismiss) {
                                            mContext.startActivity(new Intent(mContext, RealNameActivity.class));

                                        }
                                    });
                                    return;
                                } else if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")
                                        && UserManager.getInstance().getLastUserInfo().getIs_life_check() == 0) {
                                    // Second gate, reached only by verified users: when the
                                    // life-check setting is "true" and is_life_check is 0, the
                                    // dialog's title, text and button label are replaced after
                                    // show(), and confirm leads to RealNameInfoTestActivity.
                                    navigateOnDismiss = false;
                                    AlertTipDialog alertTipDialog = new AlertTipDialog(mContext);
                                    alertTipDialog.show();
                                    alertTipDialog.getTitleView().setText("完善信息");
                                    alertTipDialog.getContentView().setText("使用该功能前，请先完善人像信息");
                                    alertTipDialog.getConfirmButton().setText("去完善");

                                    alertTipDialog.getConfirmButton().setOnClickListener((View view2) -> {
                                        navigateOnDismiss = true;
                                        alertTipDialog.dismiss();
                                    });
                                    alertTipDialog.setOnDismissListener((DialogInterface dialog) -> {
                                        if (navigateOnDismiss) {
                                            mContext.startActivity(new Intent(mContext, RealNameInfoTestActivity.class));
                                        }
                                    });
                                    return;
                                }

                            }


                            // Reached when the setting is empty, when its third field is not "1",
                            // or when both gates pass. For example, is_verified 1 with the
                            // life-check setting "false" opens PrizeActivity.
                            mContext.startActivity(new Intent(mContext, PrizeActivity.class).putExtra("title", bean.getTitle()));


                            break;
                        case "awt.nav.personal.expert":

                            // This item starts no activity. It posts TabEvent(1) on the default
                            // EventBus for a subscriber to act on.
                            EventBus.getDefault().post(new TabEvent(1));
                            break;
                        default:
                            // The key goes into the JSON along with the link and title, so the web
                            // page can tell which menu item opened it.
                            openX5PageWithKey(bean.getLink_url(), bean.getTitle(), bean.getKey());
                            break;
                    }
                } else {
                    // For type 2, the reward key runs the same two gates as the native branch, but
                    // on success it opens X5PriceActivity with the link instead of PrizeActivity.
                    if (bean.getKey().equals("awt.nav.personal.reward")) {
                        String idCardVerify = SharedPreferencesHelper.getInstance().getString("awt.idcard_verify.api", "");
                        LogUtil.show("idCardVerify1:" + idCardVerify);
                        if (!TextUtils.isEmpty(idCardVerify) && idCardVerify.split(",")[2].equals("1")) {
                            if (UserManager.getInstance().getLastUserInfo().getIs_verified() != 1) {
                                navigateOnDismiss = false;
                                AlertTipDialog alertTipDialog = new AlertTipDialog(mContext);

                                alertTipDialog.show();
                                if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                                    alertTipDialog.getLifeCheckView().setVisibility(View.VISIBLE);
                                }
                                alertTipDialog.getConfirmButton().setOnClickListener((View view2) -> {
                                    navigateOnDismiss = true;
                                    alertTipDialog.dismiss();
                                });
                                alertTipDialog.setOnDismissListener((DialogInterface dialog) -> {
                                    if (navigateOnDismiss) {
                                        mContext.startActivity(new Intent(mContext, RealNameActivity.class));

                                    }
                                });
                                return;
                            } else if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")
                                    && UserManager.getInstance().getLastUserInfo().getIs_life_check() == 0) {
                                navigateOnDismiss = false;
                                AlertTipDialog alertTipDialog = new AlertTipDialog(mContext);
                                alertTipDialog.show();
                                alertTipDialog.getTitleView().setText("完善信息");
                                alertTipDialog.getContentView().setText("使用该功能前，请先完善人像信息");
                                alertTipDialog.getConfirmButton().setText("去完善");

                                alertTipDialog.getConfirmButton().setOnClickListener((View view2) -> {
                                    navigateOnDismiss = true;
                                    alertTipDialog.dismiss();
                                });
                                alertTipDialog.setOnDismissListener((DialogInterface dialog) -> {
                                    if (navigateOnDismiss) {
                                        mContext.startActivity(new Intent(mContext, RealNameInfoTestActivity.class));
                                    }
                                });
                                return;
                            }

                        }

                        try {
                            // Only location and title go into this JSON. Unlike openX5PageWithKey,
                            // no key is added.
                            JSONObject object = new JSONObject();
                            object.put("location", bean.getLink_url());
                            object.put("title", bean.getTitle());
                            Intent intent = new Intent(mContext, X5PriceActivity.class);
                            intent.putExtra("json", object.toString());
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        // Other type 2 items open their link_url in X5PopActivity together with
                        // their key.
                        openX5PageWithKey(bean.getLink_url(), bean.getTitle(), bean.getKey());
                    }
                }
            }
        });

    }

    /**
     * One flag serves the whole adapter, not one per dialog. Each gated path sets it false before
     * showing, only that dialog's confirm sets it true, and the dismiss listener reads it at
     * dismiss time.
     */
    boolean navigateOnDismiss;

    /**
     * Packs location, title and key into a JSONObject, passes its string as the "json" extra and
     * starts X5PopActivity from mContext. A null url or title leaves that key out, because
     * org.json's put removes a mapping whose value is null.
     */
    public void openX5PageWithKey(String toUrl, String title, String key) {
        try {
            JSONObject object = new JSONObject();
            object.put("location", toUrl);
            object.put("title", title);
            object.put("key", key);
            Intent intent = new Intent(mContext, X5PopActivity.class);
            intent.putExtra("json", object.toString());
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
