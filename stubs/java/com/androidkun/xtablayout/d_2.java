// Stand-in for an obfuscated font helper that sits in XTabLayout's package (not served): the typeface the app
// gives its number texts; no font file is here, so the bold system face.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;

public class d_2 {
    public static Typeface a(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
