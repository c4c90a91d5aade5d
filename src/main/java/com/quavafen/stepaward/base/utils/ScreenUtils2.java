/*
 * Keeps screen metrics in static fields for the whole app and converts between dp and px with
 * them. init runs loadMetrics once. loadMetrics copies the context's DisplayMetrics, derives
 * integer scale ratios against a 480x800 base and reads the touch slop. It then calls
 * initRealSize, which reads the full display size by reflection to find the nav bar size and the
 * orientation code. Before loading, density comes from the system resources in the static block
 * and touchSlop defaults to 15.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.lang.reflect.Method;

public class ScreenUtils2 {
    public static int orientation;
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    /**
     * Stays 1.0 only if Resources.getSystem() returns null in the static block below.
     */
    public static float density = 1.0f;
    public static float scaledDensity;
    public static int touchSlop = 15;
    private static int realWidth;
    private static int realHeight;
    private static float heightRatio = 1.0f;
    private static float widthRatio = 1.0f;
    private static int widthDiff;
    private static int navBarHeight;
    private static boolean initialized;
    private static Class displayClass;

    static {
        Resources res = Resources.getSystem();
        if (res != null) {
            density = res.getDisplayMetrics().density;
        }
    }

    /**
     * Returns 1 when the real display width exceeds the usable width, for example 2340 against
     * 2210, and 2 otherwise. The loop repeats the same test, so its result is the same as a single
     * check.
     */
    public static int computeOrientation() {
        for (int i = 0; i < 10; i++) {
            if (realWidth > screenWidth) {
                return 1;
            }
        }

        return 2;
    }


    /**
     * Adding 0.5 before the cast rounds positive values to the nearest int. At density 3.0, 75px
     * gives 25.5, which becomes 25, and 76px gives about 25.83, which becomes 26.
     */
    public static int px2dp(float pxValue) {
        final int densityDpi = (int) (pxValue / density + 0.5f);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return densityDpi;
    }

    /**
     * At density 2.75, 10dp gives 27.5 plus 0.5, which is 28.
     */
    public static int dp2px(float dpValue) {
        final int pxValue = (int) (dpValue * density + 0.5f);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return pxValue;
    }


    /**
     * With a null context the real sizes are left as they were, but the orientation is still
     * recomputed from them.
     */
    private static void initRealSize(Context context) {
        if (context != null) {
            WindowManager manager = Machine.getSystemService(context, StringDecoder.decode(""), WindowManager.class);
            Display defaultDisplay = manager.getDefaultDisplay();
            try {
                // The loaded class is cached, so the name lookup happens at most once after it
                // succeeds.
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(""));
                }

                Point point = new Point();
                Method getRealSize = displayClass.getMethod(StringDecoder.decode(""), Point.class);
                getRealSize.invoke(defaultDisplay, point);

                realWidth = point.x;
                realHeight = point.y;

                // 检测到导航栏大小
                widthDiff = realWidth - screenWidth;
                // For example, a real height of 2400 and a usable height of 2256 give 144.
                navBarHeight = realHeight - screenHeight;


            } catch (Exception ignored) {
                // 反射失败使用预获取的值
                realWidth = screenWidth;
                realHeight = screenHeight;
                // On failure widthDiff is not reset and keeps its previous value.
                navBarHeight = 0;
            }
        }
        orientation = computeOrientation();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public static void init(Context context) {
        // Later calls return at once, even if the screen has rotated since. Call loadMetrics
        // directly to refresh.
        if (initialized) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        loadMetrics(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    public static void loadMetrics(Context context) {
        if (context != null && context.getResources() != null) {
            // Set only when a context with resources is given, so a call that fails lets init try
            // again.
            initialized = true;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;

            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            densityDpi = metrics.densityDpi;

            // 判断屏幕宽高
            boolean landscape = screenWidth > screenHeight;
            // 竖屏分辨率 480x800
            int baseHeight = landscape ? 480 : 800;
            int baseWidth = landscape ? 800 : 480;

            // The ints are divided before the result is stored as a float. For 1080x2340 portrait
            // this gives 1080/480 = 2 and 2340/800 = 2, not 2.25 and 2.925. A screen smaller than
            // the base gives 0.
            widthRatio = screenWidth / baseWidth;
            heightRatio = screenHeight / baseHeight;


            // A failure here is swallowed and leaves touchSlop at 15 or its last value.
            try {
                final ViewConfiguration conf = ViewConfiguration.get(context);
                if (conf != null) {
                    touchSlop = conf.getScaledTouchSlop();
                }
            } catch (Error e) {
            }

            // Must run after screenWidth and screenHeight are set, since it subtracts them from
            // the real size.
            initRealSize(context);

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
