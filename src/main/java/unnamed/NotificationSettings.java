/*
 * Checks whether the app may post notifications and opens the matching system settings screen.
 * isNotificationEnabled picks one of three strategies by API level and uses reflection on
 * AppOpsManager from API 19 up to 23. openNotificationSettings builds an Intent whose action and
 * payload depend on isSpecificModel and the API level, then starts it. The reflection names are
 * decoded once, when the class loads.
 */
package unnamed;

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

/**
 * 负责检测通知栏权限和跳转通知栏
 */
public class NotificationSettings {
    /**
     * Name of the AppOpsManager method invoked reflectively; it must take (int, int, String) and
     * return an Integer.
     */
    private static final String checkOpMethodName = StringDecoder.decode("");
    /**
     * Name of the static AppOpsManager field read to get the op code passed as the first argument.
     */
    private static final String opPostNotificationField = StringDecoder.decode("");

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // AppOpsManager does not exist before API 19, so the check is skipped and notifications
        // are reported as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            for (int i = 0; i < 10; i++) {
            }
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager appOps = Machine.getSystemService(context, StringDecoder.decode(""), AppOpsManager.class);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            int result;
            try {
                @SuppressLint("DiscouragedPrivateApi") Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethodName, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opPostNotificationField);
                // The field is static, so the argument to get is ignored. The call passes the op
                // code, the app uid and the package name.
                result = ((Integer) checkOpNoThrowMethod.invoke(appOps, (Integer) opPostNotificationValue.get(Integer.class), uid, pkg));
            } catch (Exception e) {
                e.printStackTrace();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // Any reflection failure, such as a missing method or field, reports notifications
                // as disabled.
                return false;
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // Zero is AppOpsManager.MODE_ALLOWED, and every other mode counts as disabled.
            return result == 0;
        } else {
            boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            for (int i = 0; i < 10; i++) {
            }
            return isEnabled;
        }
    }


    /**
     * 跳转到app内的通知设置
     */
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        // Lets the call work from a non-Activity context, which throws without this flag.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 判断是否是指定机型,特殊处理
        if (isSpecificModel()) {
            localIntent.setAction(StringDecoder.decode(""));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0以上
            localIntent.setAction(StringDecoder.decode(""));
            localIntent.putExtra(StringDecoder.decode(""), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringDecoder.decode(""));
            localIntent.putExtra(StringDecoder.decode(""), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringDecoder.decode(""));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        }
        // Nothing checks that an activity resolves this intent, so an ActivityNotFoundException
        // reaches the caller.
        context.startActivity(localIntent);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 判断是否是指定机型,单独处理通知打开跳转
     */
    public static boolean isSpecificModel() {
        // Exact, case-sensitive match of the whole Build.MODEL string against one decoded value.
        boolean isXiaoMi = StringDecoder.decode("").equals(Build.MODEL);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isXiaoMi;
    }
}
