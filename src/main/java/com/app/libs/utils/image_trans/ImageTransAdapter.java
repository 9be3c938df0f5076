/*
 * Tapping the shown image dismisses the viewer's dialog.
 */
package com.app.libs.utils.image_trans;

import android.app.Dialog;

/** 点击图片关闭查看器 */
public class ImageTransAdapter extends it.liuting.imagetrans.ImageTransAdapter {
    @Override
    public void onImageClick(Dialog dialog) {
        dialog.dismiss();
    }
}
