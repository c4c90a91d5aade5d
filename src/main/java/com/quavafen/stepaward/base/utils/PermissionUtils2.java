/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change that. isNotificationEnabled picks a check by API level: below KitKat it assumes yes, from
 * KitKat up to before N it calls AppOpsManager's check method by reflection, and from N it asks
 * NotificationManagerCompat. openAppSettings builds one Intent whose action and extras depend on
 * isTargetModel and the API level. The reflected method and field names are decoded once in the
 * static block.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 通知权限公共类 */
public class PermissionUtils2 {
    /**
     * Name of the AppOpsManager field that holds the op code passed to the check method.
     */
    private static final String opModeField;
    /**
     * Name of the public AppOpsManager method looked up with parameters (int, int, String).
     */
    private static final String appOpsCheckMethod;

    static {
        appOpsCheckMethod = StringDecoder.decode("");

        opModeField = StringDecoder.decode("");
    }

    /**
     * 检测是否开启通知
     *
     * @param context
     * @return true 为开启，反之。
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            boolean result = false;
            AppOpsManager mAppOps =
                    Machine.getSystemService(context, StringDecoder.decode(""), AppOpsManager.class);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = AppOpsManager.class;
                Class[] argsType = new Class[] {int.class, int.class, String.class};
                // getMethod finds only public methods, while getDeclaredField also reaches
                // non-public fields; if either is missing it throws, and the catch below turns
                // that into false.
                Method checkOp = appOpsClass.getMethod(appOpsCheckMethod, argsType);
                Field field = appOpsClass.getDeclaredField(opModeField);
                // The field is read as a static, so the Integer.class argument is ignored; the op
                // code, uid and package name are then passed in that order.
                int value = (int) field.get(Integer.class);
                int mode = (int) checkOp.invoke(mAppOps, value, uid, pkg);
                result = mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        } else {
            boolean areNotificationsEnabled =
                    NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return areNotificationsEnabled;
        }
    }

    /**
     * 按机型和系统版本跳转到对应的设置页面
     *
     * @param context 上下文对象
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();

        // NEW_TASK lets startActivity work when context is an application or service context
        // rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The special model and the oldest versions instead open a screen addressed by a Uri built
        // from the package name.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(""));
            Uri uri = Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(
                    StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { // android 5.1-7.1
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(
                    StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else { // 其他
            intent.setAction(StringDecoder.decode(""));
            Uri uri = Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null);
            intent.setData(uri);
        }
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 是否是需要特殊处理的目标机型
     */
    public static boolean isTargetModel() {

        boolean equals = StringDecoder.decode("").equals(android.os.Build.MODEL);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return equals;
    }
}
