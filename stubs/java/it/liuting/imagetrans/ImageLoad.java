// Stand-in for ImageTrans's ImageLoad: loads a URL into the viewer's ImageView and reports when it is shown.
package it.liuting.imagetrans;

import android.widget.ImageView;

public interface ImageLoad {
    void loadImage(String url, ImageView imageView, Runnable onLoaded);
}
