/*
 * Collects package name, version name and code, install and update times, and target SDK into a
 * JSON object, read from the app's own PackageInfo. A lookup or JSON failure is printed, and the
 * object is still returned with whatever was put before the failure, never null.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 */
public class AppInfoUtils {

    /**
     * @return 包名、版本、安装与更新时间
     */
    public static JSONObject getAppInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("packageName", packageInfo.packageName);
            info.put("versionName", packageInfo.versionName);
            // versionCode is read as the int field, and the two times are milliseconds since the
            // epoch as PackageInfo reports them.
            info.put("versionCode", packageInfo.versionCode);
            info.put("firstInstallTime", packageInfo.firstInstallTime);
            info.put("lastUpdateTime", packageInfo.lastUpdateTime);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A missing applicationInfo records targetSdk as 0.
            info.put("targetSdk", applicationInfo != null ? applicationInfo.targetSdkVersion : 0);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
