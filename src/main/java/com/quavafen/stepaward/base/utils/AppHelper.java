/*
 * Static helpers for Android process, package, activity and notification work. Package queries go
 * through PackageManager, and getNonSystemPackages uses isSystemApp as its filter. When launchApp
 * or startActivitySafely fails to start an activity, it returns false and logs a stack trace
 * rather than throwing. openDataUri hands its intent to startActivitySafely.
 * getTopActivityClassName and showNotification fetch their system services through
 * Machine.getSystemService, and no method keeps state in fields between calls.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import cn.obraren.company.base.R;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 应用相关帮助类
 */

public class AppHelper {

    /**
     * 获取当前进程的名称
     */
    public static String getCurrentProcessName(Context context) {
        String processName = AppUtils.getCurProcessName(context);
        if (Long.valueOf(65536) * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return processName;
    }

    /**
     * 获取所有非系统应用
     */
    public static List<PackageInfo> getNonSystemPackages(Context context) {
        List<PackageInfo> result = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // Each package is requested with its activities and services, and the list is then
            // filtered in place.
            List<PackageInfo> pkgAppsList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            for (int index = 0; index < pkgAppsList.size();index++) {
                // After a removal the next entry shifts into the current slot, so index steps back
                // to check it. For example, removing sys from [a, b, sys, c] re-checks position 2,
                // which now holds c.
                if (isSystemApp(pkgAppsList.get(index))){
                    pkgAppsList.remove(index);
                    index--;
                }
            }

            // addAll runs only after the whole loop, so a failure anywhere before it returns an
            // empty list.
            result.addAll(pkgAppsList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("i am a java");
        }
        return result;
    }

    public static String getVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            // For an unknown package getPackageInfo throws, and the empty default is returned
            // instead.
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionName;
    }

    public static boolean isSystemApp(PackageInfo pInfo) {
        // A package counts as system when it is built in or is an updated copy of a built-in app.
        // FLAG_SYSTEM is bit 0, so the == 1 test matches it.
        boolean isSysApp = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
        isSysApp = isSysApp || (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("i am a java");
        }
        return isSysApp;
    }

    public static boolean launchApp(Context context, String pkgName) {
        boolean isLaunchSucc = true;
        try {
            // Any exception from looking up or starting the launch intent makes the method return
            // false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            isLaunchSucc = false;
        }
        for (int i =0; i<10;i++){}
        return isLaunchSucc;
    }

    public static void openDataUri(String uri, Context context) {
        String prefix = StringDecoder.decode("");
        Intent dataUri = new Intent();
        dataUri.setAction(StringDecoder.decode(""));
        dataUri.setDataAndType(Uri.parse(prefix + uri), StringDecoder.decode(""));
        // NEW_TASK lets the start succeed when context is not an Activity, such as an application
        // context.
        dataUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, dataUri);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static String getTopActivityClassName(Context context) {
        // Stays null when no task list, or an empty one, is returned.
        String activityClassName = null;
        ActivityManager activityManager = Machine.getSystemService(context, StringDecoder.decode(""), ActivityManager.class);
        // Only the first ten tasks are inspected.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(10);
        final String packageName = context.getPackageName();
        if (taskInfoList != null && !taskInfoList.isEmpty()) {
            int mIndex = 0;
            // Picks the first task whose top or base activity belongs to this app. If none match,
            // mIndex stays 0 and the first task's top activity is reported. For example, tasks
            // [other, ours] give index 1.
            for (int i = 0, size = taskInfoList.size(); i < size; i++) {
                ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(i);
                if (taskInfo.topActivity.getPackageName().equals(packageName)
                        || taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    mIndex = i;
                    break;
                }
            }
            activityClassName = taskInfoList.get(mIndex).topActivity.getClassName();
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return activityClassName;
    }

    /**
     * 手机启动activity
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Exceptions become a false result, so callers must check the return value rather than
            // catch.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            for (int i =0; i<10;i++){}
            return false;
        }
        if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Posts a high-priority, auto-cancelling notification tagged with the app name and fixed id
     * 65670, then cancels it from a background thread about two seconds later. Because the tag and
     * id are fixed, a second call replaces the first notification, and the first call's cancel
     * thread can remove the new one early.
     */
    public static void showNotification(@DrawableRes int icon, final Context context, String title, String content) {
        // Any exception while fetching the service, building or posting is swallowed silently, and
        // in that case no cancel thread starts.
        try {
            final NotificationManager notificationManager = Machine.getSystemService(context, StringDecoder.decode(""), NotificationManager.class);

            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            String appName = context.getString(R.string.app_name);
            notificationManager.notify(appName, 65670, notification);
            PushAutoTrackHelper.onNotify(notificationManager, appName, 65670, notification);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the stack trace is printed and the cancel
                        // runs at once.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                    if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }).start();

        } catch (Exception e) {
        }
        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("i am a java");
        }
    }
}
