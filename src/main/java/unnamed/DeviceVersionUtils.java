/*
 * Static checks of the running Android API level against fixed thresholds of 17, 21 and 23; each
 * returns true when SDK_INT is at or above its threshold. isDisabled always returns false.
 */
package unnamed;

import android.os.Build;

/**
 * <p>设备版本相关工具类</p>
 */
public class DeviceVersionUtils {
    /** Android 4.2以上版本 */
    public static boolean isSdkAtLeast17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** Android 5.0以上版本 */
    public static boolean isSdkAtLeast21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Android 6.0以上版本 */
    public static boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isDisabled() {
        return false;
    }

}
