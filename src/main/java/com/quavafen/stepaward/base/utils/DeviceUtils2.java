/*
 * Static device helpers. getNetworkType labels the active connection. isNetworkConnected reports
 * whether it is connected. getStatusBarHeight reads a resource id by reflection and caches the
 * pixel height, which adaptViewHeight then applies to a view. getRomType classifies the ROM by
 * which system properties exist: on SDK above 25 it reads them through getSystemProperty, and on
 * older SDKs it reads a properties file under the system root. Most helpers catch and print
 * failures and fall back to "", -1 or 1, but isNetworkConnected catches only NoSuchFieldError.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 设备相关工具类
 */
public class DeviceUtils2 {

    /**
     * The property names are decoded once at class load and used by both branches of getRomType.
     */
    private static final String romPropKeyPrimary = StringDecoder.decode("");

    private static final String romPropKeySecondary = StringDecoder.decode("");

    private static final String romPropKeyTertiary = StringDecoder.decode("");

    private static final String romPropKeyName = StringDecoder.decode("");

    /**
     * This is a substring that the value of romPropKeyName must contain for getRomType to return 5
     * through that key.
     */
    private static final String romPropValueMarker = StringDecoder.decode("");

    private static final String romPropKeyQuaternary = StringDecoder.decode("");

    private static final String romPropKeyQuinary = StringDecoder.decode("");

    private static final String romPropKeySenary = StringDecoder.decode("");

    private static final String romPropKeySeptenary = StringDecoder.decode("");

    private static final String romPropKeyOctonary = StringDecoder.decode("");

    private static final String romPropKeyNonary = StringDecoder.decode("");

    private static final String romPropKeyDenary = StringDecoder.decode("");

    private static String emptyCache = "";

    /**
     * -1 means the height is not yet known or the lookup failed. Any other value, including 0, is
     * returned without recomputing.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * 返回网络状态
     *
     * @param context 上下文对象
     * @return 网络状态，没有可用网络时返回空字符串
     */
    public static String getNetworkType(Context context) {

        // "" stays the result when there is no active network or when the lookup throws. A null
        // ConnectivityManager would fail on the next call, and the catch below turns that into "".
        String netType = "";
        try {

            ConnectivityManager connectivityManager = Machine.getSystemService(context, StringDecoder.decode(""), ConnectivityManager.class);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {

                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    netType = StringDecoder.decode("");
                } else if (activeNetworkInfo

                        .getType() == ConnectivityManager.TYPE_MOBILE) {

                    // Mobile subtypes fall into three labels: EDGE, GPRS, CDMA, 1xRTT and iDEN;
                    // UMTS, EVDO 0/A and the HSPA family; and every other subtype, LTE included,
                    // through default.
                    switch (activeNetworkInfo.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = StringDecoder.decode("");
                            break;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            netType = StringDecoder.decode("");
                            break;

                        default:
                            netType = StringDecoder.decode("");
                            break;
                    }
                } else {
                    // Any active connection that is neither Wi-Fi nor mobile gets this label.
                    netType = StringDecoder.decode("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文对象
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {

        if (cachedStatusBarHeight != -1) {

            return cachedStatusBarHeight;
        }
        try {

            // Loads a class reflectively, creates an instance and reads a public field whose value
            // is a resource id. getDimensionPixelSize then turns that id into pixels for the
            // current display.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));

            Object obj = clazz.newInstance();

            Field field = clazz.getField(StringDecoder.decode(""));

            // The field value goes through toString and parseInt, so any field whose string form
            // is an integer works.
            int x = Integer.parseInt(field.get(obj).toString());

            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            // On failure the cache stays -1, so the next call retries.
            e.printStackTrace();
        }
        return cachedStatusBarHeight;
    }

    // 根据系统属性判断ROM类型，返回 1、2、3 或 5；
    // SDK 25 及以下从系统根目录下的属性文件读取
    public static int getRomType() {

        // N_MR1 is API 25, so this branch covers API 26 and above. Here the groups are tested in
        // the order 3, 2, 5, and a ROM with keys from several groups gets the first match.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getSystemProperty(romPropKeySeptenary, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyOctonary, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romPropKeyNonary, ""))) {
                return 3;
            } else if (!TextUtils.isEmpty(getSystemProperty(romPropKeyPrimary, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romPropKeySecondary, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romPropKeyTertiary, ""))) {
                return 2;
            } else if ((!TextUtils.isEmpty(getSystemProperty(romPropKeyName, "")) &&
                            getSystemProperty(romPropKeyName, "").contains(romPropValueMarker)) ||
                    !TextUtils.isEmpty(getSystemProperty(romPropKeyQuaternary, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romPropKeyQuinary, "")) ||
                    !TextUtils.isEmpty(getSystemProperty(romPropKeySenary, ""))) {
                return 5;
            }
            return 1;
        } else {
            FileInputStream fis = null;
            Properties prop = null;
            try {

                // SDK 25 and below read a file in Environment.getRootDirectory() instead of
                // calling getSystemProperty.
                fis = new FileInputStream(new File(Environment
                        .getRootDirectory(), StringDecoder.decode("")));

                prop = new Properties();

                prop.load(fis);

                // This branch tests for presence (non-null), so a key with an empty value still
                // counts. The order here is 2, 5, 3, so a ROM with keys from several groups can
                // get a different type than on newer SDKs.
                if (prop.getProperty(romPropKeyPrimary) != null ||
                        prop.getProperty(romPropKeySecondary) != null ||
                        prop.getProperty(romPropKeyTertiary) != null) {

                    return 2;

                } else if ((prop.getProperty(romPropKeyName) != null
                                && prop.getProperty(romPropKeyName).contains(romPropValueMarker))
                        || prop.getProperty(romPropKeyQuaternary) != null
                        || prop.getProperty(romPropKeyQuinary) != null
                        || prop.getProperty(romPropKeySenary) != null) {

                    return 5;

                } else if (prop.getProperty(romPropKeySeptenary) != null ||
                        prop.getProperty(romPropKeyOctonary) != null || prop.getProperty(romPropKeyNonary) != null) {

                    return 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // finally also runs after the returns inside try, closing the stream and clearing
                // prop in every case.
                try {

                    if (fis != null) {

                        fis.close();
                    }
                    if (null != prop) {

                        prop.clear();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // 1 is returned when no group matched or when the file could not be read or parsed.
            return 1;
        }
    }

    /**
     * 把 view 的高度设为状态栏高度
     *
     * @param context
     * @param view
     */
    public static void adaptViewHeight(Context context, View view) {

        // Devices below KITKAT (API 19) are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // If the status bar lookup failed this is -1, the same value as
            // LayoutParams.MATCH_PARENT, so the view would take its parent's height.
            int statusBarHeight = getStatusBarHeight(context);
            // A view without layout params, for example one not yet added to a parent, is not
            // changed.
            if (layoutParams != null) {

                layoutParams.height = statusBarHeight;

                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return 当前网络已连接时返回 true
     */
    public static boolean isNetworkConnected(Context context) {

        // A null context returns false without touching any service.
        if (context != null) {
            // Only NoSuchFieldError is caught here; other exceptions reach the caller.
            try {
                ConnectivityManager connectivity = Machine.getSystemService(context.getApplicationContext(), StringDecoder.decode(""), ConnectivityManager.class);
                if (connectivity != null) {
                    // 获取当前活动的网络信息
                    NetworkInfo info = connectivity.getActiveNetworkInfo();

                    // An active network alone is not enough; it must also report isConnected.
                    if (info != null && info.isConnected()) {

                        return true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * 获得系统属性
     *
     * @param key          key
     * @param defaultValue 备用默认值
     * @return 属性值，出现异常时返回默认值
     */
    private static String getSystemProperty(String key, String defaultValue) {
        // defaultValue is kept whenever reflection or the call throws, because the empty catch
        // swallows the error.
        String value = defaultValue;
        try {

            Class<?> c = Class.forName(StringDecoder.decode(""));

            // The method is looked up with two String parameters.
            Method get = c.getMethod(StringDecoder.decode(""), String.class,
                    String.class);

            // The Class object is passed as the invoke target. That only works if the method is
            // static; otherwise invoke throws, the exception is swallowed and defaultValue is
            // returned.
            value = (String) (get.invoke(c, key, defaultValue));

        } catch (Exception e) {

        }
        return value;
    }
}
