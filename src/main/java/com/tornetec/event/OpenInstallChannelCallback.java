package com.tornetec.event;

import android.text.TextUtils;

import com.fm.openinstall.e.a_2;
import com.hokas.myutils.DeviceUtils;
import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;

/**
 * Stores a non-empty channel from OpenInstall. Holds a strong reference to the activity until
 * called.
 */
class OpenInstallChannelCallback extends a_2 {
    final WelcomeActivity welcomeActivity;

    OpenInstallChannelCallback(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void a(com.fm.openinstall.f.a_2 appData) {
        // An empty channel leaves the current source and header unchanged.
        if (!TextUtils.isEmpty(appData.a())) {
            XApplication.source = appData.a();
            XApplication.getHeaderMap().put("Channel-Id", XApplication.source);
            SharedPreferencesHelper.getInstance().putData("Channel-Id", appData.a());
        }
        // The status request is sent whether or not a channel was found.
        this.welcomeActivity.presenter.getStatus(XApplication.channelname, DeviceUtils.getDeviceInfo(this.welcomeActivity));
    }
}
