/*
 * Checks runtime permissions against the application context and limits how often a permission is
 * asked for. Each request stores the current time under a key built from the prefix and the
 * permission name, and canRequest compares the elapsed time with one day.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.PreferenceReader;

/**
 * 权限状态与申请记录：是否已授权、上次向用户申请的时间（两次申请至少间隔一天）
 */
public class PermissionUtils2 {

    private static final String KEY_PREFIX = "permission_requested_";
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long REQUEST_INTERVAL = 24 * 60 * 60 * 1000L;

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same effect as recordRequest: both store the current time.
     */
    public static void markPermissionRequested(String permission) {
        recordRequest(permission);
    }

    public static void recordRequest(String permission) {
        PreferenceReader.saveLastTime(KEY_PREFIX + permission, System.currentTimeMillis());
    }

    public static boolean canRequest(String permission) {
        // Example: stored at 10:00 and checked at 09:59 the next day gives 86,340,000, which is
        // below 86,400,000, so the result is false.
        return System.currentTimeMillis() - PreferenceReader.getLastTime(KEY_PREFIX + permission) >= REQUEST_INTERVAL;
    }
}
