package com.alpha.io.util;

import android.app.Activity;

/**
 * Stand-in for the activity-proxy library's activity helper (not served): the work a host activity needs before its
 * onCreate, which is the Android 8.0 orientation fix.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void preCreate(Activity activity) {
        ActivityOrientationFixer.fixOrientation(activity);
    }
}
