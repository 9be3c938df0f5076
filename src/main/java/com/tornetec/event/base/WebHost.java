/*
 * Base for web page screens: it extends the shared title bar with the ivBarBack view and exposes
 * small entry points, namely the title, an analytics event and keyboard hiding.
 */
package com.tornetec.event.base;

import android.view.View;
import android.widget.ImageView;

import com.tornetec.event.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.zalverel.utils.KeyboardUtil;

/**
 * 网页页面的基类: 标题栏 (返回 ivBarBack), 供 SimpleWebJsBridge 调用.
 */
public abstract class WebHost extends BaseActivity {
    protected ImageView ivBarBack;

    @Override
    protected void initBar() {
        // The superclass binds the shared title bar first; ivBarBack is only looked up here and
        // gets no click listener.
        super.initBar();
        ivBarBack = findViewById(R.id.ivBarBack);
    }

    public void showBar(String title) {
        setBarTitle(title);
    }

    public void eventUmeng(String tab, String keyStr) {
        // The analytics event named keyStr carries one attribute, "tab".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tab", tab);
        MobclickAgent.onEventObject(this, keyStr, map);
    }

    public void hideSoftInput(View view) {
        KeyboardUtil.hideKeyboard(this, view);
    }
}
