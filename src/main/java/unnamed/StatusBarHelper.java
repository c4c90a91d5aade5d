/*
 * Makes the status bar a colored, optionally transparent overlay with the layout drawn beneath it.
 * Nothing is done below API 21.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏：内容延伸到状态栏下，状态栏取给定颜色和透明度
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * @param darkText 状态栏图标和文字是否用深色
     * @param color    状态栏颜色（RGB）
     * @param alpha    状态栏透明度 0-255，0 为全透明
     */
    public static void setTransparent(Activity activity, boolean darkText, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the system-bar-background flag set, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: color 0xFF0000 with alpha 128 gives 0x80FF0000, which is half-transparent red;
        // any alpha byte inside color is ignored.
        window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status bar icons need API 23, so below that the flag is skipped and the icons stay
        // light.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
