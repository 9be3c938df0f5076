/*
 * Edits two static fields of MainApplication through a shared form. It shows their current values
 * and, on save, writes the trimmed input into both the statics and preferences, then closes.
 */
package com.tornetec.event.ui.service;

import android.view.View;
import android.widget.EditText;

import com.app.libs.base.MainApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.T;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;

/**
 * 切换 app key / 服务商 id: the values MainApplication hands to the pay pages (kept in prefs).
 */
public class AppKeyAndServiceIdActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_me_form;
    }

    @Override
    protected void onInitView() {
        initToolbar();
        setToolbarTitle("切换AppKey和服务商ID");
        EditText keyText = findViewById(R.id.etOne);
        EditText idText = findViewById(R.id.etTwo);
        // The second field is made visible because ServerActivity shares this layout and uses only
        // the first.
        idText.setVisibility(View.VISIBLE);
        keyText.setHint("app key");
        idText.setHint("服务商ID");
        keyText.setText(MainApplication.appKey);
        idText.setText(MainApplication.servicerId);
        findViewById(R.id.tvSave).setOnClickListener(v -> {
            // The statics change at once for code that reads them now, and the prefs keys
            // "app_key" and "servicer_id" keep a copy. Empty input is stored too, since nothing
            // checks it.
            MainApplication.appKey = keyText.getText().toString().trim();
            MainApplication.servicerId = idText.getText().toString().trim();
            SharedPreferencesHelper.getInstance().putData("app_key", MainApplication.appKey);
            SharedPreferencesHelper.getInstance().putData("servicer_id", MainApplication.servicerId);
            T.ToastShowContent("已保存");
            finish();
        });
    }
}
