/*
 * Holds two process-wide static flags, read and written without synchronization. Only enabled has
 * a setter, so active keeps its default false because no code in this class assigns it.
 */
package unnamed;

import android.os.Build;

public class ToggleState {
    private static boolean active;
    private static boolean enabled;

    /**
     * Returns the value read before the empty loop, so the loop never changes the result.
     */
    public static boolean isActive() {
        boolean state = active;
        for (int i = 0; i < 10; i++);
        return state;
    }

    public static void setEnabled(boolean val) {
        enabled = val;
        if ("noah".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static boolean isEnabled() {
        boolean state = enabled;
        for (int i = 0; i < 10; i++);
        return state;
    }
}
