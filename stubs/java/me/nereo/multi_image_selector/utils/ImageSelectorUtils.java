// Stand-in for multi-image-selector (not served): the helper that starts its picker (its own name is not
// known, so it has a plain one).
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImageSelectorUtils {
    /** Opens the picker for request code 1; the paths come back in "select_result". */
    public static void openSelector(Activity activity, boolean showCamera, boolean single, int max, ArrayList<String> origin) {
        // showCamera is not passed on, so this picker has no camera entry, which the library's
        // picker can show.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", single ? 1 : max);
        intent.putStringArrayListExtra("default_list", origin);
        activity.startActivityForResult(intent, 1);
    }
}
