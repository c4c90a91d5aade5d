/*
 * Switches a window's status bar to dark-icon style through reflected hooks, chosen by what the
 * platform offers. The static block looks up an Activity method taking a boolean, an Activity
 * method taking an int, a LayoutParams field and a View flag constant, once each. A failed lookup
 * leaves its slot null or zero. setStatusBarLight first tries the Activity method. Without it,
 * setLightStatusBarFlag sets a private LayoutParams flag below Android M; from M on, it toggles
 * the View flag on the decor view and then resets the layout field to 0.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowFlagHelper {
    private static Method setLightStatusBarMethod;
    private static Method statusBarTintMethod;
    private static Field layoutFlagsField;
    /**
     * Stays 0 if its lookup fails. setSystemUiLightFlag then changes nothing, because OR with 0
     * and AND with the inverse of 0 leave the value as it was.
     */
    private static int systemUiLightFlag;


    static {
        try {
            statusBarTintMethod = Activity.class.getMethod(StringDecoder.decode(""), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            setLightStatusBarMethod = Activity.class.getMethod(StringDecoder.decode(""), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            systemUiLightFlag = View.class.getField(StringDecoder.decode("")).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the Activity method exists, useLayoutFlag is ignored, and an error during the call is
     * only logged, with no fallback. activity must not be null on either path.
     */
    private static void invokeLightStatusBar(Activity activity, boolean dark, boolean useLayoutFlag) {

        if (setLightStatusBarMethod != null) {
            try {
                setLightStatusBarMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (useLayoutFlag) {
            setLightStatusBarFlag(activity.getWindow(), dark);
        }
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * Writes the field and calls setAttributes only when the value differs, so an unchanged window
     * is not updated again. Does nothing if the field lookup failed.
     */
    private static void applyLayoutFlags(Window window, int layoutFlags) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                int flags = layoutFlagsField.getInt(params);
                if (flags != layoutFlags) {
                    layoutFlagsField.set(params, layoutFlags);
                    window.setAttributes(params);
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Always allows the layout-flag fallback, so devices without the Activity method still get a
     * flag change.
     */
    public static void setStatusBarLight(Activity activity, boolean lightColor) {
        //反射原生方法
        invokeLightStatusBar(activity, lightColor, true);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Reads the bit value from the named field, then sets or clears those bits in the flags field.
     * For example, current 0x10 with bit 0x4 enabled gives 0x14; disabling from 0x14 gives 0x14 &
     * ~0x4 = 0x10, since x ^ -1 equals ~x. Returns true only when the flags changed; an unchanged
     * value or any failure returns false.
     */
    private static boolean setPrivateFlag(WindowManager.LayoutParams attrs, String flagName, boolean enable) {
        try {
            Field flagField = attrs.getClass().getDeclaredField(flagName);
            flagField.setAccessible(true);
            int flagValue = flagField.getInt(attrs);
            Field flagsField = attrs.getClass().getDeclaredField(StringDecoder.decode(""));
            flagsField.setAccessible(true);
            int currentFlags = flagsField.getInt(attrs);
            int newFlags = enable ? currentFlags | flagValue : currentFlags & (flagValue ^ -1);
            if (currentFlags != newFlags) {
                // Only the given attrs object is changed; this method does not call
                // Window.setAttributes.
                flagsField.setInt(attrs, newFlags);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    public static void setLightStatusBarFlag(Window window, boolean dark) {
        // Below Android M the private flag is changed on the window's current attributes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setPrivateFlag(window.getAttributes(), StringDecoder.decode(""), dark);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiLightFlag(decorView, dark);
                // After the view flag is set, the layout field is forced to 0.
                applyLayoutFlags(window, 0);
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private static void setSystemUiLightFlag(View decorView, boolean darkStatus) {
        int ui = decorView.getSystemUiVisibility();
        // The same set-or-clear rule as setPrivateFlag. setSystemUiVisibility is skipped when
        // nothing would change.
        int newUi = darkStatus ? ui | systemUiLightFlag : ui & (systemUiLightFlag ^ -1);
        if (newUi != ui) {
            decorView.setSystemUiVisibility(newUi);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
