package com.tornetec.event.ui.home.manager;

import com.dalmenex.http.XApi;
import com.dalmenex.utils.SharedPreferencesHelper;

import java.util.Map;

/**
 * 应用配置: fetches the server's settings (awt.* keys) and keeps each in prefs, where the
 * screens read them.
 */
public class ConfigManager {
    private static ConfigManager instance;

    protected ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    public void refresh() {
        XApi.getApi().getConfig()
                .compose(XApi.getScheduler())
                .subscribe(data -> {
                    if (data == null || data.getCode() != 200 || data.getData() == null) return;
                    for (Map.Entry<String, String> entry : data.getData().entrySet()) {
                        SharedPreferencesHelper.getInstance().putData(entry.getKey(), entry.getValue());
                    }
                }, Throwable::printStackTrace);
    }

    public void update() {
        refresh();
    }
}
