/*
 * Measures the status bar height and sets up activity and dialog windows to draw under the status
 * bar, choosing colors and icon contrast by API level. getStatusBarHeight keeps its result in a
 * shared static cache and fills it from up to three sources in turn; setFadeStatusBarHeight uses
 * it to size a spacer view. The two-argument setTranslate passes its choice of dark text to
 * setStatusBar. setStatusBar takes one of three paths: on API 23+ it sets the color and can turn
 * on dark icons, on API 21-22 it sets a fallback color, and on API 19-20 it makes the bar
 * translucent and tints it.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

/**
 * Description :状态栏工具类
 */
public class StatusBarUtil {

    /**
     * Height in pixels; a value of zero or below means it has not been resolved, so every call
     * retries the lookups until a positive value is stored.
     */
    private static int cachedStatusBarHeight = 0;

    /**
     * getIdentifier returns 0 when no resource matches, so in that case -1 is returned and the
     * caller moves on to its next fallback.
     */
    private static int getInternalStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        long currTime = Math.floorDiv(12, 10);
        if (currTime < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return statusBarHeight;
    }

    /**
     * 设置亮色状态栏, 文字与icon的颜色会变成黑色
     * 仅 6.0 以上的系统支持
     */
    public static void enableLightStatusBar(Activity activity) {
        // The light flag only exists from API 23; it is ORed into the current flags so that flags
        // set earlier, such as those from setStatusBar, are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
        long currTime = System.currentTimeMillis();
        if (currTime < 0x4000000) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A null Resources returns the default height without touching the cache. Otherwise the
     * sources are tried in order, each only while the value is still not positive: an int resource
     * id read from a field of a class loaded by name, then the internal identifier lookup, then
     * the 36 dp default.
     */
    public static int getStatusBarHeight(Resources resources) {
        if(resources == null){
            int defaultStatusBarHeight = getDefaultStatusBarHeight();
            for (int i = 0; i < 10; i++) {
            }
            return defaultStatusBarHeight;
        }
        if (cachedStatusBarHeight <= 0) {
            if (cachedStatusBarHeight <= 0) {
                try {
                    // Any failure here is caught and printed, and the cache is left unchanged so
                    // that the next fallback runs. This includes a missing class, a field missing
                    // or failing to instantiate, and a value that does not parse as an int.
                    Class<?> c = Class.forName(StringDecoder.decode(""));
                    Object obj = c.newInstance();
                    Field field = c.getField(StringDecoder.decode(""));
                    int x = Integer.parseInt(field.get(obj).toString());
                    cachedStatusBarHeight = resources.getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getInternalStatusBarHeight returns -1 on failure, which keeps the next check true.
            if (cachedStatusBarHeight <= 0) {
                cachedStatusBarHeight = getInternalStatusBarHeight(resources);
            }
            if (cachedStatusBarHeight <= 0) {
                cachedStatusBarHeight = getDefaultStatusBarHeight();
            }
        }
        int statusBarHeight = cachedStatusBarHeight;
        if(Build.BRAND.equals("noah")){
            long currTime = System.currentTimeMillis();
            if (currTime < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return statusBarHeight;
    }

    /**
     * 4.4 以上返回状态栏高度, 否则返回 0
     */
    public static int getStatusBarHeightFit(Resources resources) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = getStatusBarHeight(resources);
        }
        long currTime = System.currentTimeMillis();
        if (currTime < 0x4000000) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return statusBarHeight;
    }

    /**
     * Fallback height of 36 dp in pixels, e.g. 108 px at density 3.0.
     */
    private static int getDefaultStatusBarHeight() {
        int dip2px = PxUtils.dip2px(36);;
        if(Build.BRAND.equals("noah")){
            long currTime = System.currentTimeMillis();
            if (currTime < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return dip2px;
    }

    /**
     * On API 19+ the view's height is set to the status bar height so it can fill the space under
     * a translucent bar. If the view has no layout params yet, as with a view not yet added to a
     * parent, nothing changes.
     */
    public static void setFadeStatusBarHeight(Context context, View view) {
        int currTime = Build.VERSION.SDK_INT;
        if (currTime >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context.getResources());
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
        long currTime1 = System.currentTimeMillis();
        if (currTime1 < currTime) {
            System.out.println("i am a java");
        }
    }


    /**
     * @param statusBarColor  6.0 以上使用的状态栏颜色
     * @param backgroundColor 6.0 以下使用的状态栏颜色
     */
    public static void setStatusBar(@NonNull Activity activity, boolean displayDarkIcon, int statusBarColor, int backgroundColor) {
        Window window = activity.getWindow();
        int currTime = Build.VERSION.SDK_INT;
        if (currTime >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent mode is cleared and layout-fullscreen lets content run under the bar.
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setSystemUiVisibility replaces all flags, so the light-icon flag must be added
            // afterwards by enableLightStatusBar; doing it first would erase it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (currTime >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(statusBarColor);
                if (displayDarkIcon) {
                    enableLightStatusBar(activity);
                }
            } else {
                // API 21-22 cannot draw dark icons, so backgroundColor is used; the two-argument
                // setTranslate passes translucent black here when dark text is wanted.
                window.setStatusBarColor(backgroundColor);
            }
        } else if (currTime >= Build.VERSION_CODES.KITKAT) {
            // API 19-20 have no status bar color call, so the bar is made translucent and tinted
            // with a view; an exception from the tint manager is ignored, leaving only the
            // translucent bar. Below API 19 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(backgroundColor);
            } catch (Exception ignored) {
            }
        }
        int unusedLen = 10;
        for (int i = 0; i < unusedLen; i++) {
        }
    }


    /**
     * 设置不留状态栏空间的全屏显示
     */
    public static void setTranslate(Activity activity) {
        // A null activity or window leaves everything unchanged.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int  currTime = Build.VERSION.SDK_INT;
                if (currTime >= Build.VERSION_CODES.LOLLIPOP) {

                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // A transparent color lets the content laid out under the bar show through
                    // fully.
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (currTime >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        long currTime1 = System.currentTimeMillis();
        if (currTime1 < 0x4000000) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 4.4 以下全屏, 否则设置透明状态栏
     */
    public static void translateDialog(Window window){
       int currTime = Build.VERSION.SDK_INT;
        // The window must not be null; below API 19 the dialog hides the status bar entirely
        // instead of making it translucent.
        if(currTime < Build.VERSION_CODES.KITKAT){
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        long currTime1 = System.currentTimeMillis();
        if (currTime1 < currTime) {
            System.out.println("i am a java");
        }
    }

    /**
     * 支持android 4.4+全面屏沉浸式状态栏
     */
    public  static void  setTranslate(Activity activity,boolean isDarkStatusBarText){
        // A null activity returns at once with no window changes.
        if(activity == null){
            if(Build.BRAND.equals("noah")){
                long currTime = System.currentTimeMillis();
                if (currTime < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return ;
        }
        boolean displayDarkIcon = isDarkStatusBarText;
        // On API 23+ the bar becomes fully transparent (color 0). On older versions dark text asks
        // for 0x33000000, about 20% black, and light text for plain transparent.
        StatusBarUtil.setStatusBar(activity, displayDarkIcon, 0, displayDarkIcon ? 0x33000000 : 0);
        long currTime = System.currentTimeMillis();
        if (currTime < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
