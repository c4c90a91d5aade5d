/*
 * Forwards the given Activity to DynamicShortcuts.refreshShortcuts; it holds no state and does
 * nothing else.
 */
package unnamed;

import android.app.Activity;

import com.quavafen.stepaward.business.shortcut.DynamicShortcuts;

/**
 * 启动页的收尾：同意隐私协议并初始化后，刷新桌面动态捷径
 */
public class ActivityHelper {

    public static void onLaunchComplete(Activity activity) {
        DynamicShortcuts.refreshShortcuts(activity);
    }
}
