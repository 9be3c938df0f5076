/*
 * Screens built on this class get the base class's title bar views under the names toolbarTitle
 * and backButton, bound when the base calls initToolbar. They also get a title setter that skips
 * unchanged text, a data-loading hook and a status bar helper. initToolbar is routed to
 * initBaseViews, which runs the base binding first and then copies the base's views into the two
 * fields.
 */
package com.app.libs.base;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the ticket screens: the app base plus the title-bar names and hooks they use.
 */
public abstract class BaseActivity extends com.tornetec.event.base.BaseActivity {
    /**
     * Same view as the base's titleView; it is null until initBaseViews has run, which is why
     * setToolbarTitle checks it.
     */
    protected TextView toolbarTitle;
    protected ImageView backButton;

    /** Binds the title bar views (title, back, right icon) without setting a title. */
    protected void initBaseViews() {
        // Calls the base's initToolbar directly, not this class's override, so the override and
        // this call don't loop into each other.
        super.initToolbar();
        toolbarTitle = titleView;
        backButton = backIcon;
    }

    @Override
    protected void initToolbar() {
        initBaseViews();
    }

    /** Sets the title only when it changes: the ticket screens set it on every layout, and a new text lays out again. */
    @Override
    public void setToolbarTitle(String title) {
        if (toolbarTitle == null || !TextUtils.equals(toolbarTitle.getText(), title)) super.setToolbarTitle(title);
    }

    /** Hook for screens that load their data after binding views. */
    protected void initData() {
    }

    /** Lets the layout draw behind a transparent status bar. */
    public void setStatusBarTranslucent(Activity activity) {
        // The translucent flag is cleared because, while it is set, the system draws its own
        // status bar background and the transparent color set below would not show.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
