/*
 * Pulls two sets of settings and stores each in its own preference store. refresh() fires an Rx
 * request whose key-value map goes into SharedPreferencesHelper. It also fires an HttpManager
 * request whose data object is flattened into JSON fields and stored in PreferenceHelper. The two
 * requests run independently and nothing waits for them, so readers see new values only after each
 * reply lands.
 */
package com.tornetec.event.ui.home.manager;

import com.dalmenex.http.XApi;
import com.dalmenex.utils.SharedPreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.CustomerConfigResp;
import me.zalverel.net.HttpCallback;
import me.zalverel.net.HttpManager;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.PreferenceHelper;

/**
 * 应用配置: fetches the server's settings (awt.* keys) and the older module's settings (unit names
 * and rates) and keeps each in prefs, where the screens read them.
 */
public class ConfigManager {
    private static ConfigManager instance;

    protected ConfigManager() {
    }

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    public void refresh() {
        XApi.getApi().getConfig()
                .compose(XApi.getScheduler())
                .subscribe(data -> {
                    // Only code 200 with data is stored; any other reply leaves the saved values
                    // untouched.
                    if (data == null || data.getCode() != 200 || data.getData() == null) return;
                    for (Map.Entry<String, String> entry : data.getData().entrySet()) {
                        SharedPreferencesHelper.getInstance().putData(entry.getKey(), entry.getValue());
                    }
                }, Throwable::printStackTrace);
        HttpManager.getInstance().request(null, ApiUrls.CUSTOMER_CONFIG, new BaseParams(), CustomerConfigResp.class, new HttpCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                CustomerConfigResp config = (CustomerConfigResp) resp;
                if (config == null || config.getData() == null) return;
                // Gson turns the data object into a tree, so each field name becomes a key with
                // its value as a string; a field holding 100 is stored as "100".
                for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(config.getData()).getAsJsonObject().entrySet()) {
                    PreferenceHelper.getInstance().put(entry.getKey(), entry.getValue().getAsString());
                }
            }

            // Failures are ignored and the earlier values stay.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Same effect as refresh().
     */
    public void update() {
        refresh();
    }
}
