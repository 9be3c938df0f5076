/*
 * Receives install data from OpenInstall; a non-empty channel becomes the app-wide source, the
 * Channel-Id request header and a stored preference, so later starts can skip this lookup. Then,
 * with or without a channel, it asks the welcome screen's presenter for the status, passing the
 * device info.
 */
package com.tornetec.event;

import android.text.TextUtils;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.hokas.myutils.DeviceUtils;
import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;

class OpenInstallChannelCallback extends AppInstallAdapter {
    final WelcomeActivity welcomeActivity;

    OpenInstallChannelCallback(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onInstall(com.fm.openinstall.model.AppData appData) {
        if (!TextUtils.isEmpty(appData.getChannel())) {
            XApplication.source = appData.getChannel();
            XApplication.getHeaderMap().put("Channel-Id", XApplication.source);
            SharedPreferencesHelper.getInstance().putData("Channel-Id", appData.getChannel());
        }
        this.welcomeActivity.presenter.getStatus(XApplication.channelname, DeviceUtils.getDeviceInfo(this.welcomeActivity));
    }
}
