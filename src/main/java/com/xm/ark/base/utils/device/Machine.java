/*
 * Static helpers that read device, app, network, telephony, location and display facts from
 * Android system services and settings, returning empty strings, zero, false or null when a read
 * fails or a permission is missing. Android ID, MAC, IMEI, install time, location and the tablet
 * flag are kept in static fields once resolved, so later calls return the stored value instead of
 * querying again. Every system service lookup goes through the generic getSystemService helper,
 * which tries the service name first and then the class. The Android ID readers consult the module
 * scene-ad service for a debug override and a disable flag. The user-agent getters return values
 * only after the background task started by initUserAgent has finished.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * des：设备信息
 */
public class Machine {
    /**
     * Null means not yet resolved. An empty string is stored when the read gives nothing or the
     * API level is Q or higher, so later calls stop retrying.
     */
    private static String sImei = null;
    /**
     * Shared by getAndroidId and getDeviceAndroidId. Once it is non-null, both return it before
     * they check the disable flag.
     */
    private static String sAndroidId;
    /**
     * Set only when the version-specific lookup returns non-null. An empty string from the
     * interface scan is stored too.
     */
    private static String sMac = null;
    /**
     * Filled on a worker thread by initUserAgent, together with sUserAgentHttp. Both stay null
     * until that task completes, or for good if the task throws.
     */
    private static String sUserAgentWeb;
    private static String sUserAgentHttp;
    /**
     * Set as soon as the task is scheduled, not when it finishes, so a task that fails is never
     * rescheduled.
     */
    private static boolean sHasGetUA;
    /**
     * Holds {longitude, latitude} in that order.
     */
    private static double[] sLocation;
    /**
     * Zero means unset. A failed lookup stores 0, so the next call tries again.
     */
    private static long         sfirstInstallTime;
    private static boolean sIsTablet;
    /**
     * Guards sIsTablet: once this is true, the stored flag is returned without reading the
     * configuration again.
     */
    private static boolean sCheckTablet;
    /**
     * 系统版本是否不低于 API 19
     */
    public static final boolean  IS_SDK_ABOVE_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * 根据 Build.MANUFACTURER 判断<br>
     */
    public static boolean isHwPhone() {
        // A null manufacturer falls back to a decoded default so that the comparison below never
        // sees null.
        String phoneManufacture = "";
        if (Build.MANUFACTURER == null) {
            phoneManufacture = StringDecoder.decode("");
        } else {
            phoneManufacture = Build.MANUFACTURER.trim();
        }
        // True when the trimmed manufacturer equals either of two decoded names, ignoring case.
        return StringDecoder.decode("").equalsIgnoreCase(phoneManufacture) ||
                StringDecoder.decode("").equalsIgnoreCase(phoneManufacture);
    }

    /**
     * Reads the global setting only on a matching manufacturer. Only the value 1 counts as on, and
     * a missing setting is logged and treated as off.
     */
    public static boolean isOpenHwShare(Context mContext) {
        if (!isHwPhone()) {
            return false;
        }
        try {
            int mode = Settings.Global.getInt(mContext.getContentResolver(),
                    StringDecoder.decode(""));
            if (mode == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 版本名称<br>
     */
    public static String buildVersion(Context ctx) {
        // Stays empty when the package lookup throws. The versionName read from the package info
        // can itself be null.
        String version = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 版本号<br>
     */
    public static int buildVersionCode(Context ctx) {

        // Stays 0 when the package lookup throws.
        int vCode = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            vCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vCode;
    }

    /**
     * 按服务名取系统服务；名字（隐藏的）找不到服务时按类型取
     */
    public static <T> T getSystemService(Context context, String name, Class<T> type) {
        // If the name resolves to a different service type, type.cast throws ClassCastException.
        // The lookup by class runs only when the name gives null.
        Object service = context.getSystemService(name);
        return service != null ? type.cast(service) : context.getSystemService(type);
    }

    /**
     * 网络连接类型：Wifi、2g、3g、4g、other...<br>
     */
    public static String buildNetworkState(Context ctx) {
        // Stays empty when there is no active network, and also on any exception, for example a
        // null ConnectivityManager.
        String netState = "";
        try {
            ConnectivityManager cm = getSystemService(ctx, StringDecoder.decode(""), ConnectivityManager.class);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netState = StringDecoder.decode("");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes collapse into three labels plus a default. Any subtype not
                    // listed below, including newer ones, takes the default label.
                    switch (networkInfo.getSubtype()) {
                        // GPRS and EDGE share one label.
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netState = StringDecoder.decode("");
                            break;
                        // The UMTS, CDMA, HSPA-family, EVDO, eHRPD, 1xRTT, iDEN and TD-SCDMA
                        // subtypes share a second label.
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            netState = StringDecoder.decode("");
                            break;
                        // LTE has its own label.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netState = StringDecoder.decode("");
                            break;
                        default:
                            netState = StringDecoder.decode("");
                            break;
                    }
                } else {
                    // Active networks that are neither wifi nor mobile get a separate label.
                    netState = StringDecoder.decode("");
                }
            }
        } catch (Exception e) {

        }
        return netState;
    }

    /**
     * 获取Android Id<br>
     * <p>
     * not guarantee that this value will be constant:for example, the value would be changed when a device is factory reset;
     */
    public static String getAndroidId(Context mContext) {

        // In debug mode a per-product test id from AndroidIdUtils wins, even over a stored value,
        // and it is never written to the cache.
        IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        if (iModuleSceneAdService != null && iModuleSceneAdService.isDebug()) {
            String testAndroidId = AndroidIdUtils.getAndroidId(mContext, iModuleSceneAdService.getPrdId());
            if (!TextUtils.isEmpty(testAndroidId)) {
                return testAndroidId;
            }
        }

        if (sAndroidId != null) {
            return sAndroidId;
        }

        // When the flag is set, returns empty and leaves the cache untouched.
        if (iModuleSceneAdService.isDisableAndroidId()) {
            return "";
        }
        // getDeviceAndroidId already writes sAndroidId itself. This branch repeats the assignment
        // only for non-empty values.
        String androidID = getDeviceAndroidId(mContext);
        if (!TextUtils.isEmpty(androidID)) {
            sAndroidId = androidID;
        }
        return androidID;
    }

    /**
     * 获取本机Android Id<br>
     */
    public static String getDeviceAndroidId(Context mContext) {
        // Has no debug override. A stored value is returned even when the disable flag is on.
        if (sAndroidId != null) {
            return sAndroidId;
        }

        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
            return "";
        }

        // A null context leaves sAndroidId as it is, so a first call with null returns null.
        if (mContext != null) {
            sAndroidId = Settings.Secure
                    .getString(mContext.getContentResolver(), StringDecoder.decode(""));
        }
        return sAndroidId;
    }

    /**
     * 获取屏幕尺寸(宽*高)<br>
     */
    public static String getDisplay(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        // Each call reads fresh metrics from the default display; nothing is stored. For example,
        // 1080 and 2340 pixels give 1080, then the decoded separator, then 2340.
        getSystemService(mContext, StringDecoder.decode(""), WindowManager.class).getDefaultDisplay().getMetrics(
                dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        return mScreenWidth + StringDecoder.decode("") + mScreenHeight;
    }

    /**
     * 获取屏幕宽度<br>
     */
    public static int getDisplayWidth(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        getSystemService(mContext, StringDecoder.decode(""), WindowManager.class).getDefaultDisplay().getMetrics(
                dm);
        int mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }

    /**
     * 获取屏幕高度<br>
     */
    public static int getDisplayHeight(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        getSystemService(mContext, StringDecoder.decode(""), WindowManager.class).getDefaultDisplay().getMetrics(
                dm);
        int mScreenHeight = dm.heightPixels;
        return mScreenHeight;
    }

    /**
     * 获取当前连接wifi下的mac地址<br>
     */
    public static String getMac(Context mContext) {
        // Picks the lookup by API level: below M it uses WifiInfo, from M to just below N it runs
        // the shell command, and from N on it scans interfaces. For example, API 23 goes to
        // getMacAddress.
        if (sMac != null) {
            return sMac;
        }
        String mMac = null;
        int ver = Build.VERSION.SDK_INT;
        if (ver < Build.VERSION_CODES.M) {
            mMac = getMacDefault(mContext);
        } else if (ver < Build.VERSION_CODES.N) {
            mMac = getMacAddress();
        } else {
            mMac = getMacFromHardware();
        }

        // Null results are not stored, so the next call retries.
        if (mMac != null) {
            sMac = mMac;
        }
        return mMac;
    }

    /**
     * Android  6.0 之前（不包括6.0）获取mac地址<br>
     */
    private static String getMacDefault(Context context) {
        // A null context gives an empty string, but missing connection info gives null, so callers
        // can see either value.
        String mac = "";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = getSystemService(context.getApplicationContext(), StringDecoder.decode(""), WifiManager.class);
        WifiInfo info = null;
        try {
            // A null WifiManager or a failing call is caught here and leaves info null, which
            // makes the method return null.
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Upper-cases with the ENGLISH locale so that the result does not depend on the device
            // language.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * android 6.0-7.0 获取设备的mac地址<br>
     *
     * @return String
     */
    private static String getMacAddress() {
        // Returns the first line of the command's output, trimmed. It stays null when the command
        // prints nothing or an IOException occurs; other exceptions are not caught.
        String strMacAddr = null;
        try {
            // 取命令输出的第一行
            Process pp =
                    Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            for (; null != line; ) {
                line = input.readLine();
                if (null != line) {
                    strMacAddr = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    /**
     * Android7.0 之后获取Mac地址<br>
     */
    private static String getMacFromHardware() {

        try {
            // Only the interface whose name equals the decoded name is considered, and the first
            // match returns at once.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                // A matching interface with no hardware address returns an empty string instead of
                // going on to the next interface.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res = new StringBuilder();
                for (Byte b : macBytes) {
                    // Each byte is formatted with the decoded format string and the pieces are
                    // joined.
                    res.append(String.format(StringDecoder.decode(""), b));
                }

                // Drops the final character of the joined text. The emptiness check keeps
                // deleteCharAt from failing when macBytes is empty.
                if (!TextUtils.isEmpty(res)) {
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface matches or an exception is thrown.
        return "";
    }

    /**
     * 获取本机设备的imei<br>
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        // 第一步检测缓存
        if (sImei != null) {
            return sImei;
        }

        // From Q on the result is always an empty string, stored without any permission check.
        String imei = null;

        IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        int api = Build.VERSION.SDK_INT;
        if (api >= Build.VERSION_CODES.Q) {
            imei = "";
        } else {
            // When isOnlyPreInit is true or the permission is denied, imei stays null and nothing
            // is stored, so a later call retries.
            if (!iModuleSceneAdService.isOnlyPreInit()) {
                boolean hasPermission =
                        ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) ==
                                PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    TelephonyManager tm = getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
                    // Uses getImei from O on, and getDeviceId below O.
                    if (api >= Build.VERSION_CODES.O) {
                        imei = tm.getImei();
                    } else {
                        imei = tm.getDeviceId();
                    }
                    // Stores an empty string for later calls, while this call still returns null
                    // to its caller.
                    if (imei == null) {
                        sImei = "";
                    }
                }
            }
        }

        // 缓存结果（读不到时已缓存为空串）
        if (imei != null) {
            sImei = imei;
        }
        return imei;
    }

    /**
     * 获取国家代码和运营商代码
     *
     * @return MCC+MNC   例如中国：460 00  中国联通：460 01  中国电信：460 03
     */
    public static String getCnUser(Context context) {
        // The decoded default is returned when the context is null or any Throwable occurs.
        String netOperator = StringDecoder.decode("");
        try {
            if (context != null) {
                TelephonyManager telephonyManager = getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
                netOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable e) {

        }
        return netOperator;
    }

    /**
     * 获取用户手机的IMSI
     */
    public static String getIMSI(Context context) {
        // The decoded default is kept when the permission is missing or a SecurityException is
        // thrown. No other exception is caught.
        String imsi = StringDecoder.decode("");

        boolean hasPermission =
                ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                        == PackageManager.PERMISSION_GRANTED;

        if (hasPermission) {
            TelephonyManager tm = getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);

            try {
                imsi = tm.getSubscriberId();
            } catch (SecurityException e) {
                // Android 10 起普通应用无权读取 IMSI
            }
        }
        return imsi;
    }

    /**
     * 获取本机第一次安装程序时间 与系统设置中的时间一样<br>
     */
    public static long getInstallTime(Context mContext) {
        // A positive value is returned directly; 0 means not yet read.
        if (sfirstInstallTime > 0) {
            return sfirstInstallTime;
        }

        PackageManager manager = mContext.getPackageManager();
        long time = 0;
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            time = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Stores 0 on failure as well, which keeps the next call retrying.
        sfirstInstallTime = time;

        return time;
    }

    /**
     * 获得本机的物理位置
     */
    public static double[] getLocation(Context mContext) {
        // Only a non-null result is stored, so failed calls are retried.
        if (sLocation != null) {
            return sLocation;
        }
        //检查权限
        int api = Build.VERSION.SDK_INT;
        // The check runs only from M on, and returns null only when both permissions are denied;
        // one granted permission is enough to go on.
        if (api >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(mContext,
                        StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, StringDecoder.decode(""))
                        != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        // Returns null when neither of the two checked providers is enabled.
        if (!isLocationServiceOpen(mContext)) {
            return null;
        }
        LocationManager locationManager = getSystemService(mContext, StringDecoder.decode(""), LocationManager.class);

        // Among enabled providers, keeps the last-known fix with the smallest accuracy radius. For
        // example, fixes at 30 m and 12 m select the 12 m one. Providers with no fix are skipped.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            double lon = bestLocation.getLongitude();
            double lat = bestLocation.getLatitude();
            // Longitude comes first, then latitude.
            sLocation = new double[] { lon, lat };
            return sLocation;
        } else {
            return null;
        }
    }

    /**
     * True when either of the two decoded providers is enabled.
     */
    private static boolean isLocationServiceOpen(Context mContext) {
        LocationManager locationManager = getSystemService(mContext, StringDecoder.decode(""), LocationManager.class);

        boolean firstEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean secondEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        return firstEnabled || secondEnabled;
    }

    /**
     * 返回处理器(CPU)的数量
     */
    public static int getNumberOfCPUCores() {
        // Counts the processors available to the VM at the moment of the call, which can change
        // while the app runs.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 判断手机是否处于开发者模式<br>
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        // A missing setting defaults to 0 and gives false. Any non-zero value gives true.
        boolean isOpen = Settings.Secure
                .getInt(context.getContentResolver(), StringDecoder.decode(""), 0) != 0;
        return isOpen;
    }

    /**
     * 判断当前是否为调试模式<br>
     */
    public static boolean isOpenUsbDebug(Context context) {
        // Same rule as above: a missing setting gives false, and any non-zero value gives true.
        boolean isOpen = Settings.Secure.getInt(context.getContentResolver(),
                StringDecoder.decode(""), 0) != 0;
        return isOpen;
    }


    /**
     * 检查设备是否有网络<br>
     */
    public static boolean isNetworkOK(Context context) {
        // Stays false for a null context, a null manager, no active network, a network that is not
        // connected, or any exception.
        boolean isOk = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = getSystemService(context, StringDecoder.decode(""), ConnectivityManager.class);
                if (connectivityManager != null) {
                    NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                    if (active != null) {
                        if (active.isConnected()) {
                            isOk = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * 检查设备是否是wifi后 type=1
     */
    public static boolean isWifiEnable(Context context) {

        boolean isWifi = false;

        try {
            if (context != null) {

                ConnectivityManager connectivityManager = getSystemService(context, StringDecoder.decode(""), ConnectivityManager.class);
                if (connectivityManager != null) {

                    NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                    // Requires a connected active network whose type is wifi. Connected mobile or
                    // other types give false.
                    if (active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifi = true;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isWifi;
    }

    /**
     * Uses the SIM country ISO as returned. Only when that is null, empty or throws does it fall
     * back to the default locale's country, lower-cased.
     */
    public static String local(Context context) {
        String main = null;
        try {
            TelephonyManager phone = getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
            if (phone != null) {
                main = phone.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (null == main || main.equals("")) {
            main = Locale.getDefault().getCountry().toLowerCase();
        }
        return main;
    }

    /**
     * Formats the lower-cased language together with a lower-cased country. The SIM country is
     * preferred, and the locale country is used when the SIM value is null, empty or throws.
     */
    public static String language(Context context) {
        Locale local = Locale.getDefault();
        String main = null;
        try {
            TelephonyManager phone = getSystemService(context, StringDecoder.decode(""), TelephonyManager.class);
            if (phone != null) {
                main = phone.getSimCountryIso();
                if (null != main && !main.equals("")) {
                    main = String.format(StringDecoder.decode(""), local.getLanguage().toLowerCase(), main.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        if (null == main || main.equals("")) {
            main = String.format(StringDecoder.decode(""), local.getLanguage().toLowerCase(),
                    local.getCountry().toLowerCase());
        }

        if (null == main) main = StringDecoder.decode("");

        return main;


    }

    /**
     * Null until the initUserAgent task has finished.
     */
    public static String getUserAgentHttp() {
        return sUserAgentHttp;
    }

    public static String getUserAgentWeb() {
        return sUserAgentWeb;
    }

    /**
     * Returns early once a task was scheduled. If either value is already set, no task is
     * scheduled and the flag stays false.
     */
    public static void initUserAgent(final Context context) {
        if(sHasGetUA){
            return;
        }
        if (sUserAgentWeb == null && sUserAgentHttp == null) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads a system property and the WebView default user agent on the global
                        // worker thread. A failure is only logged.
                        sUserAgentHttp = System.getProperty(StringDecoder.decode(""));
                        sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            sHasGetUA = true;
        }
    }

    private static boolean isPad(Context context) {
        // Masks the size bits of screenLayout and compares with 3, SCREENLAYOUT_SIZE_LARGE, so
        // xlarge (4) counts as a tablet too.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    /**
     * Computed once on the first call. Configuration changes after that are not reflected.
     */
    public static boolean isTablet(Context context) {
        if (sCheckTablet) {
            return sIsTablet;
        }
        sCheckTablet = true;
        sIsTablet = isPad(context);
        return sIsTablet;
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        // Below KitKat this always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = getSystemService(context, StringDecoder.decode(""), AppOpsManager.class);
                int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""),
                        applicationInfo.uid, applicationInfo.packageName);
                // This second check overwrites mode, so only the second op name decides the
                // result.
                mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""),
                        applicationInfo.uid, applicationInfo.packageName);

                return (mode == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * True when the Android ID's last character has an odd char code.
     */
    public static boolean singularUserA() {
        return userA(true);
    }

    /**
     * Tests the parity of the last character's char code. For example, '7' is 55, which is odd, so
     * the flag is kept, while '4' is 52, so it is flipped. A null application or an empty ID gives
     * false whatever the flag is.
     */
    public static boolean userA(boolean flag) {
        Application application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        String androidId = (application == null ? "" : NetSeverUtils.getAndroidId(application));
        if (TextUtils.isEmpty(androidId)) {
            return false;
        }
        char c = androidId.charAt(androidId.length() - 1);
        if (c % 2 != 1) {
            flag = !flag;
        }
        return flag;
    }


}
