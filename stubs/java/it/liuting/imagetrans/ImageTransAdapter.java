// Stand-in for ImageTrans's ImageTransAdapter: what a tap on the shown image does.
package it.liuting.imagetrans;

import android.app.Dialog;

public abstract class ImageTransAdapter {
    public abstract void onImageClick(Dialog dialog);
}
