// Stand-in for ImageTrans's SourceImageViewGet (obfuscated p.f_2): the ImageView the image at a position opens from.
package it.liuting.imagetrans.p;

import android.widget.ImageView;

public interface f_2 {
    ImageView a(int position);
}
