/*
 * Keeps a global on/off flag and forwards lifecycle calls to a single optional listener.
 */
package unnamed;

import android.os.Build;

/**
 * 开关控制器
 */
public class SwitchController {

    private static boolean enabled;

    private static Listener2 listener;

    public interface Listener2 {
        void init();
        void dispose();
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        // init is called on every setEnabled, whether the flag turns on or off.
        if (listener != null) {
            listener.init();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void release() {
        // Leaves the flag unchanged and only asks the listener to dispose.
        if (listener != null) {
            listener.dispose();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
