package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.AsyncRunner;
import com.obraren.tool.utils.NetworkFlag;

/**
 * 应用启动初始化：按当前进程、渠道状态和回调结果决定各组件的启动顺序。
 */
public class AppInitializer {

    private static Application application;

    private static SdkCore sdk;
    private static boolean initialized;

    static void applyServerConfig(String active) {
        if (sdk == null || application == null || initialized)
            return;
        String prefix = StringDecoder.decode("");
        EventTracker.trackDuration(prefix + StringDecoder.decode(""), prefix + StringDecoder.decode("") + active);
        sdk.startCore(application, false);
        AdSdkEntry.preloadAds();
        SensorsStatistics.identifyUser(application);
        sdk.loadCache(application);
        sdk.initPlugins(application, false);
        sdk.startTimers(application);
        EventTracker.trackPageEvent(SessionHelper.getSessionId(), StringDecoder.decode(""));
    }

    static void initSdk() {
        if (sdk == null || application == null || initialized)
            return;
        sdk.startCore(application, false);
        sdk.prepare();
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        SensorsStatistics.identifyUser(application);
        sdk.loadCache(application);
        sdk.initPlugins(application, false);
        sdk.startTimers(application);
        initialized = true;
    }

    private static void fetchRemoteConfig() {
        AsyncRunner.runDelayed(() -> {
            boolean enabled = SessionHelper.isSessionValid();
            EventTracker.trackDuration(StringDecoder.decode("") + enabled, StringDecoder.decode(enabled ? "" : ""));
            if (enabled) {
                AdSdkEntry.setupDeviceActivate(application, false, false);
                ApiClient2.getInstance().fetchPath(StringDecoder.decode(""), new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        try {
                            String active = res.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(active))
                                AppInitializer.applyServerConfig(active);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error, String msg) {
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                });
            }
        }, 5000L);
    }

    private static void initForProcess() {
        // Non-main processes only start timers once the channel is known and active
        if (!AppUtils.getCurProcessName(application).equals(application.getPackageName())) {
            if (!TextUtils.isEmpty(ChannelHelper.getChannel()) && ChannelHelper.isChannelActive()) {
                PrivacyChecker.checkPrivacy(new PrivacyChecker.Callback() {
                    @Override
                    public void onResult(boolean agreed) {
                        if (agreed && ChannelHelper.isNatureChannel())
                            return;
                        sdk.startTimers(application);
                    }
                });
            }
            return;
        }
        if (TextUtils.isEmpty(ChannelHelper.getChannel()))
            AdSdkEntry.setupWithDefaults(application, true);
        PrivacyChecker.checkPrivacy(new PrivacyChecker.Callback() {
            @Override
            public void onResult(boolean agreed) {
                boolean immediate = (!ChannelHelper.isNatureChannel() || !agreed) &&
                        ChannelHelper.isChannelActive();
                SensorsStatistics.initSensorsData(application, immediate, NetworkFlag.isEnabled());
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + immediate);
            }
        });
        sdk.startCore(application, true);
        AsyncRunner.runDelayed(() -> {
            if (SessionHelper.isSessionValid())
                return;
            if (ToggleState.isEnabled())
                return;
            if (ToggleState.isActive()) {
                EventTracker.trackSessionEvent();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        },13*1000L);
        initialized = false;
        if (ChannelHelper.needsActivation()) {
            runActivation();
        }
    }

    public static SdkCore getSdk() {
        return sdk;
    }

    public static void initialize(Application context, SdkCore coreSdk) {
        application = context;
        sdk = coreSdk;
        if (!NetworkFlag.isEnabled())
            NetworkFlag.setEnabled(NetworkFlag.isEnabled());
        EventTracker.startTimer();
        AsyncRunner.execute(() -> ReportScheduler.start());
        NetworkFlag.isEnabled();
        initForProcess();

        AsyncRunner.runDelayed(() -> {
            SessionHelper.setSessionValid(true);
            SessionHelper.startSession();
        }, 10*1000L);
    }

    public static void runActivation() {
        if (initialized)
            return;
        if (!TextUtils.isEmpty(ChannelHelper.getChannel()) && ChannelHelper.isChannelActive()) {
            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
            PrivacyChecker.checkPrivacy(new PrivacyChecker.Callback() {
                @Override
                public void onResult(boolean agreed) {
                    if (agreed) {
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    initSdk();
                    AppInitializer.refreshPrivacyState();
                    if (!ChannelHelper.isNatureChannel())
                        AsyncRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                EventTracker.trackDuration(StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                sdk.openGuide(application);
                            }
                        });
                }
            });
            return;
        }
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        if (NetworkFlag.isEnabled())
            AdSdkEntry.setDeviceId(DeviceHelper.getDeviceId(application));
        sdk.initPlugins(application, true);
        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
        AdSdkEntry.registerCallback(bean -> {
            if (bean != null && !TextUtils.isEmpty(bean.activityChannel)) {
                EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""  ) + bean.activityChannel + StringDecoder.decode("") + bean.isNatureChannel);
                ChannelHelper.setNatureChannel(bean.isNatureChannel);
                if (BucketManager.getInstance() == null || BucketManager.getInstance().isDisabled()
                        || AdSdkEntry.shouldInitResult(bean)) {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode("") + bean.activityChannel + StringDecoder.decode("") + bean.isNatureChannel);
                    return;
                }
                if (bean.code == 200) {
                    if (!ChannelHelper.isNatureChannel()) {
                        AdSdkEntry.setupWithDefaults(application, false);
                        EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                        ChannelHelper.setChannel(bean.activityChannel);
                        SensorsStatistics.registerSuperProperty(bean.activityChannel);
                        ChannelHelper.setActivated(true);
                        AppInitializer.initSdk();
                        sdk.activate(application, true,
                                bean.activityChannel, bean.isNatureChannel, new IResponse<Object>() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        AppInitializer.refreshPrivacyState();
                                    }

                                    @Override
                                    public void onFailure(String error, String msg) {
                                    }
                                });
                        if (!ChannelHelper.isNatureChannel()) {
                            EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                            sdk.openGuide(application);
                        }
                    } else {
                        EventTracker.trackDuration(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                } else {
                    EventTracker.trackDuration(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppInitializer.fetchRemoteConfig();
                }
            } else {
                ChannelHelper.setNatureChannel(true);
                EventTracker.trackDuration(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AppInitializer.fetchRemoteConfig();
            }
        });
    }

    static void refreshPrivacyState() {
        ChannelHelper.isNatureChannel();
    }
}
