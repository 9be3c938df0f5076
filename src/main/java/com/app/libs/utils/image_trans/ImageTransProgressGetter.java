/*
 * Gives the image viewer a new default ProgressBar, an indeterminate spinner, on every call.
 */
package com.app.libs.utils.image_trans;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import it.liuting.imagetrans.listener.ProgressViewGet;

/** 图片查看器加载中的进度圈 */
public class ImageTransProgressGetter implements ProgressViewGet {
    @Override
    public View getProgress(Context context) {
        return new ProgressBar(context);
    }
}
