/*
 * Edits the backend base URL. It shows Api.getURL(), and on save it normalises the input, stores
 * it under "server_url" and resets XApi.
 */
package com.tornetec.event.ui.service;

import android.text.TextUtils;
import android.widget.EditText;

import com.dalmenex.http.Api;
import com.dalmenex.http.XApi;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

/**
 * 切换服务器: the backend address the app talks to (pref "server_url"; empty = the built-in one).
 */
public class ServerActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_me_form;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("切换服务器");
        EditText urlText = findViewById(R.id.etOne);
        urlText.setText(Api.getURL());
        findViewById(R.id.tvSave).setOnClickListener(v -> {
            String url = urlText.getText().toString().trim();
            // Blank input saves nothing and keeps the screen open.
            if (TextUtils.isEmpty(url)) return;
            // A trailing slash is added when missing, so "host/api" is stored as "host/api/".
            if (!url.endsWith("/")) url += "/";
            SharedPreferencesHelper.getInstance().putData("server_url", url);
            // The reset runs after the pref write, so the new value is already stored by the time
            // XApi is reset.
            XApi.reset();
            T.ToastShowContent("已切换");
            finish();
        });
    }
}
