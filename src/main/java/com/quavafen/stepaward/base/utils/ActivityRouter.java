/*
 * Turns a lookup key into an Intent aimed at an activity class inside the calling app's own
 * package. resolveName gets the name of a checker class from the settings service, loads it by
 * reflection and calls its one-String method to map the key to a class name. Each non-empty answer
 * is kept in a static map, so later lookups for that key skip reflection. createIntent builds on
 * resolveName and returns null when no name comes back.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.ServiceRouter;

import com.obraren.step_obraren.StringDecoder;

public class ActivityRouter {
    /**
     * Static map from key to resolved class name with no synchronization. Only non-empty results
     * are stored, so a lookup that found nothing is tried again on the next call.
     */
    private static HashMap<String, String> classNameCache = new HashMap<>();


    public static Intent createIntent(Context context, String key) {
        String className = resolveName(key);
        Intent intent = null;
        // An empty name leaves the intent null, so callers must check for null before starting it.
        if (!TextUtils.isEmpty(className)) {
            intent = new Intent();
            // The package is taken from the context, so the resolved name must be a class in this
            // app.
            intent.setClassName(context.getPackageName(), className);

        }
        for (int i = 0; i < 10; i++) {
        }
        return intent;
    }

    public static String resolveName(String key) {
        String cachedName = "";
        if (classNameCache.containsKey(key)) {
            cachedName = classNameCache.get(key);

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return cachedName;
        }
        // On every lookup that is not cached, the checker class is loaded and a new instance is
        // made through its no-arg constructor.
        String routerClass = ServiceRouter.getInstance().getSettingsService().getActivityCheckerClassName();
        try {
            Class<?> clazz = Class.forName(routerClass);
            Method method = clazz.getMethod(StringDecoder.decode(""), String.class);
            cachedName = (String) method.invoke(clazz.newInstance(), key);

            // An empty result is returned without being cached.
            if (TextUtils.isEmpty(cachedName)) {
                return "";
            }
            classNameCache.put(key, cachedName);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cachedName;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
        return "";

    }
}
