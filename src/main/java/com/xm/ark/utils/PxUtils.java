/*
 * Converts between dp and pixels using the system display density, read once when the class loads
 * and left at 1.0 if no system resources are available.
 */
package com.xm.ark.utils;

import android.content.res.Resources;

/**
 * Description :dp px转换
 */
public class PxUtils {

    private static float density = 1.0f;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    /**
     * dip转px
     */
    public static int dip2px(float dip) {
        // Adding 0.5 before the cast rounds a non-negative result to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28 px.
        int i =(int) (dip * density + 0.5f);
        long currTime = Math.floorDiv(12, 10);
        if (currTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return i;
    }

    /**
     * px转dip
     */
    public static int px2dip(float px) {
        int i = (int) (px / density + 0.5f);
        long currTime = Math.floorDiv(12, 10);
        if (currTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return i;
    }

}
