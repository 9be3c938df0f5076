/*
 * Shared base for the app's screens. onCreate inflates the subclass layout, registers the screen
 * on EventBus only when its class declares @Subscribe methods, and then calls onInitView, where
 * subclasses bind their views. onDestroy undoes the registration and closes the loading dialog.
 * The many title-bar, title and open-activity methods are aliases over one implementation each,
 * and the extras they write ("title", "index", "bean") are the keys the app's screens read back.
 */
package com.tornetec.event.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenex.base.XActivity;
import com.dalmenex.mvp.bean.AdvertBean;
import com.dalmenex.mvp.bean.NavigationListBean;
import com.dalmenex.mvp.contract.SystemContract;
import com.google.gson.Gson;
import com.tornetec.event.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Base of the app's screens: sets getLayoutResource() then calls onInitView(), binds the shared
 * title bar (layout_title_bar), registers on EventBus the screens that have @Subscribe methods.
 */
public abstract class BaseActivity extends XActivity implements SystemContract.View {
    /**
     * The title-bar fields are filled by initToolbar; they stay null until it runs, or when the
     * layout lacks the id.
     */
    protected TextView titleView;
    protected TextView tvTitle;
    protected ImageView backIcon;
    protected ImageView ivBack;
    protected ImageView closeIcon;
    /** Right icon of the title bar (id ivBtn), under the names the screens use. */
    protected ImageView rightIcon;
    protected ImageView rightButton;
    protected ImageView titleRightIcon;
    protected View rightView;
    /**
     * Paging state for subclasses that load lists in pages: page 1 first, 10 items a page.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    protected Gson gson = new Gson();
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitView, where subclasses look up their views.
        setContentView(getLayoutResource());
        // Registering before onInitView means the subscriber methods already receive events posted
        // during setup.
        if (hasSubscriber(getClass())) EventBus.getDefault().register(this);
        onInitView();
    }

    @Override
    protected void onDestroy() {
        // Checked because only screens with subscriber methods were registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Closes a showing dialog so it does not outlive the activity's window.
        dismissLoading();
        super.onDestroy();
    }

    /** EventBus refuses a subscriber without @Subscribe methods. */
    static boolean hasSubscriber(Class<?> type) {
        // Walks up from the runtime class and stops at the first class whose name starts with
        // "android", so platform and support-library superclasses are not scanned;
        // getDeclaredMethods also finds private methods.
        for (Class<?> c = type; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    /** Binds the title bar; the back icon closes the screen. */
    protected void initToolbar() {
        // Chained assignments point all alias fields at the same views, so any of the names works;
        // all of them are null if the layout lacks the id.
        tvTitle = titleView = findViewById(R.id.tvTitle);
        ivBack = backIcon = closeIcon = findViewById(R.id.ivBack);
        rightIcon = rightButton = titleRightIcon = findViewById(R.id.ivBtn);
        rightView = rightIcon;
        // initBack repeats the ivBack lookup and sets finish as its click action.
        initBack();
    }

    protected void initTitleBar() {
        // initTitleBar, initHeader and initBar all delegate to initToolbar, so overriding
        // initToolbar changes all four, while WebHost overrides initBar alone.
        initToolbar();
    }

    protected void initHeader() {
        initToolbar();
    }

    protected void initBar() {
        initToolbar();
    }

    protected void initBack() {
        View back = findViewById(R.id.ivBack);
        if (back != null) back.setOnClickListener(v -> finish());
    }

    public void setToolbarTitle(String title) {
        // Does nothing before initToolbar has run, because titleView is still null.
        if (titleView != null) titleView.setText(title);
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    public void setHeaderTitle(String title) {
        setToolbarTitle(title);
    }

    public void setBarTitle(String title) {
        setToolbarTitle(title);
    }

    public void showLoading() {
        // Built lazily with the loading text and then reused, so repeated calls show the same
        // single dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** The String goes as extra "title". */
    public void openActivity(Class<?> cls, String title) {
        // LiveRoomActivity reads this "title" extra. A null second argument picks this overload,
        // because String is more specific than Serializable.
        startActivity(new Intent(this, cls).putExtra("title", title));
    }

    public void openActivity(Class<?> cls, int index) {
        // FragmentActivity reads this "index" extra to choose its fragment.
        startActivity(new Intent(this, cls).putExtra("index", index));
    }

    public void openActivity(Class<?> cls, Serializable bean) {
        // LiveRoomActivity reads this "bean" extra as its LiveVideoDataBean.
        startActivity(new Intent(this, cls).putExtra("bean", bean));
    }

    public void openActivityWithExtra(Class<?> cls, String title) {
        openActivity(cls, title);
    }

    public void startActivityWithTitle(Class<?> cls, String title) {
        openActivity(cls, title);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void openActivityForResult(Class<?> cls, String title, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra("title", title), requestCode);
    }

    /**
     * Left empty so that screens override only the SystemContract callbacks they need.
     */
    @Override
    public void onNavigationList(NavigationListBean navigationListBean) {
    }

    @Override
    public void onAdvertList(List<AdvertBean> list) {
    }
}
