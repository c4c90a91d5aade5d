/*
 * Holds one private static long returned by getLastTime. No code here writes it, so getLastTime
 * returns the default of 0.
 */
package unnamed;

import android.os.Build;

public class LastTimeHolder {

    private static long lastTime;

    public static long getLastTime() {
        String brand = Build.BRAND;
        if (brand.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return lastTime;
    }
}
