/*
 * Starts any intent through the application object from Utils.getApp, so callers need no Activity
 * reference.
 */
package unnamed;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * 用应用上下文打开页面（调用方已加 NEW_TASK）
 */
public class ActivityLauncher {

    public static void start(Intent intent) {
        Utils.getApp().startActivity(intent);
    }
}
