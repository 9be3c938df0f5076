// Stand-in for ImageTrans's SourceImageViewGet: the ImageView the image at a position opens from.
package it.liuting.imagetrans.listener;

import android.widget.ImageView;

public interface SourceImageViewGet {
    ImageView getImageView(int position);
}
