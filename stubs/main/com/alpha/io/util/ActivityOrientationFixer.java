package com.alpha.io.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Stand-in for the activity-proxy library's orientation helper (not served). Android 8.0 throws when a translucent
 * activity asks for a fixed orientation: there the host's requested orientation is cleared before onCreate.
 */
public final class ActivityOrientationFixer {

    private ActivityOrientationFixer() {
    }

    public static void fixOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucent(activity)) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    static boolean isTranslucent(Activity activity) {
        TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return attrs.getBoolean(0, false);
        } finally {
            attrs.recycle();
        }
    }
}
