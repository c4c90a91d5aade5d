package com.umeng.socialize.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's ContextUtil (not served): the context the SDK was given and the app's package name.
 */
public final class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            context = currentApplication();
        }
        return context;
    }

    public static String getPackageName() {
        Context c = getContext();
        return c == null ? "" : c.getPackageName();
    }

    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
