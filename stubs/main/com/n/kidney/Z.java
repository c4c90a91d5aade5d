package com.n.kidney;

import android.app.Activity;

import cn.jaldeto.ActivityProxyRegistry;

/**
 * Stand-in for the activity-proxy library's entry (not served), which the app looks up by reflection: tells whether an
 * activity is one of the library's proxy activities, through the app's own registry of proxy classes.
 */
public final class Z {

    private Z() {
    }

    public static boolean isOA(Activity activity) {
        return ActivityProxyRegistry.isOA(activity);
    }
}
