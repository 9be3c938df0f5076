/*
 * Shows a web page named by the title and webUrl extras and lets it open the SMS composer and hand
 * pay links to another app. onInitView first builds the web view in initViews, then loadPage loads
 * the page and registers WxJsInterface as android. A page call to sendMsg stores the number and
 * the message and checks contact and SMS permissions. It then opens the composer for that number,
 * or first lets the user pick a contact whose number is read in onActivityResult. Other activity
 * results notify the page after verification or reload it, and LoginEvent status 1 also reloads
 * it.
 */
package com.tornetec.event.ui.x5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.CookieSyncManager;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.libs.x5.X5WebView;
import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.message.LoginEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under /main/X5WxWeb, and acts as the listener for its own
 * CheckPermission requests.
 */
@Route(path = "/main/X5WxWeb")
public class X5WxWebActivity extends BaseActivity implements PermissionListener {

    private WebView webView;

    private View loadingView;
    private ImageView loadingImage;

    /**
     * Message text and recipient from the last sendMsg call, kept until the permission check and
     * any contact pick have finished.
     */
    private String smsBody;
    private String phoneNumber;
    boolean firstLoad = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_single_web;
    }

    /**
     * Once permissions are granted, the flow continues where requestPermissions would have, with
     * pickContact.
     */
    @Override
    public void permissionGranted() {
        pickContact();
    }

    @Override
    public void permissionDenied() {
        showPermissionDialog(this, "该功能需要开启权限，点击“设置”-“权限管理”打开所需权限");
    }

    /**
     * The positive button opens this app's details screen in system settings so the user can grant
     * permissions by hand; the negative button only closes the dialog.
     */
    private static void showPermissionDialog(final Activity activity, String msg){
        showDialog(activity, msg, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
    }

    private static void showDialog(Activity activity, String msg, DialogInterface.OnClickListener listener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msg)
                .setPositiveButton("设置", listener)
                .setNegativeButton("关闭", null)
                .create()
                .show();
    }

    /**
     * sendMsg only stores the fields and starts the permission flow; the composer or contact
     * picker opens from there.
     */
    public class WxJsInterface extends WebJsBridge {
        public WxJsInterface(BaseActivity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void sendMsg(String phone, String body){
            smsBody = body;
            phoneNumber = phone;
            requestPermissions();
        }
    }

    /**
     * Opens the SMS composer addressed to phone with smsBody prefilled; the user still sends the
     * message.
     */
    private void sendSms(String phone){
        Uri uri = Uri.parse("smsto:"+phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }

    private void pickContact(){
        // Without a number from the page, the user picks a contact (request 100) and its number is
        // read in onActivityResult.
        if (TextUtils.isEmpty(phoneNumber)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 100);
        }else {
            sendSms(phoneNumber);
        }
    }

    /**
     * Same setup as the event page, plus geolocation with its own private database directory and
     * an app cache size with no practical cap.
     */
    public X5WebView createWebView(Context context){
        X5WebView webView = new X5WebView(context,null);
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " Native_APP");

        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true); //设置是否使用缓存
        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(this.getDir("appcache",Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases",Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation",Context.MODE_PRIVATE).getPath());

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 同步 Cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        return webView;
    }

    // 请求动态权限
    public void requestPermissions() {
        //6.0后需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 权限已被授予
            pickContact();
        } else {
            // Both permissions must be present before pickContact runs; when either is missing,
            // CheckPermission asks and reports back through permissionGranted or permissionDenied.
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.SEND_SMS
            };
            if (PermissionUtils.hasSelfPermissions(this, mPermissionList)) {
                pickContact();
            } else {
                CheckPermission.from(this).setPermissions(mPermissionList).setPermissionListener(this).check();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns the picked contact's uri, and the first row of its query goes to
        // getContactPhone; a cancelled pick sends nothing.
        if (100 == requestCode) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                sendSms(getContactPhone(cursor));
                cursor.close();
            }
        } else if (1001 == requestCode) {//回调
            // certSucceedNotification() runs only when the last user info passes the check chosen
            // by the "awt.life_check.api" flag, the same rule the event page applies.
            if (resultCode == Activity.RESULT_OK) {
                UserBean userBean = UserManager.getInstance().getLastUserInfo();
                if (SharedPreferencesHelper.getInstance().getString("awt.life_check.api", "false").equals("true")) {
                    if (userBean.getIs_life_check() == 1 && userBean.getIs_verified() == 1) {
                        webView.loadUrl("javascript:certSucceedNotification()");
                    }
                } else {
                    if (userBean.getIs_verified() == 1) {
                        webView.loadUrl("javascript:certSucceedNotification()");
                    }
                }
            }
        } else {
            // Any request code other than 100 and 1001 reloads the page, whatever the result.
            if (webView != null) {
                webView.reload();
            }
        }


    }

    /**
     * Returns one number for the contact at the cursor's current row, or "" when it has none. It
     * walks every phone row for that contact id and each row overwrites result, so the last row
     * wins: a contact with numbers A then B yields B.
     */
    private String getContactPhone(Cursor cursor) {
        String result = "";
        // 取得电话号码(可能存在多个号码)
        int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
        if (hasPhoneNumber > 0) {
            // 获得联系人的ID号
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 获得联系人的电话号码的cursor;
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phoneType = phones.getInt(typeIndex);
                    result = phones.getString(index);
                }
            }
            if (!phones.isClosed()) {
                phones.close();
            }
        }
        return result;
    }

    /**
     * Finishes at once when the intent carries no extras; otherwise the title and webUrl extras
     * drive the bar and the page.
     */
    public void loadPage(){
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        setBarTitle(intent.getExtras().getString("title"));
        String url = intent.getExtras().getString("webUrl");
        LogUtil.debug("url:"+url);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.addJavascriptInterface(new WxJsInterface(this, webView), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.debug("shouldOverrideUrlLoading "+url);
                // Pay links with this prefix go to the system as a view intent so that an app
                // registered for the scheme opens them; all other urls take the default handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    protected void initViews() {
        initToolbar();
        ViewGroup llX5View = (ViewGroup) findViewById(R.id.x5view_index);
        loadingView = findViewById(R.id.llLoading);
        loadingImage = (ImageView) findViewById(R.id.loading);

        webView = createWebView(this);
        llX5View.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected  void onInitView() {
        // Order matters: initViews creates webView, and loadPage then uses it.
        initViews();
        loadPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key steps back in web history when possible; otherwise it finishes and
            // still passes the key to super.
            if (webView.canGoBack()) {  // 返回键退回
                webView.goBack();
                return true;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onZfb(LoginEvent event) {
        LogUtil.debug("重新加载web url");
        // Only status 1 reloads the page.
        if (event.getStatus() == 1) {
            webView.reload();
        }
    }
}
