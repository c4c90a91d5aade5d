/*
 * Static helpers around PackageManager, activity launching and process information, for this app
 * and for other installed packages. Most lookups catch exceptions and return a neutral value
 * (null, 0, empty string or false) instead of throwing, and the launch helpers report success as a
 * boolean. Installing goes through gotoInstall, which builds an intent with createInstallIntent
 * and hands it to startActivitySafely. getCurProcessName tries several sources in turn. Install
 * time is cached in a static field, and first-launch time is persisted through SharePrefenceUtils.
 */
package com.xm.ark.base.utils.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils {
    /**
     * Zero means not yet read; getUserInstallTime fills it after its first successful lookup.
     */
    private static long sInstallTime = 0;

    /**
     * 创建安装APP的Intent
     *
     * @param context       上下文
     * @param apkFile       安装包文件
     * @return 安装APP的Intent
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(StringDecoder.decode(""));
        //在新任务中打开，并授予读取Uri的权限
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Returns the intent with its flags set but no data, so callers still get a non-null
        // intent when the file is unusable.
        if (context == null || !apkFile.exists() || !apkFile.isFile()) {
            return intent;
        }
        Uri data;
        if (context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile);
        } else {
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, StringDecoder.decode(""));
        return intent;
    }

    /**
     * Any launch failure, such as no matching activity, gives false instead of throwing.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A null context gives null rather than an empty list; packages carrying FLAG_SYSTEM,
     * including updated system apps, are left out.
     */
    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> appList = pkManager.getInstalledPackages(0);
        List<String> res = new ArrayList<String>();
        for (PackageInfo packageinfo : appList) {
            ApplicationInfo appinfo = packageinfo.applicationInfo;
            if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                res.add(packageinfo.packageName);
            }
        }
        return res;
    }

    /**
     * A stored 0 is treated as unset, so the first call records the current time and every later
     * call returns that same stored value.
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils utils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long firstTime = utils.getLong(StringDecoder.decode(""));
        if (firstTime == 0) {
            firstTime = System.currentTimeMillis();
            utils.putLong(StringDecoder.decode(""), firstTime);
        }
        return firstTime;
    }

    public static Drawable getAppIcon(Context context, String pkName) {
        if (context == null || pkName == null) {
            return null;
        }
        try {
            PackageManager pm = context
                    .getPackageManager();
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; both
            // paths fall through to return null.
            Drawable icon = pm.getApplicationInfo(pkName, 0).loadIcon(pm);
            return icon;
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAppIconRes(Context context, String pkName) {
        if (context == null || pkName == null) {
            return 0;
        }
        try {
            PackageManager pm = context
                    .getPackageManager();
            // The id refers to that package's resources, not this app's; 0 means no icon or a
            // failed lookup.
            return pm.getApplicationInfo(pkName, 0).icon;
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppName(Context context, String pkName) {
        String appName = "";
        try {
            PackageManager pm = context
                    .getPackageManager();
            // A null context or an unknown package throws inside the try, so the result is the
            // empty string.
            appName = pm.getApplicationLabel(pm.getApplicationInfo(pkName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static int getAppVersionCode(Context context, String pkName) {
        int version = 0;
        try {
            PackageManager pm = context
                    .getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getAppVersionName(Context context, String pkName) {
        String version = "";
        try {
            PackageManager pm = context
                    .getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            // versionName can be null for a package that declares none, so this may return null
            // rather than "".
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getActivityIcon(componentName);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCurProcessName(Context context) {
        // Sources are tried in order: Application.getProcessName on P and later, then a file path
        // built from this pid, then the running-process list. The reflection fallback runs only
        // when that list is null, and a list with no matching pid gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        try {
            File file = new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""));
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // If readLine returns null, trim throws; the catch moves on to the next source.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = Machine.getSystemService(context, StringDecoder.decode(""), ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } else {
            return getCurrentProcessNameByActivityThread();
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            // The class is loaded without being initialized, and a static no-argument method is
            // called on it; any Throwable, or a result that is not a String, leaves null.
            final Class<?> activityThread = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            declaredMethod = activityThread.getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable throwable) {
        }
        return processName;
    }

    public static Intent getIntentForPkgname(String pkgName, Context context) {
        if (pkgName == null || context == null) {
            return null;
        }
        // Null when the package has no launcher activity or is not installed.
        return context.getPackageManager().getLaunchIntentForPackage(pkgName);
    }

    /**
     * 获取外部sdcard的路径
     */
    public static String getSdcardDir() {
        // Returns the storage root only when the external storage state matches the decoded value,
        // ignoring case; otherwise null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static long getUserInstallTime(Context context) {
        if (sInstallTime != 0) {
            return sInstallTime;
        }

        // On failure nothing is cached, so the next call retries and this call returns 0.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;

            StringDecoder.decode("");
            String installInfo = StringDecoder.decode("") + pi.firstInstallTime + StringDecoder.decode("") + pi.lastUpdateTime;
            sInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sInstallTime;
    }

    /**
     * 跳转到手机浏览器
     *
     * @param context 上下文
     * @param url     连接
     * @return boolean
     */
    public static boolean gotoBrowser(Context context, String url) {
        if (null == url) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean hasHandle = false;
        try {
            // Any failure to start the activity, such as no app handling the URI, results in
            // false.
            context.startActivity(intent);
            hasHandle = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasHandle;
    }

    /**
     * 打开相机，未授权时在Activity中申请权限
     *
     * @param context 上下文
     */
    public static void gotoCamera(Context context) {
        // When permission is missing, the request uses code 1001 and its result goes to that
        // Activity's onRequestPermissionsResult; a non-Activity context does nothing.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{StringDecoder.decode("")}, 1001);
            }
        }
    }

    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * 跳转安装APK
     *
     * @param context 上下文
     * @param apk     安装包文件
     * @return 是否成功启动
     */
    public static boolean gotoInstall(Context context, File apk) {

        Intent intent = createInstallIntent(context, apk);
        // Uses the application context, which is why createInstallIntent sets
        // FLAG_ACTIVITY_NEW_TASK: starting an activity from outside an Activity requires it.
        boolean b = startActivitySafely(context.getApplicationContext(), intent);
        return b;
    }

    /**
     * 跳转拨号
     *
     * @param context 上下文
     */
    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Not wrapped like the other launchers, so a missing handler throws to the caller.
        context.startActivity(intent);
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 判断组件是否为可解析的Activity
     *
     * @param context       上下文
     * @param componentName 组件名
     * @return 是否可解析
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // The intent names an explicit component, so a non-empty result means an activity with
            // that name exists; service or receiver names give false.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            return resolveInfos != null && !resolveInfos.isEmpty();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public static boolean isAppInstall(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {

        }
        // Any lookup failure, including an unknown package, counts as not installed.
        final boolean hasInstall = packageInfo != null;
        return hasInstall;
    }

    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        // resolveActivity returns null when no installed activity handles the decoded URI.
        ComponentName comp = intent.resolveActivity(context.getPackageManager());

        return null != comp;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isOpenUsageState(Context context) {
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        // 以年为单位查询近一年的使用统计
        calendar.add(Calendar.YEAR, -1);
        long newTime = calendar.getTimeInMillis();

        // One-year window ending now; a non-empty result is read as usage access being granted,
        // since without that access the system returns no stats.
        List<UsageStats> stats = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, newTime, endTime);

        boolean isOpen = stats != null && stats.size() > 0;
        return isOpen;
    }

    public static boolean launchApp(Context context, String pkgName) {
        boolean result = true;
        try {
            // A package with no launch intent makes startActivity fail; that is caught and
            // reported as false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * intervalType：时间类型，如：INTERVAL_DAILY（每天）、INTERVAL_WEEKLY（每周）、INTERVAL_MONTHLY（每月）、INTERVAL_YEARLY（每年）
     * startTime：开始时间
     * endTime：结束时间
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int intervalType, long startTime, long endTime) {
        List<UsageStats> queryUsageStats = null;
        try {
            UsageStatsManager mUsageStatsManager = Machine.getSystemService(context, StringDecoder.decode(""), UsageStatsManager.class);
            queryUsageStats = mUsageStatsManager.queryUsageStats(intervalType, startTime, endTime);
        } catch (Exception e) {

        }

        // Null when the service lookup or query throws, which callers must handle apart from an
        // empty list.
        return queryUsageStats;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取Apk应用图标
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo info) {
        // Unlike the package-name overload, nothing is caught here, so exceptions from loadIcon
        // reach the caller.
        if (context != null && info != null) {
            PackageManager pm = context.getPackageManager();
            Drawable apkIcon = info.loadIcon(pm);
            return apkIcon;
        } else {
            return null;
        }
    }

    /**
     * 获取Apk应用的程序名称
     */
    public static String getAppName(Context context, ApplicationInfo info) {
        String label = "";
        if (context != null && info != null) {
            PackageManager pm = context.getPackageManager();
            CharSequence appLabel = info.loadLabel(pm);
            // Guards against a null label so the result is never null.
            label = appLabel != null ? appLabel.toString() : "";
            return label;
        } else {
            return label;
        }
    }

}
