// Stand-in for Umeng share (not served): the board is a plain list of the platforms; a share goes nowhere,
// is logged and reports onStart then onResult to its listener at once.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private Object media;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] items = new String[displayList.length];
        for (int i = 0; i < items.length; i++) items[i] = NAMES[displayList[i].ordinal()];
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            if (boardListener != null) boardListener.onclick(new SnsPlatform(), displayList[which]);
        }).show();
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Log.i("ShareAction", platform + " " + text + " " + media);
        if (callback == null) return;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
