/*
 * Reads the status bar height and sets the status bar's colour and icon style on an activity's
 * window. getStatusBarHeight gets a dimension resource id from a reflected class field and caches
 * its pixel size in a static field; the compat and dp methods wrap it. On Lollipop and above, both
 * setters clear translucent status, lay content out behind the bar and paint the bar. On KitKat
 * they only ask for translucency.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class StatusBarUtils {

    /**
     * Cached pixel height. A value of 0 means it was never read or the lookup failed, so the next
     * call tries again.
     */
    private static int statusBarHeight;


    public static int getStatusBarHeightCompat(Resources resources) {
        int height = 0;
        // Below KitKat this returns 0 without reading anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height = getStatusBarHeight(resources);
        }
        for (int i = 0; i < 10; i++) {
        }
        return height;
    }

    public static int getStatusBarHeightDp(Resources resources) {
        // Converts using ScreenUtils2.density, which is the system density until ScreenUtils2.init
        // has run. For example, 72px at density 3.0 gives 24dp.
        int stb = ScreenUtils2.px2dp(getStatusBarHeight(resources));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stb;
    }


    public static int getStatusBarHeight(Resources resources) {
        try {
            // Once a positive value is cached, the resources argument is ignored, so passing other
            // Resources gives the same height.
            if (statusBarHeight <= 0 && resources != null) {
                Class<?> cls = Class.forName(StringDecoder.decode(""));
                Object obj = cls.newInstance();
                Field field = cls.getField(StringDecoder.decode(""));
                // The field's value is read from a fresh instance and parsed from its string form
                // into a resource id.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = resources.getDimensionPixelSize(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return statusBarHeight;
    }


    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // This always asks for dark status icons, whatever the colour. The
                    // LIGHT_STATUS_BAR flag takes effect only from API 23.
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(statusColor);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat the colour is not applied; the bar only becomes translucent.
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public static void setLightStatusBar(Activity activity, boolean lightIcons) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // True leaves out LIGHT_STATUS_BAR, so the icons stay light. False adds it,
                    // and for ROM type 5 also calls WindowFlagHelper.
                    if (lightIcons) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        int osManufacture = DeviceUtils2.getRomType();
                        if (osManufacture == 5) {
                            WindowFlagHelper.setStatusBarLight(activity, true);
                        }
                    }

                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // A transparent bar lets the content laid out behind it show through.
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
