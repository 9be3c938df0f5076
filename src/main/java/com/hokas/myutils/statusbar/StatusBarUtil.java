/*
 * Sets the status bar look of an activity by editing its window flags and the decor view's system
 * UI flags. init can make the bar transparent with content drawn beneath it, and then always
 * applies the light or dark icon setting.
 */
package com.hokas.myutils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * @param transparent 状态栏透明，内容延伸到状态栏下
     * @param light       浅色状态栏（深色图标）
     */
    public static void init(Activity activity, boolean transparent, boolean light) {
        if (transparent) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS clear, which is why both flag lines come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ORing keeps the flags already present; the two layout flags let content lay out
            // under the bar.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setLightStatusBar(light, activity);
    }

    /** light 为 true 时状态栏图标为深色 */
    public static void setLightStatusBar(boolean light, Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write, so flags set earlier, such as the layout flags from init, survive and
        // only the light bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
