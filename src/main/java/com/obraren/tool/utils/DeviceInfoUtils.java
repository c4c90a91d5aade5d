/*
 * Static helpers that read device, ROM and locale details from Android framework APIs, system
 * properties and a properties file under the system root directory. The IMEI, status bar height
 * and WebView user agent are cached in static fields, so the first successful read is reused for
 * the life of the process, while failed or empty reads are retried on the next call. getRomType
 * classifies the ROM through the private getSystemProperty on API levels above 25, and by parsing
 * that file on older ones. getUserAgent only fills its cache when called on the main thread.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.ResourceStrings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 设备信息工具：Imei、状态栏高度、ROM 类型、系统版本、时区、user agent 等字段
 */
public class DeviceInfoUtils {

    /**
     * Keys probed by getRomType, grouped by the code they produce: A to C give 2, D (with its
     * value check) and E to G give 5, H to J give 3, K to M give 6.
     */
    private static final String romPropKeyA = ResourceStrings.decode("");
    private static final String romPropKeyB = ResourceStrings.decode("");
    private static final String romPropKeyC = ResourceStrings.decode("");
    private static final String romPropKeyD = ResourceStrings.decode("");
    /**
     * Substring that must appear in the value of romPropKeyD; a non-empty value alone is not
     * enough.
     */
    private static final String romPropValueD = ResourceStrings.decode("");
    private static final String romPropKeyE = ResourceStrings.decode("");

    private static final String romPropKeyF = ResourceStrings.decode("");
    private static final String romPropKeyG = ResourceStrings.decode("");
    private static final String romPropKeyH = ResourceStrings.decode("");
    private static final String romPropKeyI = ResourceStrings.decode("");
    private static final String romPropKeyJ = ResourceStrings.decode("");
    private static final String romPropKeyK = ResourceStrings.decode("");
    private static final String romPropKeyL = ResourceStrings.decode("");
    private static final String romPropKeyM = ResourceStrings.decode("");
    /**
     * An empty value means not yet read, so an empty or null result from TelephonyManager is never
     * kept and is fetched again next time.
     */
    private static String imei = "";


    /**
     * 获取Imei,需要权限
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // A cached value is returned without checking the permission again.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        // From API 29 on, returns empty without touching TelephonyManager and caches nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return "";
        }

        // If the permission is not granted, the call falls through to return empty and the next
        // call retries.
        if (ContextCompat.checkSelfPermission(context, ResourceStrings.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ResourceStrings.decode(""));
            // getImei exists from API 26; older levels use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            return imei;
        }
        return "";
    }

    /**
     * 状态栏高度缓存
     */
    private static int cachedDimension = -1;

    /**
     * 获取状态栏高度，结果缓存以避免重复反射
     */
    public static int getStatusBarHeight(Context context) {
        // -1 marks "not computed"; a failed lookup leaves it at -1, so every later call retries
        // and returns -1.
        if (cachedDimension != -1) {
            // 已缓存
            return cachedDimension;
        }

        try {
            // Loads a class by name, creates it with its no-arg constructor, parses one public
            // field as a resource id and converts that dimension to pixels; any failure, including
            // a NumberFormatException, is logged.
            Class<?> c = Class.forName(ResourceStrings.decode(""));
            Object obj = c.newInstance();
            Field field = c.getField(ResourceStrings.decode(""));
            int x = Integer.parseInt(field.get(obj).toString());
            cachedDimension = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedDimension;
    }


    /**
     * 根据系统属性判断 ROM 类型
     */
    public static int getRomType() {
        // Every branch below assigns a value, so callers receive 1, 2, 3, 5 or 6.
        int rom = -1;
        // rom 类型判断
        if (Build.VERSION.SDK_INT > 25) {
            // This path checks the 3 group first, so a device with both romPropKeyA and
            // romPropKeyH set gets 3 here but 2 on the file path, which checks A to C first.
            if (!TextUtils.isEmpty(getSystemProperty(romPropKeyH, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyI, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyJ, "")))
                rom = 3;
            else if (!TextUtils.isEmpty(getSystemProperty(romPropKeyA, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyB, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyC, "")))
                rom = 2;
            else if ((!TextUtils.isEmpty(getSystemProperty(romPropKeyD, ""))
                    && getSystemProperty(romPropKeyD, "").contains(romPropValueD))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyE, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyF, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyG, "")))
                rom = 5;
            else if (!TextUtils.isEmpty(getSystemProperty(romPropKeyK, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyL, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyM, "")))
                rom = 6;
            else
                rom = 1;
        } else {
            // For API 25 and below, properties are parsed from a file; a missing or unreadable
            // file lands in the catch and yields 1.
            Properties prop = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), ResourceStrings.decode("")));
                prop = new Properties();
                prop.load(fis);
                // Here a key counts if it is present at all, even with an empty value, unlike the
                // API 26+ path, which needs a non-empty value.
                if (prop.getProperty(romPropKeyA) != null
                        || prop.getProperty(romPropKeyB) != null
                        || prop.getProperty(romPropKeyC) != null)
                    rom = 2;
                else if ((prop.getProperty(romPropKeyD) != null
                        && prop.getProperty(romPropKeyD).contains(romPropValueD))
                        || prop.getProperty(romPropKeyE) != null
                        || prop.getProperty(romPropKeyF) != null
                        || prop.getProperty(romPropKeyG) != null)
                    rom = 5;
                else if (prop.getProperty(romPropKeyH) != null
                        || prop.getProperty(romPropKeyI) != null
                        || prop.getProperty(romPropKeyJ) != null)
                    rom = 3;
                else if (prop.getProperty(romPropKeyK) != null
                        || prop.getProperty(romPropKeyL) != null
                        || prop.getProperty(romPropKeyM) != null) {
                    rom = 6;
                } else {
                    rom = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                rom = 1;
            } finally {
                // Closes the stream and empties the Properties; an IOException from close is only
                // logged and the chosen rom stays.
                try {
                    if (null != fis) {
                        fis.close();
                    }
                    if (null != prop) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rom;
    }

    /**
     * os version
     */
    public static String getOsVersion() {
        String version;
        // RomDetector decides whether a vendor version string replaces the plain Android release.
        if (RomDetector.isCustomRom()) {
            version = RomDetector.getCustomRomVersion();
        } else {
            version = Build.VERSION.RELEASE;
        }
        return version;
    }

    /**
     * 设备品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * android id
     */
    public static String getAndroidId(Context context) {
        // A null context gives null instead of throwing.
        return context != null ? Settings.Secure.getString(context.getContentResolver(), ResourceStrings.decode("")) : null;
    }

    /**
     * 用户时区 ID
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 时区简称（非夏令时）
     */
    public static String getTimeZoneName() {
        // false asks for the standard-time abbreviation even while daylight saving is in effect.
        return TimeZone.getDefault().getDisplayName(false, java.util.TimeZone.SHORT);
    }

    /**
     * 手机机型
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统参数，失败时返回默认值
     */
    private static String getSystemProperty(String key, String defaultValue) {
        // Calls a static two-string getter on a class loaded by name; the receiver passed to
        // invoke is not needed for a static method. Any reflection failure returns defaultValue.
        String value = defaultValue;
        try {
            Class c = Class.forName(ResourceStrings.decode(""));
            value = (String) (c.getMethod(ResourceStrings.decode(""), String.class, String.class)).invoke(c, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
        return value;
    }


    /**
     * 用户代理
     */
    private static String userAgent;

    /**
     * 获取设备的webview的userAgent
     */
    public static String getUserAgent(Context context) {

        // Empty or null means not yet read, so a failed attempt is retried on the next call.
        if (TextUtils.isEmpty(userAgent)) {
            /**
             * Looper.getMainLooper()主Looper，通常获取的就是主线程的Looper，即UiThread的Looper
             * Looper.myLooper()根据调用线程返回对应的Looper，如果不存在则返回null
             */
            if (Looper.getMainLooper() == Looper.myLooper()) {//判断当前线程是否UI
                try {
                    // A throwaway WebView is built only to read its default user agent string.
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userAgent;

    }

    /**
     * 根据SIM卡国家码或系统语言地区获取地区编号
     */
    public static String getRegionCode(final Context ctx) {
        // Region is language plus SIM country when a SIM country is available, otherwise language
        // plus locale country.
        String ret = null;
        Locale locale = Locale.getDefault();
        try {
            // Errors from TelephonyManager are swallowed by the Throwable catch so the locale
            // fallback still runs.
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(ResourceStrings.decode(""));
            if (tm != null) {
                ret = tm.getSimCountryIso();
                // Both parts are lowercased; for device language "en" and SIM country "US" the
                // format receives "en" and "us".
                if (ret != null && !ret.equals("")) {
                    ret = String.format(ResourceStrings.decode(""), locale.getLanguage().toLowerCase(), ret.toLowerCase());
                }
            }
        } catch (Throwable e) {
            // 获取失败时使用系统语言地区
        }
        // Reached when TelephonyManager is null, the SIM country is empty or null, or an error was
        // thrown.
        if (ret == null || ret.equals("")) {
            ret = String.format(ResourceStrings.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (ret == null) {
            ret = ResourceStrings.decode("");
        }
        return ret;
    }
}
