/*
 * Sets up the Sensors Analytics SDK and offers static helpers around its shared instance.
 * initSensorsData picks a server URL and starts the SDK with collection on or off. It then
 * identifies the user, writes profile properties on first launch and registers super properties.
 * After that it adds a track callback and an event listener that schedule flushes, turns on auto
 * tracking, records installation and ends with replaceProxyInstances. The collection switch lives
 * in preferences, and the static field only mirrors the last read or write of it.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.router.ModuleRouter;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.obraren.tool.utils.AsyncRunner;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.NetworkFlag;
import com.obraren.tool.utils.PreferenceReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelHelper;
import unnamed.NetworkRequester2;
import unnamed.PrdIdProvider;

/**
 * 神策数据统计
 */
public class SensorsStatistics {

    /**
     * Preference key for the first-launch flag: read with default true, and set to false once the
     * first-launch profile properties have been written.
     */
    private final static String firstLaunchKey = StringDecoder.decode(""); //是否第一次启动
    private final static String sdkKey = StringDecoder.decode("");
    private static final String logTag = SensorsStatistics.class.getSimpleName();
    private static List<Object> pendingEvents = new ArrayList<>();
    private static final Pattern ignoreCasePattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);

    /**
     * 数据采集开关
     */
    private static boolean dataCollectEnabled = true;

    /**
     * Gets an object from a static method of one class, found by reflection, and casts it to
     * SensorsDataAPI. Then, if a static field of a second class holds a Map, it replaces every
     * value with a new SensorsAnalyticsProxy wrapping that object, keeping the keys. Every
     * exception is swallowed, so a missing class, method or field changes nothing, and a failed
     * cast stops the loop at its first entry.
     */
    public static void replaceProxyInstances() {
        try {
            Class proxyClass = Class.forName(StringDecoder.decode(""));
            // This lookup also works as a check: if no such method taking a String and a
            // JSONObject exists, NoSuchMethodException ends the method before anything is changed.
            Method qqminitMethod = proxyClass.getDeclaredMethod(StringDecoder.decode(""), String.class, JSONObject
                    .class);
            qqminitMethod.setAccessible(true);
            Method getInstanceMethod = proxyClass.getDeclaredMethod(StringDecoder.decode(""));
            // Invoked with a null target, so the method must be static; the result is only cast to
            // SensorsDataAPI inside the loop below.
            Object oldObj = getInstanceMethod.invoke(null);

            Class augTinfoClass = Class.forName(StringDecoder.decode(""));
            Field getInstanceField = augTinfoClass.getDeclaredField(StringDecoder.decode(""));
            getInstanceField.setAccessible(true);
            Object oldMsiRoot = getInstanceField.get(null);
            if (oldMsiRoot instanceof Map) {
                Map<Object, Object> msi = (Map<Object, Object>) oldMsiRoot;
                Set<Object> keys = msi.keySet();
                Iterator<Object> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    // Putting an existing key only replaces its value, so the key set does not
                    // change structurally and the iterator keeps working; each entry gets its own
                    // proxy.
                    msi.put(o, new SensorsAnalyticsProxy((SensorsDataAPI) oldObj));
                }

                getInstanceField.set(oldMsiRoot, msi);
            }

        } catch (Exception e) {
            //反射失败时忽略
        }
    }

    /**
     * 开启启动、退出和页面浏览的自动采集
     */
    private static void enableAutoTrack2() {
        // Turns on auto tracking for app start, app end and screen views, and extends screen-view
        // tracking to fragments; any exception is printed so that initialization goes on.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册用户id
     *
     */
    public static void identifyUser(Context context) {
        // Sets the product ID as the user ID and then turns collection on. initSensorsData calls
        // this only when its switch is true.
        SensorsDataAPI.sharedInstance().identify(PrdIdProvider.getProductId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    /**
     * Registers one super property holding the channel, so it is sent with every event tracked
     * afterwards.
     */
    public static void registerSuperProperty(String channel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), channel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void trackInstallEvent() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }

    /**
     * 设置神策数据采集开关
     *
     * @param on 数据采集开关
     */
    public static void setDataCollectEnabled(boolean on) {
        // Updates the field, then saves the value so that isDataCollectEnabled returns it after a
        // restart; the running SDK is not switched here.
        dataCollectEnabled = on;
        //设置到偏好设置中
        PreferenceReader.putBoolean(StringDecoder.decode(""), on);
    }

    /**
     * 是否启用数据采集,仅仅处理神策数据采集
     *
     * @return 是否启用神策数据采集
     */
    public static boolean isDataCollectEnabled() {
        // Re-reads the saved value on every call, defaulting to true when it was never set, and
        // overwrites the field with it.
        dataCollectEnabled = PreferenceReader.getBoolean(StringDecoder.decode(""), true);
        return dataCollectEnabled;
    }

    /**
     * 初始化神策数据采集
     *
     * @param application            上下文
     * @param connectChannelUtilsSwitch 是否启用数据采集
     * @param productionEnvironmentSwitch 是否输出神策日志
     */
    public static void initSensorsData(Application application, boolean connectChannelUtilsSwitch, boolean productionEnvironmentSwitch) {
        // Uses the alternate server URL when NetworkFlag.isNetworkMatched() is true and the normal
        // one otherwise.
        final String serverURL = NetworkFlag.isNetworkMatched() ? ModuleRouter.getInstance().getNavigationModule().getAlternateSensorsServerUrl() : ModuleRouter.getInstance().getNavigationModule().getSensorsServerUrl();
        SAConfigOptions configOptions = new SAConfigOptions(serverURL);
        configOptions.enableHeatMap(true);
        configOptions.enableLog(productionEnvironmentSwitch);

        //是否启用神策数据统计
        boolean sensorsdataEnable = connectChannelUtilsSwitch;
        if (!sensorsdataEnable) {
            // Collection is disabled before start, so with the switch off the SDK starts without
            // collecting, and identifyUser is skipped below.
            configOptions.disableDataCollect();
        }
        // The SDK has to be started here, before any of the sharedInstance() calls that follow.
        SensorsDataAPI.startWithConfigOptions(application, configOptions);
        if (sensorsdataEnable) {
            //注册用户ID（SDK 启动之后才作用于其实例）
            identifyUser(application);
        }
        // The same channel value goes into both the first-launch profile and the super properties.
        final String channelId = ChannelUtils.getChannel(application);

        // Any exception while building or registering the two property sets, including one from a
        // module lookup, is swallowed. The remaining puts and registrations are then skipped, but
        // the callbacks and auto tracking below are still set up.
        try {
            final JSONObject uiProperties = new JSONObject();
            uiProperties.put(StringDecoder.decode(""), ModuleRouter.getInstance().getNavigationModule().getAppPackageName());
            uiProperties.put(StringDecoder.decode(""), channelId);
            uiProperties.put(StringDecoder.decode(""), AppUtils.getAppName());
            final String theFirstLaunch = firstLaunchKey;
            //首次激活
            if (PreferenceReader.getBoolean(theFirstLaunch, true)) {
                //首次启动，保存用户的渠道和包名
                SensorsDataAPI.sharedInstance().profileSetOnce(uiProperties);
                // Cleared only after profileSetOnce, so the first-launch profile is written at
                // most once for as long as preferences are kept.
                PreferenceReader.putBoolean(theFirstLaunch, false);
            }

            //用户的公共属性
            final JSONObject commonProperties = new JSONObject();
            //注册用户的包名属性
            commonProperties.put(StringDecoder.decode(""), ModuleRouter.getInstance().getNavigationModule().getAppPackageName());
            //分渠道统计
            commonProperties.put(StringDecoder.decode(""), channelId);
            // true when the base URL is non-empty, false when it is null or empty.
            commonProperties.put(StringDecoder.decode(""),
                    TextUtils.isEmpty(RequestParams.getBaseUrl()) ? false : true);

            commonProperties.put(StringDecoder.decode(""), ModuleRouter.getInstance().getPushModule().getPrdId());
            commonProperties.put(StringDecoder.decode(""), ChannelHelper.getChannelValue());
            // The version code is stored under two keys, once as a String here and once as a
            // number two lines below.
            commonProperties.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            commonProperties.put(StringDecoder.decode(""), channelId);
            commonProperties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            commonProperties.put(StringDecoder.decode(""), 310);
            commonProperties.put(StringDecoder.decode(""), DeviceInfo.getOsVersion());
            //注册用户的公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(commonProperties);
        } catch (Exception e) {
        }

        //事件采集回调
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                // For either of two event names, runs at most once per day: it compares today's
                // day-of-year (1 to 366) with a stored int whose default of 0 never matches.
                // Example: stored 45 and today 46 means it requests the ad config, flushes after
                // 300 ms and stores 46.
                if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != PreferenceReader.getInt(StringDecoder.decode(""), 0)) {
                        NetworkRequester2.getInstance(application).requestAdConfig();
                        AsyncRunner.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SensorsDataAPI.sharedInstance().flush();
                            }
                        }, 300L);
                        PreferenceReader.putInt(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true keeps every event; this callback never drops one.
                return true;
            }
        });
        //事件统计监听
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                try {
                    // getString throws JSONException when the key is missing, which is printed and
                    // ignored. A matching event name schedules a flush after one second.
                    String event = jsonObject.getString(StringDecoder.decode(""));
                    if (event.equals(StringDecoder.decode(""))) {
                        AsyncRunner.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SensorsDataAPI.sharedInstance().flush();
                            }
                        }, 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The login, logout, identify and reset callbacks below do nothing.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });
        SensorsDataAPI.sharedInstance().enableLog(productionEnvironmentSwitch);

        //ui自动统计
        enableAutoTrack2();
        //app安装统计
        trackInstallEvent();


        //替换代理实例
        replaceProxyInstances();
    }

    /**
     * 统计事件,
     * 每个应用可能具有不同的统计，所有请根据自己的情况定义
     *
     * @param eventName 事件名称
     * @param param     参数
     */
    public static void trackEvent2(String eventName, JSONObject param) {
        // An empty or null event name is ignored, and a null param is replaced with an empty
        // JSONObject so the SDK always gets an object.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (param == null) {
            param = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, param);

    }

    /**
     * 针对X5内核WebView的统计代理
     */
    public static void showWebView(WebView webView) {
        // A null WebView is ignored; otherwise the view is handed to the SDK's X5 WebView support
        // with true as the flag.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }


}
