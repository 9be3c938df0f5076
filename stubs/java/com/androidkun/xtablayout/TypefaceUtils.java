// Stand-in for a font helper that sits in XTabLayout's package (not served): the typeface the app gives its
// number and step texts; no font file is here, so the bold system face.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
