/*
 * Reports whether the app may post notifications, read through NotificationManagerCompat.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限检查
 */
public class PermissionChecker {

    public static boolean isGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
