/*
 * Keeps a weak reference to the last resumed activity so the activity is not held in memory.
 * getResumedActivity returns null before any onResume or once the activity has been collected.
 */
package com.xm.ark.standard;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 合规检查时需要知道的当前页面
 */
public final class StandardActivityHelper {

    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private StandardActivityHelper() {
    }

    public static void onResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public static Activity getResumedActivity() {
        return resumed.get();
    }
}
