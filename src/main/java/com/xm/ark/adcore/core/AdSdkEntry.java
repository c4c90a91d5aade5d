/*
 * Boots an advertising SDK inside a host Application, then serves as a static lookup for its
 * parameters, process, channel and device identifiers. init is the full start path: it stores the
 * Application and SceneAdParams, starts the Shumeng device query, stops in ignored processes,
 * initialises shared modules, registers per-source app keys, sets initialized, and in the main
 * process hands OAID, IMEI, login and device-id work to a worker thread. initLite is a lighter
 * start that shares the same module guard through initialized and initRunning. Several getters
 * dereference sceneAdParams without a null check, so init or initLite must run first. Callbacks
 * write cdid, device id and OAID into the shared mdidInfo holder.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.controller.AdChannelController;
import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigManager;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.adcore.core.manager.AdCacheConfigListener;
import com.xm.ark.adcore.core.manager.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.adcore.utils.ap.InstallRecorder;
import com.xm.ark.adcore.utils.common.MarkableLatch;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.sdk.SceneStatusUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.DebugPermissionHelper;
import com.xm.ark.debug.check.CheckManager;
import com.xm.ark.deviceActivate.DeviceActivateListener;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.PrejudgeNatureListener;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;
import com.xm.ark.deviceActivate.operation.ActivateCallback;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.PrivacyChannelUtils;
import com.xm.ark.privacyAgreement.PrivacyConfigLoader;
import com.xm.ark.privacyAgreement.PrivacyDialogCallback;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.xm.ark.sensorsdata.SensorsLifecycleCallbacks;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.standard.PermissionHelper2;
import com.xm.ark.standard.StandardStatus;
import com.xm.ark.statistics.AdStatisticsManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCacheManager;
import unnamed.AdLogReporter;
import unnamed.DebugFlags;
import unnamed.DecodeHelper;
import unnamed.DeviceIdManager;
import unnamed.InstallStatisticsManager;
import unnamed.NamedValue;
import unnamed.ResultCallback3;
import unnamed.SdkModule;
import unnamed.UserIdChangeEvent;
import unnamed.VideoMediaObserver;
import unnamed.WebMessageEvent;

public class AdSdkEntry {

    /**
     * Single shared holder for device identifiers; setCdid, setDeviceId and setOaid mutate this
     * same instance and return it.
     */
    private static MdidInfo mdidInfo = new MdidInfo();
    /**
     * Process name cached by getProcessName; it is cached only once a lookup returns a non-empty
     * name.
     */
    private static String processName;
    /**
     * Activity channel received before init finished; flushPendingChannel applies it at the end of
     * init and then clears it.
     */
    private static String pendingChannel = null;
    private static String channelOverride;
    private static Application application;
    private static AdCoreMarker manager;
    /**
     * initialized becomes true only near the end of a full init. initLite sets initRunning so that
     * a later init or initLite skips initModules, and init clears it again.
     */
    private static boolean initialized = false;
    private static boolean initRunning = false;
    private static boolean loggedIn = false;
    private static boolean loggingOut = false;
    private static SceneAdParams sceneAdParams;
    private static IWxLoginCallback wxLoginCallback;
    private static AidRiskManager sdkInstance;
    /**
     * Two-part latch: the auto-login success callback marks part 1 and the Shumeng query callback
     * marks part 2. The cdid sync worker in initShumengSdk waits on it for at most 20 seconds.
     */
    private static final MarkableLatch initLatch = new MarkableLatch(2);
    private static final CountDownLatch latch = new CountDownLatch(1);
    /**
     * When non-null, the auto-login path passes it the login result on success and null on
     * failure.
     */
    private static IWxCallback wxCallback = null;

    @MainThread
    public static void init(Application app, SceneAdParams params) {
        // After a completed init, every later call returns here with no effect.
        if (initialized) {
            return;
        }
        if (params.isDebug()) {
            String channelStr = params.getChannel();
            if (!TextUtils.isEmpty(channelStr)) {
                int channelInt = Integer.parseInt(channelStr);
            }
        }
        // The Application is stored before anything else because initShumengSdk,
        // getCurrentProcessName and initModules all read the static field.
        Utils.init(app);
        application = app;
        LogUtils.setDebug(params.isDebug());
        sceneAdParams = params;
        com.xm.ark.base.BaseApplicationProxy.init(app);
        InstallRecorder.saveFirstLaunchTime(app);
        android.os.SystemClock.currentThreadTimeMillis();
        // The Shumeng query starts before shouldInit, so it also runs in processes that are
        // dropped on the next line.
        initShumengSdk(application, sceneAdParams);
        // In a process listed in IProcess.ignoredProcessNames, init stops here and initialized
        // stays false, so a later call goes through the same steps again.
        if (!shouldInit(app)) return;
        exemptHiddenApis();
        DeviceActivateManager.getInstance().loadPreferences();
        Machine.initUserAgent(application);
        // When initLite ran first it has set initRunning, so the modules are not initialised a
        // second time here.
        if (!initRunning) initModules();
        GlobalConfigManager cm = GlobalConfigManager.getInstance();
        cm.refreshConfig();
        // One AidRiskManager per process; the OAID callback and the login callback both reuse this
        // instance.
        if (sdkInstance == null) sdkInstance = new AidRiskManager();
        sdkInstance.handleAidRisk(application, params);
        // Each ad source gets its key only when the host supplied one; the source name passed is a
        // decoded constant.
        if (!TextUtils.isEmpty(params.getCsjAppId()))
            AdSdkEntry.sceneAdParams.setAppKeysByAdSource(com.obraren.step_obraren.StringDecoder.decode(""), params.getCsjAppId());
        if (!TextUtils.isEmpty(params.getGdtAppId()))
            AdSdkEntry.sceneAdParams.setAppKeysByAdSource(com.obraren.step_obraren.StringDecoder.decode(""), params.getGdtAppId());
        if (!TextUtils.isEmpty(params.getKuaiShouAppId()))
            AdSdkEntry.sceneAdParams.setAppKeysByAdSource(com.obraren.step_obraren.StringDecoder.decode(""), params.getKuaiShouAppId());
        // Mobvista takes an id and a key. It is registered when either one is present, and both
        // values are passed even if one of them is empty.
        if (!TextUtils.isEmpty(params.getMobvistaAppId()) || !TextUtils.isEmpty(params.getMobvistaAppKey()))
            AdSdkEntry.sceneAdParams.setAppKeysByAdSource(com.obraren.step_obraren.StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        ImageOptionUtils.initImageLoaderConfig(application);
        AdSourceManager.getInstance(params);
        // Both flags are written only after every step above returned normally, so an exception
        // earlier leaves initialized false.
        initialized = true;
        initRunning = false;
        // Statistics, lifecycle observation and the background identifier work run only in the
        // main process, where the process name equals the package name.
        if (isMainProcess(application)) {
            AdStatisticsManager.getInstance(app).trackDefaultEvent();
            ProcessLifecycleObserver.startObserving();
            startBackgroundInit(app);
        }
        // A negative value keeps the cache manager's own limit. Zero or more is applied, so 30
        // sets a 30-minute limit.
        if (params.getMaxAdCacheMinute() >= 0)
            AdCacheManager.getInstance().setMaxCacheMinutes(params.getMaxAdCacheMinute());
        // The game module is loaded only when a CSJ game app id is configured.
        if (!TextUtils.isEmpty(params.getCsjGameAppId())) initGameSdk();
        else com.obraren.step_obraren.StringDecoder.decode("");
        // This has to follow initialized = true. setActivityChannel applies a value only after
        // that flag is set; before it, the value would go straight back into pendingChannel.
        flushPendingChannel();
        InstallStatisticsManager.getInstance().checkInstallStatus();
        if (isDebug()) CheckManager.getInstance().check(app);
        new VideoMediaObserver().registerObserver(app);
    }

    public static AdCoreMarker getManager() {
        return manager;
    }

    public static boolean isReady() {
        if (manager != null) {
            throw null;
        }
        return false;
    }

    /**
     * Used by the methods that dereference sceneAdParams; it throws a RuntimeException until init
     * has completed.
     */
    private static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException(com.obraren.step_obraren.StringDecoder.decode(""));
        }
    }

    public static SceneAdParams getSceneAdParams() {
        return sceneAdParams;
    }

    /**
     * A UserIdChangeEvent of type 1 is posted only when the value changes, so setting the same
     * identify twice fires one event. TextUtils.equals treats two nulls as equal.
     */
    public static void setUserIdentify(String userIdentify) {
        checkInitialized();
        String oldIdentify = sceneAdParams.getUserIdentify();
        sceneAdParams.setUserIdentify(userIdentify);
        if (!TextUtils.equals(oldIdentify, userIdentify)) {
            UserIdChangeEvent event = new UserIdChangeEvent(1, userIdentify);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * Returns an empty service both before init and when no IInnerBuyService is registered, so
     * callers never receive null.
     */
    public static FunctionInnerBuy getInnerBuy() {
        if (initialized) {
            IInnerBuyService service = ModuleService.getService(IInnerBuyService.class);
            if (service != null) {
                return service;
            }
        }
        return new IInnerBuyService.EmptyService();
    }

    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getCurrentActivity();
    }

    /**
     * The params channel is tried first. In debug a stored debug property replaces it, and the
     * packaged channel from ChannelUtils fills it if still empty. A decoded default is used last.
     * With a null context both the debug and the packaged lookups are skipped.
     */
    public static String getChannel(Context context) {
        String channel = null;
        if (sceneAdParams != null) {
            channel = sceneAdParams.getChannel();
        }
        if (context != null) {
            if (isDebug()) {
                String debugChannel = com.xm.ark.debug.PropertyStore.getInstance().getProperty(com.obraren.step_obraren.StringDecoder.decode(""), null);
                if (debugChannel != null) {
                    channel = debugChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = com.xm.ark.channel.library.ChannelUtils.getChannel(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = com.obraren.step_obraren.StringDecoder.decode("");
        }
        return channel;
    }

    /**
     * Codes 5, 6, 7, 10, 10029 and 10030 are ignored. Any other code sends a prejudge request that
     * carries the code and the message.
     */
    public static void reportError(int errorCode, String message) {
        switch (errorCode) {
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030: {
                break;
            }

            default: {
                DeviceActivateManager.getInstance().requestPrejudgeForCode(errorCode, message);
                break;
            }
        }
    }

    @Deprecated
    public static void reportLegacyCall() {
        com.obraren.step_obraren.StringDecoder.decode("");
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * With no params or no custom handler, a fresh header gets the prdid, a fixed value, and the
     * Android ID in AES-encrypted and hashed forms. With a handler, its header is used and only
     * the two Android ID fields are added when absent. An empty Android ID yields empty strings.
     */
    public static JSONObject buildRequestHeader() {
        JSONObject requestHeader = new JSONObject();
        String androidId = Machine.getAndroidId(application);
        if (sceneAdParams == null || sceneAdParams.getRequestHeaderHandler() == null) {
            try {
                requestHeader.put(com.obraren.step_obraren.StringDecoder.decode(""),
                        sceneAdParams != null ? sceneAdParams.getPrdid() : null);
                requestHeader.put(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
                // The inner try keeps the prdid entries already put if encryption or hashing
                // fails; the partly filled header is still returned.
                try {
                    requestHeader.put(com.obraren.step_obraren.StringDecoder.decode(""),
                            (!TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : ""));
                    requestHeader.put(com.obraren.step_obraren.StringDecoder.decode(""),
                            (!TextUtils.isEmpty(androidId) ? EncodeUtils.hashAndroidId(androidId) : ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The header object returned by the host handler is modified in place rather than
            // copied.
            requestHeader = sceneAdParams.getRequestHeaderHandler().getRequestHeader();
            try {
                if (!requestHeader.has(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    requestHeader.put(com.obraren.step_obraren.StringDecoder.decode(""),
                            (!TextUtils.isEmpty(androidId) ? EncodeUtils.hashAndroidId(androidId) : ""));
                }

                if (!requestHeader.has(com.obraren.step_obraren.StringDecoder.decode(""))) {
                    requestHeader.put(com.obraren.step_obraren.StringDecoder.decode(""),
                            (!TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestHeader;
    }

    public static String signRequestBody(@NonNull String body) {
        return EncodeUtils.signRequestBody(body);
    }

    /**
     * Without params the mode is 1, which isNetModeAllowed treats as not allowed.
     */
    public static int getNetMode() {
        if (sceneAdParams == null) {
            return 1;
        }
        return sceneAdParams.getNetMode();
    }

    /**
     * Events are dropped unless init is running or finished.
     */
    public static void trackSensorData(JSONObject jsonObject) {
        if (!isInitRunning() && !isSdkInitialized()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        SensorsDataTracker.getInstance().uploadDeviceInfo(jsonObject);
    }

    public static void showDebugPage(Activity activity) {
        if (!isInitRunning() && !isSdkInitialized()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        new DebugPermissionHelper(activity).requestDebugPermission();
    }

    public static void handleLaunch(Context context, String launchParams) {
        ExternalLaunchHelper.handleLaunchRequest(context, launchParams);
    }

    /**
     * Builds a nested launch request whose URL joins the second host, a decoded path and the app
     * name, with a boolean flag set to true. It goes to the same handler that handleLaunch uses;
     * any failure is printed and nothing opens.
     */
    public static void openRedirectPage(Activity activity) {
        if (!isSdkInitialized()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        try {
            JSONObject outter = new JSONObject();
            outter.put(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            JSONObject inner = new JSONObject();
            inner.put(com.obraren.step_obraren.StringDecoder.decode(""),
                    NetSeverUtils.getHost2() + com.obraren.step_obraren.StringDecoder.decode("") + com.blankj.utilcode.util.AppUtils.getAppName());
            inner.put(com.obraren.step_obraren.StringDecoder.decode(""), true);
            outter.put(com.obraren.step_obraren.StringDecoder.decode(""), inner);
            ExternalLaunchHelper.handleLaunchRequest(activity, outter.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loginWechat(Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }

    /**
     * Requires a completed init and a goto-login handler in the params.
     */
    public static void gotoLogin() {
        checkInitialized();
        sceneAdParams.getGotoLoginHandler().onCallback();
    }

    public static void loginAlipay(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(activity, callback);
    }

    /**
     * Returns 0 when the user service or its cached WeChat user info is missing.
     */
    public static int getMustangUserNum() {
        int ret = 0;
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null) {
            WxUserLoginResult result = service.getWxUserInfo();
            if (result != null) {
                ret = result.getMustangUserNum();
            }
        }
        return ret;
    }

    public static void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(bean, path);
    }

    public static void showWinningDialog(String dialogId, @NonNull SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(dialogId, path);
    }

    public static void showQzxSignInDialog2(QzxSignInDialogBean bean, SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showQzxSignInDialog(bean, path);
    }

    public static void trackEvent(String s, JSONObject jsonObject) {
        if (!isInitRunning() && !isSdkInitialized()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        SensorsDataTracker.getInstance().trackEvent(s, jsonObject);
    }

    /**
     * The result is the privacy agreement state from PrivacyAgreementManager.
     */
    public static boolean isAccountLogged() {
        return PrivacyAgreementManager.getInstance().isAgreed();
    }

    /**
     * Wraps the pair in a web message event of type 0 and posts it on the default EventBus.
     */
    public static void postSessionEvent(String key, String value) {
        EventBus.getDefault().post(new WebMessageEvent(0, new NamedValue(key, value)));
    }

    public interface Callback2 {
        void onCallback();
    }

    /**
     * Stores only the Application, not sceneAdParams, so getters that need params still depend on
     * init or initLite.
     */
    public static void setupDeviceActivate(Application app, boolean doCheck, boolean autoAgree) {
        application = app;
        PrivacyAgreementManager.getInstance().setAgreed(doCheck, autoAgree);
    }

    public static void showPrivacyAgreement(Activity activity, PrivacyDialogCallback callback) {
        PrivacyAgreementManager.getInstance().checkPrivacy(activity, callback);
    }


    public static boolean shouldInitResult(PrejudgeNatureBean natureBean) {
        return PrivacyAgreementManager.getInstance().shouldShowPrivacy(natureBean);
    }


    /**
     * Same as setupDeviceActivate with autoAgree set to true.
     */
    public static void setupWithDefaults(Application app, boolean doCheck) {
        setupDeviceActivate(app, doCheck, true);
    }

    @MainThread
    public static void initLite(Application app, SceneAdParams params) {
        // The Application is stored even when shouldInit drops this process, while the params are
        // stored only after the check passes.
        application = app;
        if (!shouldInit(app)) {
            return;
        }
        sceneAdParams = params;
        LogUtils.setDebug(params.isDebug());
        com.xm.ark.base.BaseApplicationProxy.init(app);
        DeviceActivateManager.getInstance().loadPreferences();
        // The user agent setup is skipped under one channel policy flag.
        if (!PrivacyChannelUtils.ChannelPolicy.isXiaomiOnlyBrand()) {
            Machine.initUserAgent(application);
        }
        // 启动时 Application 与启动页都会走到这里：模块（及其页面生命周期监听）只初始化一次
        if (!initialized && !initRunning) {
            initRunning = true;
            initModules();
        }
        // In the main process, OAID is fetched when the params ask for it and the channel policy
        // allows it, then auto login starts. The background work started by init can call initOaid
        // and autoLogin again later.
        if (isMainProcess(application)) {
            if (params.isNeedInitOaid() && !PrivacyChannelUtils.ChannelPolicy.isOaidForbidden()) {
                initOaid();
            }
            autoLogin();
        }
    }

    /**
     * Sends no request once the privacy agreement is marked agreed. Otherwise it logs in through
     * the user service. Only success binds the uuid and marks initLatch; failure only reports null
     * to wxCallback.
     */
    private static void autoLogin() {
        if (PrivacyAgreementManager.getInstance().isAgreed()) {
            return;
        }
        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult response) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String loginLog = com.obraren.step_obraren.StringDecoder.decode("") + response.toString();
                com.obraren.step_obraren.StringDecoder.decode("");
                String resultLog = com.obraren.step_obraren.StringDecoder.decode("") + response.toString();
                if (wxCallback != null) {
                    wxCallback.loginCallback(response);
                }
                if (sdkInstance != null) {
                    sdkInstance.bindUuid();
                }
                // Marks part 1 of initLatch, which the cdid worker in initShumengSdk waits on; the
                // failure path never reaches this line.
                initLatch.markDone(1);
                latch.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                com.obraren.step_obraren.StringDecoder.decode("");
                String errorLog = com.obraren.step_obraren.StringDecoder.decode("") + error.getMessage();
                if (wxCallback != null) {
                    wxCallback.loginCallback(null);
                }
            }
        });
    }

    public static void attachActivity(Activity activity) {
        PrivacyAgreementManager.getInstance().showBackPrivacyDialog(activity);
    }

    /**
     * Proceeds even before init, since the check above does not return. The standard status is
     * reset to 0 before the activation check runs.
     */
    public static void startOperation(Activity activity, ActivateCallback callback) {
        if (!isInitRunning() && !isSdkInitialized()) {
            com.obraren.step_obraren.StringDecoder.decode("");
        }
        StandardStatus.setStatus(0);
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().checkAndRun(callback);
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    /**
     * Runs on the global worker thread. Each step checks its own params flag first, because
     * initOaid and requestImei throw IllegalStateException when their flag is off. The ad log
     * reporter task starts last, whatever the flags are.
     */
    private static void startBackgroundInit(Application app) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            if (sceneAdParams != null && sceneAdParams.isNeedInitOaid()) {
                initOaid();
            }
            if (sceneAdParams != null && sceneAdParams.isNeedRequestIMEI()) {
                requestImei();
            }
            if (sceneAdParams != null) {
                autoLogin();
            }
            if (sceneAdParams != null && !TextUtils.isEmpty(sceneAdParams.getShumeiAppId())) {
                DeviceIdManager.getInstance().init(app, sceneAdParams.getShumeiAppId());
            }
            AdLogReporter.startTask();
        });
    }

    public static void registerListener(int requestCode, DeviceActivateListener listener) {
        DeviceActivateManager.getInstance().activateWithListener(requestCode, listener);
    }

    public static void registerCallback(PrejudgeNatureListener listener) {
        DeviceActivateManager.getInstance().checkNatureUser(listener, false);
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    /**
     * Works only after a completed init, where it asks the preloader to request ad config.
     */
    public static void preloadAds() {
        if (!isSdkInitialized()) {
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        AdPreloader.getInstance().requestConfig();
    }

    public static String decodeValue(String param) {
        return DecodeHelper.decodeText(param);
    }

    /**
     * Without an app key it reports (false, null) to the listener and returns, and part 2 of
     * initLatch is never marked. Otherwise the previously saved cdid is read before the query
     * starts, so that the worker can compare the new one against it.
     */
    private static void initShumengSdk(Application app, SceneAdParams sceneAdParams) {
        String appKey = sceneAdParams.getShuMengAppKey();
        if (TextUtils.isEmpty(appKey)) {
            ResultCallback3 listener = sceneAdParams.getShumengInitListener();
            if (listener != null) {
                listener.onResult(false, null);
            }
            com.obraren.step_obraren.StringDecoder.decode("");
            return;
        }
        String oldCdid = new SharePrefenceUtils(app, com.obraren.step_obraren.StringDecoder.decode("")).getString(com.obraren.step_obraren.StringDecoder.decode(""));
        Main.init(app, appKey);
        Main.setConfig(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
        Main.setConfig(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
        Main.getQueryID(app, sceneAdParams.getActivityChannel(),
                null, 1, s -> {
                    // a query id made only of '0' characters counts as a failure
                    boolean success = false;
                    // For example, " 00 " trims to "00" and has no other character, so it fails;
                    // "0a1" succeeds at 'a'. A null or empty id also fails, and a failure stores a
                    // null cdid.
                    if (!TextUtils.isEmpty(s)) {
                        for (char c : s.trim().toCharArray()) {
                            if (c != '0') {
                                success = true;
                                break;
                            }
                        }
                    }
                    com.obraren.step_obraren.StringDecoder.decode("");
                    String queryLog = com.obraren.step_obraren.StringDecoder.decode("") + s;
                    if (!success) {
                        com.obraren.step_obraren.StringDecoder.decode("");
                        com.obraren.step_obraren.StringDecoder.decode("");
                        setCdid(null);
                    } else {
                        com.obraren.step_obraren.StringDecoder.decode("");
                        com.obraren.step_obraren.StringDecoder.decode("");
                        setCdid(s);
                    }
                    // Part 2 is marked before the listener runs, and the listener gets the cdid
                    // just stored, which is null on failure.
                    initLatch.markDone(2);
                    ResultCallback3 initListener = sceneAdParams.getShumengInitListener();
                    if (initListener != null) {
                        initListener.onResult(success, getMdidInfo().getCdid());
                    }
                });
        // The worker waits on initLatch for up to 20 seconds; an interruption or other exception
        // is logged and the worker carries on. It stops when there is no cdid or the cdid equals
        // the saved one. Otherwise it uploads the cdid and saves it only on success, so a failed
        // upload is tried again on the next launch.
        CommonCachedExecutors.runInThread(() -> {
            try {
                initLatch.await(20L, TimeUnit.SECONDS);
            } catch (Exception e) {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            }
            if (mdidInfo == null || TextUtils.isEmpty(mdidInfo.getCdid())) {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                return;
            }
            String newCdid = mdidInfo.getCdid();
            if (newCdid.equals(oldCdid)) {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
                return;
            }
            com.obraren.step_obraren.StringDecoder.decode("");
            com.obraren.step_obraren.StringDecoder.decode("");
            ModuleService.getService(IUserService.class).updateUserCdid(newCdid, response -> {
                new SharePrefenceUtils(app, com.obraren.step_obraren.StringDecoder.decode("")).putString(com.obraren.step_obraren.StringDecoder.decode(""), newCdid);
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            }, error -> {
                com.obraren.step_obraren.StringDecoder.decode("");
                String errorLog = com.obraren.step_obraren.StringDecoder.decode("") + error.networkResponse;
            });
        });
    }

    /**
     * Runs only in the main process or in a process whose name starts with the package name plus a
     * decoded suffix. The module class is created by reflection; if that fails, module stays null
     * and no init happens.
     */
    private static void initGameSdk() {
        com.obraren.step_obraren.StringDecoder.decode("");
        String mainProcess = application.getPackageName();
        String gameProcess = mainProcess + com.obraren.step_obraren.StringDecoder.decode("");
        String currentProcess = getCurrentProcessName();
        boolean isMainOrGame = currentProcess.equals(mainProcess) || currentProcess.startsWith(gameProcess);
        if (isMainOrGame) {
            String processLog = com.obraren.step_obraren.StringDecoder.decode("") + currentProcess;
        } else {
            String processLog = com.obraren.step_obraren.StringDecoder.decode("") + currentProcess;
            return;
        }
        SdkModule module = null;
        try {
            module = (SdkModule) Class.forName(com.obraren.step_obraren.StringDecoder.decode("")).newInstance();
        } catch (Exception e) {
            com.obraren.step_obraren.StringDecoder.decode("");
        }
        if (module != null) {
            module.init(application);
        }
    }

    /**
     * Does nothing below API 28. Each block has its own try, so a failure in the first block does
     * not skip the second. The first makes a String constructor accessible without calling it. The
     * second invokes a static no-argument method and sets a declared boolean field on the returned
     * object to true.
     */
    private static void exemptHiddenApis() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName(com.obraren.step_obraren.StringDecoder.decode(""));
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class vmClass = Class.forName(com.obraren.step_obraren.StringDecoder.decode(""));
            Method runtimeMethod = vmClass.getDeclaredMethod(com.obraren.step_obraren.StringDecoder.decode(""));
            runtimeMethod.setAccessible(true);
            Object vmRuntime = runtimeMethod.invoke(null);
            Field exemptionField = vmClass.getDeclaredField(com.obraren.step_obraren.StringDecoder.decode(""));
            exemptionField.setAccessible(true);
            exemptionField.setBoolean(vmRuntime, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The process name is normalised with replaceAll, which takes a regex pattern, and then looked
     * up in IProcess.ignoredProcessNames. A null name or any exception lets init proceed.
     */
    private static boolean shouldInit(Application application) {
        try {
            boolean shouldDrop = false;
            String currentProcess = getCurrentProcessName();
            if (currentProcess != null) {
                currentProcess = currentProcess.replaceAll(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));

                if (IProcess.ignoredProcessNames.contains(currentProcess)) {
                    shouldDrop = true;
                }
            }
            return !shouldDrop;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Both callers set sceneAdParams before calling this, since it reads the log config from it
     * directly. Host-supplied log configs win; otherwise the configs enabled on the debug page are
     * used. The activity tracker and, when inner tracking is on, the sensors callbacks and
     * app/device reports are registered only in the main process.
     */
    private static void initModules() {
        Utils.init(application);
        MMKV.initialize(application);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(application);
        LogConfigE[] configs = sceneAdParams.getLogConfig();
        if (configs == null) {
            LogConfigE[] enabledConfigs = ADLogPageDebug.getEnabledLogConfigs();
            LogManagement.getInstance().initEnableLog(enabledConfigs);
        } else {
            LogManagement.getInstance().initEnableLog(configs);
        }
        boolean isMainProcess = isMainProcess(application);
        if (isMainProcess) {
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(sceneAdParams);
            application.registerActivityLifecycleCallbacks(tracker);
        }

        AdStatisticsManager.getInstance(application).uploadCachedData();

        if (isMainProcess && sceneAdParams != null && sceneAdParams.isEnableInnerTrack()) {
            application.registerActivityLifecycleCallbacks(new SensorsLifecycleCallbacks());
            StatisticsDataAUtils.reportAppInfo();
            StatisticsDataAUtils.reportDeviceInfo();
        }

        if (sceneAdParams != null) {
            DebugFlags.setEnabled(sceneAdParams.isDebug());
            FeatureFlagManager.getInstance().setFlags(sceneAdParams.getFlags());
        }
        FileDownloader.setup(application);
        new AdCacheConfigListener().register();
        GlobalConfigManager.getInstance().loadCache();
        PrivacyConfigLoader.cacheCategoryText(sceneAdParams.getPrivacyCategory());
    }

    /**
     * Throws when the params do not request OAID. Once the helper obtains the OAID, the aid risk
     * check runs again when a manager already exists.
     */
    public static void initOaid() {
        if (!sceneAdParams.isNeedInitOaid()) {
            throw new IllegalStateException(com.obraren.step_obraren.StringDecoder.decode(""));
        }
        OaidHelper.getInstance(application).obtainOaid(application, new Runnable() {
            @Override
            public void run() {
                if (sdkInstance != null) {
                    sdkInstance.checkAidRisk(sceneAdParams);
                }
            }
        });
    }

    /**
     * Throws when the params do not request IMEI; otherwise it starts the permission check on the
     * stored Application.
     */
    public static void requestImei() {
        if (!sceneAdParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(com.obraren.step_obraren.StringDecoder.decode(""));
        }
        PermissionHelper2.getInstance().checkAndRequest(application);
    }

    public static Application getApplication() {
        // Falls back to the utility library's Application when none has been stored yet.
        return (application != null) ? application : Utils.getApp();
    }

    public static String getPrdid() {
        return (sceneAdParams != null) ? sceneAdParams.getPrdid() : "";
    }

    public static String getWxAppId() {
        return sceneAdParams.getWxAppId();
    }

    public static String getUserIdentify() {
        return sceneAdParams.getUserIdentify();
    }

    public static String getActivityChannel() {
        return (sceneAdParams != null) ? sceneAdParams.getActivityChannel() : "";
    }

    public static void setActivityChannel(String activityChannel) {
        // before init the channel is kept and applied once init has finished
        if (!initialized) {
            pendingChannel = activityChannel;
            return;
        }
        // After init, an empty channel is ignored. Otherwise it is stored in the params and pushed
        // to AdChannelController.
        checkInitialized();
        if (TextUtils.isEmpty(activityChannel)) {
            return;
        }
        if (sceneAdParams != null) {
            sceneAdParams.setActivityChannel(activityChannel);
        }
        AdChannelController.getInstance(application).updateActivityChannel(activityChannel);
    }

    private static void flushPendingChannel() {
        // By the time init calls this, initialized is set, so setActivityChannel applies the value
        // instead of storing it again.
        if (!TextUtils.isEmpty(pendingChannel)) {
            setActivityChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    public static boolean isInitRunning() {
        return initRunning;
    }

    public static boolean isDebug() {
        if (sceneAdParams == null) {

            return false;
        }
        return sceneAdParams.isDebug();
    }

    public static boolean isNetModeAllowed() {
        // Only net mode 1 counts as not allowed; for example, 0 or 2 gives true.
        return getNetMode() != 1;
    }

    public static void setChannelOverride(String channelOverride) {
        AdSdkEntry.channelOverride = channelOverride;
    }

    public static String getChannelOverride() {
        return channelOverride;
    }

    public static String getChannelFromApp() {
        return getChannel(application);
    }

    public static String getProcessName(Context context) {
        // The name is cached for the life of the process, using whichever context the first
        // successful call passed.
        if (TextUtils.isEmpty(processName)) {
            processName = AppUtils.getCurProcessName(context);
        }
        return processName;
    }

    public static String getCurrentProcessName() {
        return getProcessName(application);
    }

    public static boolean isMainProcess(Context context) {
        // For example, with package "pkg" the process "pkg" is the main one and "pkg:push" is not.
        return TextUtils.equals(getCurrentProcessName(), context.getPackageName());
    }

    public static String buildPheadJson(Context context) {
        JSONObject jsonObject = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is put before signing so that the signature covers it. A JSONException
            // is swallowed and the JSON is returned with the fields added so far.
            long serverTime = System.currentTimeMillis();
            jsonObject.put(com.obraren.step_obraren.StringDecoder.decode(""), serverTime);
            String shaString = EncodeUtils.signJson(jsonObject);
            jsonObject.put(com.obraren.step_obraren.StringDecoder.decode(""), shaString);
            SecureVerifier.SecureVerifyAdHead(jsonObject);
        } catch (JSONException exception) {
        }
        return jsonObject.toString();
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(sceneAdParams.getUserIdentify());
    }

    public static String getCommonStatusJson(Context context) {
        return SceneStatusUtils.getCommonStatusJson(context);
    }

    public static MdidInfo setCdid(String cdid) {
        // Mutates the shared holder; passing null clears the cdid, as the failed Shumeng query
        // does.
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    public static MdidInfo setDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }

    public static String getDeviceId(Context context) {
        String deviceId = getMdidInfo().getDeviceid();
        // An empty stored device id falls back to the Android ID of the given context.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    public static MdidInfo setOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    public static LogoutUiStyle getLogoutUiStyle() {
        // InfoClear is used only when params exist and report no login module. Before init,
        // Default is returned.
        if (sceneAdParams != null && !sceneAdParams.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }

    /**
     * 应用 ID（包名）
     */
    public static String getAppId() {
        return getApplication().getPackageName();
    }

    /**
     * 当前渠道（调试面板中可修改）
     */
    public static String getScene() {
        return getChannelFromApp();
    }

    /**
     * 生成令牌所用的设备标识
     */
    public static String getTokenSource() {
        return getDeviceId(getApplication());
    }

    public static String generateToken(String source) {
        // Null or empty input gives ""; anything else is hashed with the same routine used for the
        // Android ID header field.
        return TextUtils.isEmpty(source) ? "" : EncodeUtils.hashAndroidId(source);
    }

    /**
     * 友盟设备标识：本应用未集成友盟统计，没有该标识
     */
    public static String getUmengUid(Activity activity) {
        return "";
    }

    /**
     * 标记正在注销账号
     */
    public static void setLoggingOut(boolean loggingOut) {
        AdSdkEntry.loggingOut = loggingOut;
    }

    public static void setPrivacyEnabled(boolean isEnabled) {
        // Passes the privacy toggle to FeatureFlagManager as its active state.
        FeatureFlagManager.getInstance().setActive(isEnabled);
    }

}
