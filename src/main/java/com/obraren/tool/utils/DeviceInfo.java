/*
 * Static helpers that read device, locale and system details, with no instances and no required
 * call order. Three results are kept in static fields after the first successful lookup: the
 * status bar height, the IMEI and the user agent. A failed lookup leaves its field unset, so a
 * later call tries again. The ROM type is worked out from system properties read by reflection on
 * newer API levels, or from a properties file under the system root directory on older ones. Both
 * paths test the same fourteen decoded keys.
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
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfo {

    /**
     * Decoded once at class load and used only by getRomType; romKey5 is searched for as a
     * substring inside romKey4's value rather than looked up as a property name.
     */
    private static final String romKey1 = StringDecoder.decode("");
    private static final String romKey2 = StringDecoder.decode("");
    private static final String romKey3 = StringDecoder.decode("");
    private static final String romKey4 = StringDecoder.decode("");
    private static final String romKey5 = StringDecoder.decode("");
    private static final String romKey6 = StringDecoder.decode("");
    private static final String romKey7 = StringDecoder.decode("");
    private static final String romKey8 = StringDecoder.decode("");
    private static final String romKey9 = StringDecoder.decode("");
    private static final String romKey10 = StringDecoder.decode("");
    private static final String romKey11 = StringDecoder.decode("");
    private static final String romKey12 = StringDecoder.decode("");
    private static final String romKey13 = StringDecoder.decode("");
    private static final String romKey14 = StringDecoder.decode("");

    /**
     * -1 means not yet computed; it stays -1 when the reflective lookup fails, so each later call
     * retries.
     */
    private static int cachedStatusBarHeight = -1;
    /**
     * Empty means nothing is cached; it is filled only when the permission check in getImei
     * passes.
     */
    private static String cachedImei = "";
    /**
     * Null until a call on the main thread reads the WebView user agent successfully.
     */
    private static String cachedUserAgent;

    /***
     * 获取时区名称
     */
    public static String getTimeZoneName() {
        // Arguments false and 0 ask for the standard-time (non-daylight) name in the short style
        // (TimeZone.SHORT), in the default locale.
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    /***
     * 获取所在时区的ID
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /***
     * 获取androidId
     *
     * @param context 上下文
     */
    public static String getAndroidId(Context context) {

        String androidId = null;

        if (context != null) {
            // Returns null when context is null; otherwise the value comes from the secure
            // settings table under a decoded key.
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        return androidId;
    }

    /**
     * 获取IMEI号
     *
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {

        // A cached value is returned before the SDK check, so it is reused on any API level.
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        // On API 29 and above "" is returned without touching the cache.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Android Q 及以上不再获取 imei
            return "";
        }

        String imei = "";
        // Without the permission "" is returned and the cache stays empty, so the check repeats on
        // every call.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager tm = Machine.getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
            // getImei exists from API 26; older devices fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }

            // A null or empty result is stored too, but TextUtils.isEmpty treats it as not cached,
            // so the next call reads again.
            cachedImei = imei;
        }

        return imei;
    }

    /**
     * Calls a two-string static method by reflection, passing the property name and default; for a
     * static method the receiver given to invoke is ignored. Any exception, such as a missing
     * class or method or an invocation failure, yields defaultValue.
     */
    private static String getSystemProperty(final String property, final String defaultValue) {
        try {
            Class clz = Class.forName(StringDecoder.decode(""));
            Method m = clz.getMethod(StringDecoder.decode(""), String.class, String.class);

            return (String) m.invoke(clz, property, defaultValue);

        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 获取SIM卡国家地区，如果获取不到 就获取系统的地区
     *
     * @param context 上下文
     * @return 获取SIM卡国家地区，如果获取不到 就获取系统的地区
     */
    public static String getLocaleCode(Context context) {
        Locale locale = Locale.getDefault();

//        get language and country from sim card
        String localeCode = null;
        try {
            // Any Throwable here is swallowed, leaving localeCode null or empty so the
            // system-locale branch below takes over.
            TelephonyManager telManager = Machine.getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
            if (telManager != null) {
                localeCode = telManager.getSimCountryIso();
                if (localeCode != null && !localeCode.equals("")) {
                    // Combines the default locale's language with the SIM country, both
                    // lowercased; for example language "en" and SIM country "US" are passed as
                    // "en" and "us".
                    localeCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), localeCode.toLowerCase());
                }
            }
        } catch (Throwable t) {
        }
//        get language and country from system
        if (localeCode == null || localeCode.equals("")) {
            localeCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (localeCode == null) {
            localeCode = StringDecoder.decode("");
        }

        return localeCode;
    }

    /**
     * 获取ROM类型
     *
     * @return ROM类型，取值为 1、2、3、5、6
     */
    public static int getRomType() {

        Properties prop = null;

        int romType = 1;

        // API 26 and above. Checks run in the order keys 9–11 (result 3), keys 1–3 (result 2), key
        // 4 containing key 5 or keys 6–8 (result 5), then keys 12–14. If all three of 12–14 are
        // empty the result is 1, otherwise 6. The older branch tests keys 1–3 before 9–11, so a
        // device exposing both groups gives 3 here but 2 there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

            if (TextUtils.isEmpty(getSystemProperty(romKey9, "")) && TextUtils.isEmpty(getSystemProperty(romKey10, "")) &&
                    TextUtils.isEmpty(getSystemProperty(romKey11, ""))) {
                if (TextUtils.isEmpty(getSystemProperty(romKey1, "")) && TextUtils.isEmpty(getSystemProperty(romKey2, "")) &&
                        TextUtils.isEmpty(getSystemProperty(romKey3, ""))) {
                    // romKey4's value is fetched twice, once for the emptiness test and once for
                    // the substring test.
                    if ((!TextUtils.isEmpty(getSystemProperty(romKey4, "")) && getSystemProperty(romKey4, "").contains(romKey5)) ||
                            !TextUtils.isEmpty(getSystemProperty(romKey6, "")) || !TextUtils.isEmpty(getSystemProperty(romKey7, "")) ||
                            !TextUtils.isEmpty(getSystemProperty(romKey8, ""))) {
                        romType = 5;
                    } else if (TextUtils.isEmpty(getSystemProperty(romKey12, "")) && TextUtils.isEmpty(getSystemProperty(romKey13, "")) &&
                            TextUtils.isEmpty(getSystemProperty(romKey14, ""))) {
                        romType = 1;
                    } else {
                        romType = 6;
                    }
                } else {
                    romType = 2;
                }
            } else {
                romType = 3;
            }

        } else {
            FileInputStream inputStream = null;
            try {
                // The file is resolved under Environment.getRootDirectory(), using a decoded name.
                File file = new File(Environment.getRootDirectory(), StringDecoder.decode(""));
                inputStream = new FileInputStream(file);
                prop = new Properties();

                prop.load(inputStream);
                // The first group of present keys wins: 1–3 gives 2; key 4 containing key 5, or
                // any of 6–8, gives 5; 9–11 gives 3; 12, 13 or 14 gives 6; none gives 1.
                if (prop.getProperty(romKey1) != null || prop.getProperty(romKey2) != null ||
                        prop.getProperty(romKey3) != null) {
                    romType = 2;
                } else if ((prop.getProperty(romKey4) != null && prop.getProperty(romKey4).contains(romKey5)) ||
                        prop.getProperty(romKey6) != null || prop.getProperty(romKey7) != null ||
                        prop.getProperty(romKey8) != null) {
                    romType = 5;

                } else if (prop.getProperty(romKey9) != null || prop.getProperty(romKey10) != null ||
                        prop.getProperty(romKey11) != null) {
                    romType = 3;
                } else if (prop.getProperty(romKey12) != null || prop.getProperty(romKey13) != null) {
                    romType = 6;
                } else if (prop.getProperty(romKey14) != null) {
                    romType = 6;
                } else {
                    romType = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or unreadable file returns 1; the finally block still closes the
                // stream first.
                return 1;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (prop != null) {
                        // Drops the loaded entries once the result is known.
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return romType;
    }

    /***
     * 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取UserAgent
     */
    public static String getUserAgent(Context context) {

        if (TextUtils.isEmpty(cachedUserAgent)) {
            // A WebView may only be created on the main thread. Off it, with nothing cached, the
            // method returns null.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    WebView webView = new WebView(context);
                    WebSettings settings = webView.getSettings();
                    cachedUserAgent = settings.getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return cachedUserAgent;
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersion() {

        // When ReflectionHelper.matchesDeviceValue() is true, ReflectionHelper.extractMethodName()
        // is returned in place of Build.VERSION.RELEASE.
        if (ReflectionHelper .matchesDeviceValue()) {
            return ReflectionHelper.extractMethodName();
        }

        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {

        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }

        try {
            // Creates an instance of a class named by a decoded string and reads a decoded field
            // from it. The field's text is parsed as an int resource id, which is then resolved to
            // pixels through the context's resources. Any failure in these steps leaves the cache
            // at -1, and -1 is returned.
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Object obj = c.newInstance();
            String height = c.getField(StringDecoder.decode("")).get(obj).toString();
            int x = Integer.parseInt(height);
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return cachedStatusBarHeight;
    }


}
