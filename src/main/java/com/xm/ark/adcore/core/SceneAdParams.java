/*
 * Holds the ad SDK's startup configuration: app IDs, keys and secrets for many ad and analytics
 * networks, the app's identity and channel strings, privacy settings, feature switches, and
 * callback objects and classes. Instances come from the nested SceneAdParamsBuilder, reached
 * through builder() or toBuilder(). Its with-methods store values, and build() substitutes a
 * default for each flagged field whose with-method was never called, then passes everything to the
 * package-private constructor. Many network getters call get(), which prefers a non-empty value
 * from AdSourceConfigManager's config map and otherwise returns the locally configured field. A
 * few values (channel, activityChannel, userIdentify, privacyPolicyListener and entries of
 * mAppKeys) can still change after construction.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSourceConfigManager;
import unnamed.AidListener;
import unnamed.LaunchPageChecker;
import unnamed.PrejudgeListener;
import unnamed.PrivacyPolicyListener;
import unnamed.ResultCallback3;

public class SceneAdParams {

    /**
     * 网络请求环境
     */
    private int netMode;

    /**
     * 当前应用是否属于debug
     */
    private boolean isDebug;

    /**
     * Returned unchanged by getXiaomiAppId. Unlike the IDs read through get(), no entry in
     * AdSourceConfigManager's map can replace it.
     */
    private String xiaomiAppId;
    /**
     * Local fallback for getGdtAppId. get() returns it only when the config map has no non-empty
     * appId under the source key that getter passes.
     */
    private String gdtAppId;
    /**
     * Fallback for getCsjAppId, resolved through get() with APP_ID. toBuilder() copies this raw
     * field, not the value the getter would resolve, so a config-map override is not carried into
     * a rebuilt instance.
     */
    private String csjAppId;
    /**
     * Fallback for getCsjMediationAppId. It is resolved through get() with APP_ID, like csjAppId,
     * but under the source key passed by its own getter.
     */
    private String csjMediationAppId;
    /**
     * No getter routes this through get(). getYmNovelAppId returns the stored value, which is null
     * when withYmNovelAppId was never called.
     */
    private String ymNovelAppId;

    /**
     * 百度 联盟 appId
     */
    private String baiduAppId;

    /**
     * Returned directly by getUMiAppId, with no config-map lookup and no default in build().
     */
    private String uMiAppId;

    /**
     * Returned directly by getUMiAppSecret. It is kept separate from umAppSecret, which does go
     * through get().
     */
    private String uMiAppSecret;

    /**
     * Read directly by getDianjoyAppId. Null unless the builder set it.
     */
    private String dianjoyAppId;
    /**
     * Resolved through get() with APP_ID. mercuryMediaKey uses the same source key with APP_KEY,
     * so one config entry can supply both values.
     */
    private String mercuryMediaId;
    /**
     * Resolved through get() with APP_KEY, which reads the config entry's appKey rather than its
     * appId.
     */
    private String mercuryMediaKey;
    /**
     * Fallback for getOneWayAppId through get() with APP_ID.
     */
    private String oneWayAppId;
    /**
     * Returned unchanged by getPrdid. build() gives it no default, so it stays null unless
     * withPrdid was called.
     */
    private String prdid;
    /**
     * Stored exactly as passed to withPolicyPageUrl. Nothing here checks that it is a well-formed
     * URL.
     */
    private String policyPageUrl;
    /**
     * Stored exactly as passed to withAgreementPageUrlValue, with no format check.
     */
    private String agreementPageUrl;
    /**
     * One of the few fields with a public setter, so it can change after build(). A caller that
     * read it earlier keeps the old string.
     */
    private String channel;
    /**
     * Also writable after build() through setActivityChannel. toBuilder() copies whatever value it
     * holds at that moment.
     */
    private String activityChannel;

    /**
     * 用户自己设置的用户唯一标识
     */
    private String userIdentify;
    /**
     * appName, appPackageName and appVersion have no defaults and stay null unless the builder
     * sets them.
     */
    private String appName;
    private String appPackageName;
    private String appVersion;
    /**
     * The builder has no set flag for this int, so an unset value reaches the constructor as 0.
     */
    private int appVersionCode;
    /**
     * Same as appVersionCode: an int without a set flag, so it is 0 unless withAppPversionCode was
     * called.
     */
    private int appPversionCode;
    /**
     * Returned directly by getWxAppId, with no config-map lookup.
     */
    private String wxAppId;
    /**
     * Returned directly by getWxSecret. Copied by toBuilder() and printed by the builder's
     * toString like every other field.
     */
    private String wxSecret;
    /**
     * bQGameAppid and bQGameAppHost are plain pass-through values with no defaults.
     */
    private String bQGameAppid;
    private String bQGameAppHost;
    /**
     * Stored and returned unchanged. Nothing here parses or validates it.
     */
    private String rewardUnit;
    /**
     * Callback object that is only held and returned. No method in this class invokes it.
     */
    private AdSdkEntry.Callback2 gotoLoginHandler;

    /**
     * Held and returned as is by getRequestHeaderHandler. Nothing in this class calls it.
     */
    private RequestHeaderProvider requestHeaderHandler;

    /**
     * Fallback for getMobvistaAppId through get() with APP_ID.
     */
    private String mobvistaAppId;

    /**
     * Fallback for getMobvistaAppKey through get() with APP_KEY.
     */
    private String mobvistaAppKey;

    /**
     * Fallback for getBingomobiAppId through get() with APP_ID.
     */
    private String bingomobiAppId;
    /**
     * Despite the key name, getTuiaAppKey asks get() for APP_ID, so an override comes from the
     * config entry's appId.
     */
    private String tuiaAppKey;
    /**
     * Like tuiaAppKey, getTongWanAppKey looks this up with APP_ID, so it reads the config entry's
     * appId.
     */
    private String tongWanAppKey;
    /**
     * 快手
     */
    private String kuaiShouAppId;
    /**
     * Resolved by getkuaiShouAppKey (lower-case k in the getter name) through get() with APP_KEY.
     */
    private String kuaiShouAppKey;
    /**
     * Returned directly by getkuaiShouAppWebKey, without a config-map lookup.
     */
    private String kuaiShouAppWebKey;
    /**
     * 红翼
     */
    private String hongYiAppId;
    /**
     * Sigmob
     */
    private String sigmobAppId;
    /**
     * Resolved through get() with APP_KEY. sigmobAppId uses APP_ID under the source key its own
     * getter passes.
     */
    private String sigmobAppKey;
    /**
     * AdTalk
     */
    private String adTalkAppKey;
    /**
     * vloveplayer
     */
    private String vloveplayerAppId;
    /**
     * Resolved through get() with APP_KEY. vloveplayerAppId is resolved with APP_ID.
     */
    private String vloveplayerApiKey;
    /**
     * Klein
     */
    private String kleinAppId;
    /**
     * getPlbAppKey looks this up with APP_ID, so an override comes from the config entry's appId.
     */
    private String plbAppKey;

    /**
     * 友盟
     */
    private String umAppKey;
    /**
     * Resolved through get() with APP_SECRET. umAppKey is looked up with APP_ID.
     */
    private String umAppSecret;
    /**
     * InMobi
     */
    private String inmobiAppId;
    /**
     * Fallback for getIqiyiAppId through get() with APP_ID.
     */
    private String iqiyiAppId ;

    /**
     * mobtech
     */
    private String mobtechAppKey;
    /**
     * Resolved through get() with APP_SECRET. mobtechAppKey uses APP_KEY.
     */
    private String mobtechAppSecret;


    /**
     * 是否需要初始化OAID
     */
    private boolean needInitOaid;

    /**
     * 应用宝Code
     */
    private String yingyongbaoChannel;

    /**
     * 小米Code
     */
    private String xiaomiChannel;

    /**
     * 禁止获取OAID的渠道号
     */
    private List<String> forbiddenOaidChannels;

    /**
     * List reference taken from the builder without copying, so changes the caller makes to it
     * later are visible here.
     */
    private List<String> privacyDelayCallbackChannels;
    /**
     * build() gives no default for this flag, so it is false unless withNeedRequestIMEI(true) was
     * called.
     */
    private boolean needRequestIMEI;
    /**
     * Has no set flag in the builder, so it is false unless withEnableInnerTrackEnabled(true) was
     * called.
     */
    private boolean enableInnerTrack;

    /**
     * 野马
     */
    private String mustangAppKey;
    /**
     * Returned directly by getMustangSecurityKey. getMustangAppId returns mustangAppKey, because
     * there is no separate app-ID field for this network.
     */
    private String mustangSecurityKey;
    /**
     * oppo
     */
    private String oppoAppId;
    /**
     * vivo
     */
    private String vivoAppId;
    /**
     * 闪屏口号
     */
    private String SplashSlogan;
    /**
     * When the builder never called withEnableInnerAttribution, build() sets this to true from
     * defaultEnableInnerAttribution.
     */
    private boolean enableInnerAttribution;

    /**
     * Has no builder default, so it is false unless withEnableLocationAttribution(true) was
     * called.
     */
    private boolean enableLocationAttribution;

    /**
     * 强制自然用户
     */
    private boolean forceNatureUser;
    /**
     * wangMaiAppKey and wangMaiApptoken are returned directly, without a config-map lookup.
     */
    private String wangMaiAppKey;
    private String wangMaiApptoken;

    /**
     * Still carried through build() and toBuilder(). The default is false when withUseTTCustomImei
     * was never called.
     */
    @Deprecated
    private boolean useTTCustomImei;

    /**
     * Null unless withNotificationContentValue was called. There is no default.
     */
    private String notificationContent;
    /**
     * Defaults to true through defaultCanShowNotification, so notifications are allowed unless
     * withCanShowNotification(false) was called.
     */
    private boolean canShowNotification;

    /**
     * 数盟
     */
    private String shuMengAppKey;

    /**
     * 数美
     */
    private String shumeiAppId;


    /**
     * 穿山甲游戏
     */
    private String csjGameAppId;
    /**
     * csjGameAppId and csjGameMinimumAdId are returned directly by their getters, without a
     * config-map lookup.
     */
    private String csjGameMinimumAdId;
    /**
     * 通知栏自定义布局
     */
    private RemoteViews notificationContentView;

    /**
     * Has no set flag in the builder, so it is false unless withUseLocalAndroid(true) was called.
     */
    private boolean useLocalAndroid;

    /**
     * 是否能写入日志文件
     */
    private boolean canWriteLogFile;

    /**
     * 缓存分钟数
     */
    private int maxAdCacheMinute;

    /**
     * Defaults to false through defaultSupportGroupPackages when not set explicitly.
     */
    private boolean supportGroupPackages;

    /**
     * Defaults to false through defaultEnableProductId. The builder tracks it with a flag named
     * enableProductIdExplicit instead of the usual ...Set.
     */
    private boolean enableProductId;

    /**
     * Stored as a plain string. Nothing here checks it against a real Activity class.
     */
    private String listenUsageTimeActivityFullName;

    /**
     * Defaults to false through defaultEnableAidRiskManagement when not set explicitly.
     */
    private boolean enableAidRiskManagement;

    /**
     * Holds caller-supplied bits. FlAG_AUDIT_MODE_AUTO (1) is the only flag constant declared
     * here. build() applies no default, so an unset value is 0.
     */
    private int flags;

    /**
     * 是否启动ARK插件
     */
    private boolean enablePlugin;

    /**
     * thirdPartyStatisticsClass and beforeLogoutHint are Class objects. This class stores and
     * returns them but never instantiates them.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
    /**
     * Supplier held for other code to call. It is not invoked anywhere in this class.
     */
    private Supplier<String> currentStepHandle;

    /**
     * 提审模式
     */
    private ResultCallback<Boolean> auditModeHandler;

    /**
     * Listener kept for retrieval through getShumengInitListener. It is not called here.
     */
    private ResultCallback3 shumengInitListener;

    /**
     * aidListener, privacyPolicyListener and customAttributionController are held and returned,
     * never invoked by this class.
     */
    private AidListener aidListener;

    private PrivacyPolicyListener privacyPolicyListener;

    /**
     * Class references for the main activity and the launch-page checker, stored for other code to
     * use. This class never creates them.
     */
    private Class<? extends Activity> mainActivityClass;

    private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;

    private PrejudgeListener customAttributionController;

    /**
     * companyName and privacyCategory are plain strings with no default.
     */
    private String companyName;
    private String privacyCategory;

    /**
     * 内部日志配置
     */
    private LogConfigE[] logConfig;

    /**
     * Has no set flag, so it is false unless withEnableAdClickStatisticsInstall(true) was called.
     */
    private boolean enableAdClickStatisticsInstall;

    /**
     * Defaults to 0 through defaultPrivacyMode when withPrivacyMode was never called.
     */
    private int privacyMode;

    /**
     * List reference shared with whoever built it. Null unless withPrivacyActivityChannel was
     * called.
     */
    private List<String> privacyActivityChannel;
    /**
     * Defaults to 0 through defaultPrivacyDialogStyle when not set explicitly.
     */
    private int privacyDialogStyle;

    /**
     * Object held and returned by getExtraRewardParamCreator. It is never used inside this class.
     */
    private ParamSigner extraRewardParamCreator;

    /**
     * 是否存在登录模块
     */
    private boolean existsLoginModule;

    /**
     * Maps an ad-source name to its list of keys. When not set explicitly it is a fresh HashMap
     * per build(). An explicit withMAppKeys(null) leaves it null, and then getKeysByAdSource and
     * setAppKeysByAdSource throw NullPointerException.
     */
    private Map<String, List<String>> mAppKeys;


    /**
     * APP_ID, APP_KEY and APP_SECRET choose which AdSourceIDConfig field get() reads: appId,
     * appKey or appSecret respectively.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;
    /**
     * Flag value 1 for the flags field. It is not read anywhere in this class.
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 1;

    /**
     * Default for canShowNotification: returns true.
     */
    private static boolean defaultCanShowNotification() { for(int i=0; i<10; i++){} return true; }

    /**
     * Default for canWriteLogFile: returns false, so no log file is written unless the builder
     * enables it.
     */
    private static boolean defaultCanWriteLogFile() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return false; }

    /**
     * Default for enableAidRiskManagement: returns false.
     */
    private static boolean defaultEnableAidRiskManagement() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return false; }

    /**
     * Default for enableInnerAttribution: returns true.
     */
    private static boolean defaultEnableInnerAttribution() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return true; }

    /**
     * Default for enablePlugin: returns true, so the plugin is enabled unless
     * withEnablePlugin(false) was called.
     */
    private static boolean defaultEnablePlugin() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return true; }

    /**
     * Default for enableProductId: returns false.
     */
    private static boolean defaultEnableProductId() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return false; }

    /**
     * Default for existsLoginModule: returns true.
     */
    private static boolean defaultExistsLoginModule() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return true; }

    /**
     * Default for forceNatureUser: returns false.
     */
    private static boolean defaultForceNatureUser() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return false; }

    /**
     * Default for logConfig: returns null. getLogConfig callers therefore see null unless
     * withLogConfig was used.
     */
    private static LogConfigE[] defaultLogConfig() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return null; }

    /**
     * Default for mAppKeys. Each call returns a new, empty, mutable HashMap, so instances built
     * this way never share a key map.
     */
    private static Map<String,List<String>> defaultMAppKeys() { Map<String, List<String>> map = new HashMap<>(); if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return map; }

    /**
     * Default for maxAdCacheMinute: returns -1.
     */
    private static int defaultMaxAdCacheMinute() { for(int i=0; i<10; i++){} return -1; }

    /**
     * Default for netMode: returns 1.
     */
    private static int defaultNetMode() { for(int i=0; i<10; i++){} return 1; }

    /**
     * Default for privacyDialogStyle: returns 0.
     */
    private static int defaultPrivacyDialogStyle() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return 0; }

    /**
     * Default for privacyMode: returns 0.
     */
    private static int defaultPrivacyMode() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return 0; }

    /**
     * Default for supportGroupPackages: returns false.
     */
    private static boolean defaultSupportGroupPackages() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return false; }

    /**
     * Default for xiaomiChannel, taken from StringDecoder.decode.
     */
    private static String defaultXiaomiChannel() { String channel = StringDecoder.decode(""); if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return channel; }

    /**
     * Default for the deprecated useTTCustomImei: returns false.
     */
    private static boolean defaultUseTTCustomImei() { for(int i=0; i<10; i++){} return false; }

    /**
     * Default for yingyongbaoChannel, taken from StringDecoder.decode.
     */
    private static String defaultYingyongbaoChannel() { String channel = StringDecoder.decode(""); for(int i=0; i<10; i++){} return channel; }

    /**
     * 优先返回后台广告源配置中的值，取不到时返回 defaultReturn；method 为 -1 时直接返回 defaultReturn
     * @param method {@link #APP_ID} {@link #APP_KEY} {@link #APP_SECRET}
     */
    private String get(String defaultReturn, String appKey, int method) {
        // Skips the config map entirely. Every getter in this class passes APP_ID, APP_KEY or
        // APP_SECRET, so this branch is reached only by new callers passing -1.
        if (method == -1) {
            for(int i=0; i<10; i++){}
            return defaultReturn;
        }
        // The map is fetched on every call and nothing is cached here. A config that arrives after
        // startup therefore changes what later getter calls return.
        Map<String, AdSourceIDConfig> map = AdSourceConfigManager.getInstance().getAdSourceConfigs();
        // appKey must be non-null once method is not -1, or toUpperCase throws. Lookup uses the
        // upper-case form, so a map key containing lower-case letters can never match.
        String key = appKey.toUpperCase();
        // containsKey plus the null check below covers both a missing source and a source mapped
        // to null. Both fall through to defaultReturn.
        if (map.containsKey(key)) {
            AdSourceIDConfig config = map.get(key);
            if (config != null) {
                String value = null;
                // A method value other than 0, 1 or 2 leaves value null, which makes the method
                // fall back to defaultReturn.
                switch (method) {
                    case APP_ID:
                        value = config.appId;
                        break;
                    case APP_KEY:
                        value = config.appKey;
                        break;
                    case APP_SECRET:
                        value = config.appSecret;
                        break;
                    default:
                        break;
                }
                // isEmpty treats null and "" alike. Example: local gdtAppId "A" with config appId
                // "B" returns "B", but with config appId "" it returns "A".
                if (!TextUtils.isEmpty(value)) {
                    StringDecoder.decode("");
                    String str = StringDecoder.decode("") + appKey + StringDecoder.decode("") + value;
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }
                    return value;
                }
            }
        }
        StringDecoder.decode("");
        String str = StringDecoder.decode("") + appKey + StringDecoder.decode("") + defaultReturn;
        // Fallback path. The result is the local field, which is null when the builder never set
        // it and the config map has no usable value.
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return defaultReturn;
    }

    /**
     * Package-private, so outside code must go through the builder. Each argument is assigned
     * directly; lists, the map and the logConfig array are shared by reference, not copied.
     */
    SceneAdParams(
            int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId, String csjMediationAppId, String ymNovelAppId,
            String baiduAppId, String uMiAppId, String uMiAppSecret, String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey,
            String oneWayAppId, String prdid, String policyPageUrl, String agreementPageUrl, String channel, String activityChannel,
            String userIdentify, String appName, String appPackageName, String appVersion, int appVersionCode, int appPversionCode,
            String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit, AdSdkEntry.Callback2 gotoLoginHandler,
            RequestHeaderProvider requestHeaderHandler, String mobvistaAppId, String mobvistaAppKey, String bingomobiAppId,
            String tuiaAppKey, String tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey, String hongYiAppId,
            String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId, String vloveplayerApiKey, String kleinAppId,
            String plbAppKey, String umAppKey, String umAppSecret , String inmobiAppId, String iqiyiAppId , String mobtechAppKey, String mobtechAppSecret,
            boolean needInitOaid, String yingyongbaoChannel, String xiaomiChannel, List<String> forbiddenOaidChannels,
            List<String> privacyDelayCallbackChannels, boolean needRequestIMEI, boolean enableInnerTrack, String mustangAppKey,
            String mustangSecurityKey, String oppoAppId, String vivoAppId, String splashSlogan, boolean enableInnerAttribution,
            boolean enableLocationAttribution, boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei,
            String notificationContent, boolean canShowNotification, String shuMengAppKey, String shumeiAppId, String csjGameAppId,
            String csjGameMinimumAdId, RemoteViews notificationContentView, boolean useLocalAndroid, boolean canWriteLogFile,
            int maxAdCacheMinute, boolean supportGroupPackages, boolean enableProductId, String listenUsageTimeActivityFullName,
            boolean enableAidRiskManagement, int flags, boolean enablePlugin, Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
            Class<? extends IBeforeLogoutHint> beforeLogoutHint, Supplier<String> currentStepHandle, ResultCallback<Boolean> auditModeHandler,
            ResultCallback3 shumengInitListener, AidListener aidListener, PrivacyPolicyListener privacyPolicyListener,
            Class<? extends Activity> mainActivityClass, Class<? extends LaunchPageChecker<Runnable>> launchPageChecker,
            PrejudgeListener customAttributionController, String companyName, String privacyCategory, LogConfigE[] logConfig,
            boolean enableAdClickStatisticsInstall, int privacyMode, List<String> privacyActivityChannel, int privacyDialogStyle,
            ParamSigner extraRewardParamCreator, boolean existsLoginModule,  Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // The field name starts with a capital S, so the parameter splashSlogan does not shadow it
        // and no "this." is needed.
        SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.enablePlugin = enablePlugin;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.aidListener = aidListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        // Shared map reference. When toBuilder().build() is used, both instances hold the same
        // map, so setAppKeysByAdSource on one is visible from the other.
        this.mAppKeys = mAppKeys;
    }

    /**
     * Returns a builder with every set flag false, so build() applies all defaults unless
     * with-methods are called first.
     */
    public static SceneAdParamsBuilder builder() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return new SceneAdParamsBuilder(); }


    /**
     * Resolves through get() with APP_ID, so an override comes from the config entry's appId even
     * though the field holds a key.
     */
    public String getAdTalkAppKey() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.adTalkAppKey, StringDecoder.decode(""),APP_ID);
    }


    /**
     * Returns the current value, which setActivityChannel may have changed after build().
     */
    public String getActivityChannel() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return this.activityChannel; }


    /**
     * Overwrites the value in place. Nothing here synchronizes this write with concurrent reads.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }}

    /**
     * Returns the URL exactly as the builder stored it.
     */
    public String getAgreementPageUrl() { for(int i=0; i<10; i++){} return agreementPageUrl; }

    public AidListener getAidListener() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return aidListener; }

    public String getAppName() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return appName; }

    /**
     * appPackageName has no default, so the result is null unless withAppPackageName was called.
     */
    public String getAppPackageName() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return appPackageName; }

    public int getAppPversionCode() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return appPversionCode; }

    public String getAppVersion() { for(int i=0; i<10; i++){} return appVersion; }

    public int getAppVersionCode() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return appVersionCode; }

    /**
     * Returns the stored handler. It is not invoked here.
     */
    public ResultCallback<Boolean> getAuditModeHandler() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return auditModeHandler; }

    public String getBQGameAppHost() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return bQGameAppHost; }

    public String getBQGameAppid() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return bQGameAppid; }

    /**
     * Resolves through get() with APP_ID. The local baiduAppId is returned only when the config
     * map has no non-empty appId for this source.
     */
    public String getBaiduAppId() {
        for(int i=0; i<10; i++){}return get(this.baiduAppId, StringDecoder.decode(""), APP_ID);
    }


    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return beforeLogoutHint; }

    /**
     * Resolves through get() with APP_ID, falling back to bingomobiAppId.
     */
    public String getBingomobiAppId() {
        for(int i=0; i<10; i++){}return get(this.bingomobiAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Returns the current channel, which setChannel may have replaced after build().
     */
    public String getChannel() { for(int i=0; i<10; i++){} return channel; }

    /**
     * Changes the channel after construction. A later toBuilder() copies the new value.
     */
    public void setChannel(String channel) {
        this.channel = channel;
        if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); }}

    public String getCompanyName() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return companyName; }

    /**
     * Resolves through get() with APP_ID, falling back to csjAppId.
     */
    public String getCsjAppId() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.csjAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Delegates to getMustangAppKey, so the app ID and the app key are the same stored string,
     * with no config-map lookup.
     */
    public String getMustangAppId() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return getMustangAppKey();
    }

    /**
     * Returns csjGameAppId directly, without consulting the config map.
     */
    public String getCsjGameAppId() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return csjGameAppId; }

    public String getCsjGameMinimumAdId() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return csjGameMinimumAdId; }

    /**
     * Resolves through get() with APP_ID, falling back to csjMediationAppId.
     */
    public String getCsjMediationAppId() {
        if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); }return get(this.csjMediationAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Returns the Supplier itself without calling it. Callers invoke it to get the current value.
     */
    public Supplier<String> getCurrentStepHandle() { for(int i=0; i<10; i++){} return currentStepHandle; }

    public PrejudgeListener getCustomAttributionController() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return customAttributionController; }

    /**
     * Returns the field directly, without consulting the config map.
     */
    public String getDianjoyAppId() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return dianjoyAppId; }

    public ParamSigner getExtraRewardParamCreator() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return extraRewardParamCreator; }

    /**
     * Returns the raw flags int. Test bits such as FlAG_AUDIT_MODE_AUTO against it.
     */
    public int getFlags() { for(int i=0; i<10; i++){} return flags; }

    /**
     * Returns the stored list reference, null unless set. Changes through this reference affect
     * this instance.
     */
    public List<String> getForbiddenOaidChannels() { for(int i=0; i<10; i++){} return forbiddenOaidChannels; }

    /**
     * Resolves through get() with APP_ID, falling back to gdtAppId.
     */
    public String getGdtAppId() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return get(this.gdtAppId, StringDecoder.decode(""),APP_ID);
    }


    public AdSdkEntry.Callback2 getGotoLoginHandler() { for(int i=0; i<10; i++){} return gotoLoginHandler; }

    /**
     * Resolves through get() with APP_ID, falling back to hongYiAppId.
     */
    public String getHongYiAppId() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.hongYiAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Resolves through get() with APP_ID, falling back to inmobiAppId.
     */
    public String getInmobiAppId() {
        if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); }return get(this.inmobiAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Resolves through get() with APP_ID, falling back to iqiyiAppId.
     */
    public String getIqiyiAppId() {
        for(int i=0; i<10; i++){}return get(this.iqiyiAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Returns null for a source never registered. Returns an empty list for a source registered
     * through setAppKeysByAdSource with no values.
     */
    public List<String> getKeysByAdSource(String adSource){ if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return mAppKeys.get(adSource); }

    /**
     * Resolves through get() with APP_ID, falling back to kleinAppId.
     */
    public String getKleinAppId() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.kleinAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Resolves through get() with APP_ID, falling back to kuaiShouAppId.
     */
    public String getKuaiShouAppId() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return get(this.kuaiShouAppId, StringDecoder.decode(""), APP_ID);
    }


    public Class<? extends LaunchPageChecker<Runnable>> getLaunchPageChecker() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return launchPageChecker; }

    public String getListenUsageTimeActivityFullName() { for(int i=0; i<10; i++){} return listenUsageTimeActivityFullName; }

    /**
     * May be null, which is the default when withLogConfig was never called.
     */
    public LogConfigE[] getLogConfig() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return logConfig; }

    /**
     * Returns the live map, not a copy. Writes through it are the same as writes through
     * setAppKeysByAdSource.
     */
    public Map<String, List<String>> getMAppKeys() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return mAppKeys; }

    public Class<? extends Activity> getMainActivityClass() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return mainActivityClass; }

    /**
     * Returns -1 when the builder left the value unset, following defaultMaxAdCacheMinute.
     */
    public int getMaxAdCacheMinute() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return maxAdCacheMinute; }

    /**
     * Resolves through get() with APP_ID, falling back to mercuryMediaId.
     */
    public String getMercuryMediaId() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.mercuryMediaId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Resolves through get() with APP_KEY, falling back to mercuryMediaKey.
     */
    public String getMercuryMediaKey() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.mercuryMediaKey, StringDecoder.decode(""),APP_KEY);
    }


    /**
     * Resolves through get() with APP_KEY, falling back to mobtechAppKey.
     */
    public String getMobTechAppKey() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return get(this.mobtechAppKey, StringDecoder.decode(""),APP_KEY);
    }


    /**
     * Resolves through get() with APP_SECRET, so it reads the config entry's appSecret field.
     */
    public String getMobTechAppSecret() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.mobtechAppSecret, StringDecoder.decode(""), APP_SECRET);
    }


    /**
     * Resolves through get() with APP_ID, falling back to mobvistaAppId.
     */
    public String getMobvistaAppId() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return get(this.mobvistaAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Resolves through get() with APP_KEY, falling back to mobvistaAppKey.
     */
    public String getMobvistaAppKey() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.mobvistaAppKey, StringDecoder.decode(""), APP_KEY);
    }


    /**
     * Returned directly. getMustangAppId also routes here.
     */
    public String getMustangAppKey() { for(int i=0; i<10; i++){} return mustangAppKey; }

    public String getMustangSecurityKey() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return mustangSecurityKey;
    }

    /**
     * Returns 1 when withNetMode was never called, from defaultNetMode.
     */
    public int getNetMode() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return netMode; }

    public String getNotificationContent() {
        for(int i=0; i<10; i++){}return notificationContent;
    }


    /**
     * Returns the RemoteViews object as given to the builder. Nothing here clones it.
     */
    public RemoteViews getNotificationContentView() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return notificationContentView; }

    /**
     * Resolves through get() with APP_ID, falling back to oneWayAppId.
     */
    public String getOneWayAppId() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.oneWayAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Resolves through get() with APP_ID, falling back to oppoAppId.
     */
    public String getOppoAppId() {
        if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); }return get(this.oppoAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Resolves through get() with APP_ID, so a config override for this key comes from the entry's
     * appId.
     */
    public String getPlbAppKey() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.plbAppKey, StringDecoder.decode(""),APP_ID);
    }


    public String getPolicyPageUrl() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return policyPageUrl; }

    public String getPrdid() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return prdid; }

    /**
     * Returns the stored list reference, null unless set.
     */
    public List<String> getPrivacyActivityChannel() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return privacyActivityChannel; }

    public String getPrivacyCategory() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return privacyCategory; }

    public List<String> getPrivacyDelayCallbackChannels() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return privacyDelayCallbackChannels; }

    /**
     * Returns 0 when the builder left the value unset.
     */
    public int getPrivacyDialogStyle() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return privacyDialogStyle; }

    /**
     * Returns 0 when the builder left the value unset.
     */
    public int getPrivacyMode() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return privacyMode; }

    public PrivacyPolicyListener getPrivacyPolicyListener() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return privacyPolicyListener; }

    /**
     * Returns the stored provider. It is not invoked here.
     */
    public RequestHeaderProvider getRequestHeaderHandler() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return requestHeaderHandler; }

    public String getRewardUnit() { for(int i=0; i<10; i++){} return rewardUnit; }

    /**
     * Null and "" are treated alike. Either one yields the StringDecoder result instead of the
     * field, and the config map is never consulted for this key.
     */
    public String getShuMengAppKey() {
        if (TextUtils.isEmpty(shuMengAppKey)) {
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return StringDecoder.decode("");
        }
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return shuMengAppKey;
    }


    /**
     * Returned directly. Null unless withShumeiAppIdValue was called.
     */
    public String getShumeiAppId() {
        if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); }return shumeiAppId;
    }

    public ResultCallback3 getShumengInitListener() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return shumengInitListener; }

    /**
     * Resolves through get() with APP_ID, falling back to sigmobAppId.
     */
    public String getSigmobAppId() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.sigmobAppId, StringDecoder.decode(""),APP_ID);
    }


    /**
     * Resolves through get() with APP_KEY, falling back to sigmobAppKey.
     */
    public String getSigmobAppKey() {
        for(int i=0; i<10; i++){}return get(this.sigmobAppKey, StringDecoder.decode(""), APP_KEY);
    }


    /**
     * Returns the capitalised SplashSlogan field that the constructor filled from splashSlogan.
     */
    public String getSplashSlogan() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return SplashSlogan;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return thirdPartyStatisticsClass; }

    /**
     * Resolves through get() with APP_ID, so an override for this key is taken from the config
     * entry's appId.
     */
    public String getTongWanAppKey() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return get(this.tongWanAppKey, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Like getTongWanAppKey, this asks get() for APP_ID, not APP_KEY.
     */
    public String getTuiaAppKey() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.tuiaAppKey, StringDecoder.decode(""), APP_ID);
    }


    /**
     * getUMiAppId and getUMiAppSecret return their fields directly, without a config-map lookup.
     */
    public String getUMiAppId() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return uMiAppId; }
    public String getUMiAppSecret() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return uMiAppSecret; }

    /**
     * Resolves through get() with APP_ID, falling back to umAppKey.
     */
    public String getUmAppKey() {
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); }return get(this.umAppKey, StringDecoder.decode(""),APP_ID);
    }


    /**
     * Resolves through get() with APP_SECRET, falling back to umAppSecret.
     */
    public String getUmAppSecret() {
        for(int i=0; i<10; i++){}return get(this.umAppSecret, StringDecoder.decode(""), APP_SECRET);
    }


    /**
     * Returns the current identifier, which setUserIdentify may have replaced after build().
     */
    public String getUserIdentify() { for(int i=0; i<10; i++){} return userIdentify; }

    /**
     * Replaces the identifier on this instance only. Builders already made by toBuilder() keep the
     * old value.
     */
    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }}

    /**
     * Resolves through get() with APP_ID, falling back to vivoAppId.
     */
    public String getVivoAppId() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.vivoAppId, StringDecoder.decode(""),APP_ID);
    }


    /**
     * Resolves through get() with APP_KEY, falling back to vloveplayerApiKey.
     */
    public String getVloveplayerApiKey() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.vloveplayerApiKey, StringDecoder.decode(""), APP_KEY);
    }


    /**
     * Resolves through get() with APP_ID, falling back to vloveplayerAppId.
     */
    public String getVloveplayerAppId() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.vloveplayerAppId, StringDecoder.decode(""),APP_ID);
    }


    /**
     * wangMai key and token getters return their fields directly.
     */
    public String getWangMaiAppKey() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return wangMaiAppKey; }

    public String getWangMaiApptoken() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return wangMaiApptoken; }

    /**
     * Returned directly, without a config-map lookup.
     */
    public String getWxAppId() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return wxAppId; }

    public String getWxSecret() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return wxSecret; }

    public String getXiaomiAppId() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return xiaomiAppId; }

    /**
     * Returns the builder value, or the StringDecoder default when withXiaomiChannel was never
     * called.
     */
    public String getXiaomiChannel() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return xiaomiChannel; }

    /**
     * Returns the builder value, or the StringDecoder default when withYingyongbaoChannel was
     * never called.
     */
    public String getYingyongbaoChannel() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return yingyongbaoChannel; }

    public String getYmNovelAppId() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return ymNovelAppId; }

    /**
     * Resolves through get() with APP_KEY, falling back to kuaiShouAppKey.
     */
    public String getkuaiShouAppKey() {
        if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }return get(this.kuaiShouAppKey, StringDecoder.decode(""), APP_KEY);
    }


    /**
     * Returns kuaiShouAppWebKey directly, with no config-map lookup.
     */
    public String getkuaiShouAppWebKey() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return kuaiShouAppWebKey; }

    /**
     * True by default, from defaultCanShowNotification.
     */
    public boolean isCanShowNotification() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return canShowNotification; }

    /**
     * False by default, from defaultCanWriteLogFile.
     */
    public boolean isCanWriteLogFile() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return canWriteLogFile; }

    /**
     * Has no default; false unless withDebug(true) was called.
     */
    public boolean isDebug() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return isDebug; }

    public boolean isEnableAdClickStatisticsInstall() { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return enableAdClickStatisticsInstall; }

    /**
     * False by default, from defaultEnableAidRiskManagement.
     */
    public boolean isEnableAidRiskManagement() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return enableAidRiskManagement; }

    /**
     * True by default, from defaultEnableInnerAttribution.
     */
    public boolean isEnableInnerAttribution() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return enableInnerAttribution; }

    public boolean isEnableInnerTrack() { for(int i=0; i<10; i++){} return enableInnerTrack; }

    public boolean isEnableLocationAttribution() { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return enableLocationAttribution; }

    /**
     * True by default, from defaultEnablePlugin.
     */
    public boolean isEnablePlugin() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return enablePlugin; }

    /**
     * False by default, from defaultEnableProductId.
     */
    public boolean isEnableProductId() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return enableProductId; }

    /**
     * True by default, from defaultExistsLoginModule.
     */
    public boolean isExistsLoginModule() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return existsLoginModule; }

    /**
     * False by default, from defaultForceNatureUser.
     */
    public boolean isForceNatureUser() { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return forceNatureUser; }

    /**
     * Has no default; false unless withNeedInitOaid(true) was called.
     */
    public boolean isNeedInitOaid() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return needInitOaid; }

    public boolean isNeedRequestIMEI() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return needRequestIMEI; }

    /**
     * False by default, from defaultSupportGroupPackages.
     */
    public boolean isSupportGroupPackages() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return supportGroupPackages; }

    public boolean isUseLocalAndroid() { for(int i=0; i<10; i++){} return useLocalAndroid; }

    /**
     * Kept for existing callers. It returns false when the builder never called
     * withUseTTCustomImei.
     */
    @Deprecated
    public boolean isUseTTCustomImei() { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return useTTCustomImei; }

    /**
     * Replaces the listener after construction. A null argument is stored as is, so
     * getPrivacyPolicyListener then returns null.
     */
    public void setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener){ if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.privacyPolicyListener = privacyPolicyListener; }

    /**
     * Stores a new ArrayList, so later changes to the caller's varargs array do not leak in. A
     * null or empty values stores an empty list. A repeated adSource replaces the earlier list,
     * e.g. ("X","a","b") then ("X") leaves X mapped to [].
     */
    public void setAppKeysByAdSource(String adSource, String... values) {
        List<String> keys = new ArrayList<>();
        if (values != null && values.length > 0) {
            keys.addAll(Arrays.asList(values));
        }
        // Writes into the shared map and throws NullPointerException if mAppKeys was explicitly
        // set to null.
        mAppKeys.put(adSource, keys);
        for(int i=0; i<10; i++){}
    }

    /**
     * Passes every raw field through the matching with-method. The flagged with-methods raise
     * their set flags, so build() on the copy keeps current values, not defaults. Config-map
     * overrides and the shuMengAppKey fallback are not baked in. Lists, the map and the array stay
     * shared.
     */
    public SceneAdParamsBuilder toBuilder() {
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }return new SceneAdParamsBuilder()
                .withNetMode(this.netMode)
                .withDebug(this.isDebug)
                .withXiaomiAppId(this.xiaomiAppId)
                .withGdtAppId(this.gdtAppId)
                .withCsjAppIdText(this.csjAppId)
                .withCsjMediationAppId(this.csjMediationAppId)
                .withYmNovelAppId(this.ymNovelAppId)
                .withBaiduAppId(this.baiduAppId)
                .withUMiAppId(this.uMiAppId)
                .withUMiAppSecret(this.uMiAppSecret)
                .withDianjoyAppId(this.dianjoyAppId)
                .withMercuryMediaId(this.mercuryMediaId)
                .withMercuryMediaKeyValue(this.mercuryMediaKey)
                .withOneWayAppId(this.oneWayAppId)
                .withPrdid(this.prdid)
                .withPolicyPageUrl(this.policyPageUrl)
                .withAgreementPageUrlValue(this.agreementPageUrl)
                .withChannelValue(this.channel)
                .withActivityChannel(this.activityChannel)
                .withUserIdentify(this.userIdentify)
                .withAppNameValue(this.appName)
                .withAppPackageName(this.appPackageName)
                .withAppVersion(this.appVersion)
                .withAppVersionCode(this.appVersionCode)
                .withAppPversionCode(this.appPversionCode)
                .withWxAppId(this.wxAppId)
                .withWxSecretValue(this.wxSecret)
                .withBQGameAppidValue(this.bQGameAppid)
                .withBQGameAppHost(this.bQGameAppHost)
                .withRewardUnit(this.rewardUnit)
                .withGotoLoginHandler(this.gotoLoginHandler)
                .withRequestHeaderHandler(this.requestHeaderHandler)
                .withMobvistaAppId(this.mobvistaAppId)
                .withMobvistaAppKey(this.mobvistaAppKey)
                .withBingomobiAppId(this.bingomobiAppId)
                .withTuiaAppKey(this.tuiaAppKey)
                .withTongWanAppKey(this.tongWanAppKey)
                .withKuaiShouAppId(this.kuaiShouAppId)
                .withKuaiShouAppKey(this.kuaiShouAppKey)
                .withKuaiShouAppWebKey(this.kuaiShouAppWebKey)
                .withHongYiAppId(this.hongYiAppId)
                .withSigmobAppId(this.sigmobAppId)
                .withSigmobAppKey(this.sigmobAppKey)
                .withAdTalkAppKey(this.adTalkAppKey)
                .withVloveplayerAppId(this.vloveplayerAppId)
                .withVloveplayerApiKey(this.vloveplayerApiKey)
                .withKleinAppId(this.kleinAppId)
                .withPlbAppKey(this.plbAppKey)
                .withUmAppKey(this.umAppKey)
                .withUmAppSecret(this.umAppSecret)
                .withInmobiAppId(this.inmobiAppId)
                .withIqiyiAppId(this.iqiyiAppId)
                .withMobtechAppKey(this.mobtechAppKey)
                .withMobtechAppSecret(this.mobtechAppSecret)
                .withNeedInitOaid(this.needInitOaid)
                .withYingyongbaoChannel(this.yingyongbaoChannel)
                .withXiaomiChannel(this.xiaomiChannel)
                .withForbiddenOaidChannelList(this.forbiddenOaidChannels)
                .withPrivacyDelayCallbackChannels(this.privacyDelayCallbackChannels)
                .withNeedRequestIMEI(this.needRequestIMEI)
                .withEnableInnerTrackEnabled(this.enableInnerTrack)
                .withMustangAppKey(this.mustangAppKey)
                .withMustangSecurityKeyValue(this.mustangSecurityKey)
                .withOppoAppId(this.oppoAppId)
                .withVivoAppId(this.vivoAppId)
                .withSplashSloganText(this.SplashSlogan)
                .withEnableInnerAttribution(this.enableInnerAttribution)
                .withEnableLocationAttribution(this.enableLocationAttribution)
                .withForceNatureUser(this.forceNatureUser)
                .withWangMaiAppKeyValue(this.wangMaiAppKey)
                .withWangMaiApptoken(this.wangMaiApptoken)
                .withUseTTCustomImei(this.useTTCustomImei)
                .withNotificationContentValue(this.notificationContent)
                .withCanShowNotification(this.canShowNotification)
                .withShuMengAppKey(this.shuMengAppKey)
                .withShumeiAppIdValue(this.shumeiAppId)
                .withCsjGameAppIdValue(this.csjGameAppId)
                .withCsjGameMinimumAdId(this.csjGameMinimumAdId)
                .withNotificationContentView(this.notificationContentView)
                .withUseLocalAndroid(this.useLocalAndroid)
                .withCanWriteLogFile(this.canWriteLogFile)
                .withMaxAdCacheMinute(this.maxAdCacheMinute)
                .withSupportGroupPackages(this.supportGroupPackages)
                .withEnableProductId(this.enableProductId)
                .withListenUsageTimeActivityFullName(this.listenUsageTimeActivityFullName)
                .withEnableAidRiskManagementFlag(this.enableAidRiskManagement)
                .withFlags(this.flags)
                .withEnablePlugin(this.enablePlugin)
                .withThirdPartyStatisticsClass(this.thirdPartyStatisticsClass)
                .withBeforeLogoutHint(this.beforeLogoutHint)
                .withCurrentStepHandle(this.currentStepHandle)
                .withAuditModeHandler(this.auditModeHandler)
                .withShumengInitListener(this.shumengInitListener)
                .withAidListener(this.aidListener)
                .withPrivacyPolicyListener(this.privacyPolicyListener)
                .withMainActivityClass(this.mainActivityClass)
                .withLaunchPageChecker(this.launchPageChecker)
                .withCustomAttributionController(this.customAttributionController)
                .withCompanyNameValue(this.companyName)
                .withPrivacyCategoryValue(this.privacyCategory)
                .withLogConfig(this.logConfig)
                .withEnableAdClickStatisticsInstall(this.enableAdClickStatisticsInstall)
                .withPrivacyMode(this.privacyMode)
                .withPrivacyActivityChannel(this.privacyActivityChannel)
                .withPrivacyDialogStyle(this.privacyDialogStyle)
                .withExtraRewardParamCreator(this.extraRewardParamCreator)
                .withExistsLoginModule(this.existsLoginModule)
                .withMAppKeys(this.mAppKeys);
    }


    /**
     * Collects values through chainable with-methods and assembles them in build(). Fields that
     * have a companion ...Set or ...Explicit flag can fall back to a default; all others reach the
     * constructor as null, 0 or false when never set.
     */
    public static class SceneAdParamsBuilder {
        private int netMode;
        /**
         * Needed because netMode is an int: the flag, not the value, tells build() whether 0 was
         * chosen or never given.
         */
        private boolean netModeSet;
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        private AdSdkEntry.Callback2 gotoLoginHandler;
        private RequestHeaderProvider requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String tuiaAppKey;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        /**
         * Stored only. The matching getter on the built object reads it directly.
         */
        private String kuaiShouAppWebKey;
        /**
         * 红翼
         */
        private String hongYiAppId;
        /**
         * Sigmob
         */
        private String sigmobAppId;
        private String sigmobAppKey;
        /**
         * AdTalk
         */
        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private String plbAppKey;

        /**
         * 友盟
         */
        private String umAppKey;
        private String umAppSecret;
        /**
         * InMobi
         */
        private String inmobiAppId;
        private String iqiyiAppId;
        /**
         * mobTech
         */
        private String mobtechAppKey;
        private String mobtechAppSecret;
        /**
         * 是否需要初始化OAID
         */
        private boolean needInitOaid;
        /**
         * No set flag, so there is no default: unset means false in the built object.
         */
        private boolean enableInnerTrack;

        /**
         * 应用宝Code
         */
        private String yingyongbaoChannel;
        /**
         * Raised by withYingyongbaoChannel even when the value is null, so an explicit null
         * survives build() instead of being replaced by the default.
         */
        private boolean yingyongbaoChannelSet;

        /**
         * 小米Code
         */
        private String xiaomiChannel;
        /**
         * Raised by withXiaomiChannel whatever the value. Without it, build() uses
         * defaultXiaomiChannel.
         */
        private boolean xiaomiChannelSet;
        /**
         * 禁止获取OAID的渠道号
         */
        private List<String> forbiddenOaidChannels;
        private List<String> privacyDelayCallbackChannels;
        /**
         * No set flag: false unless withNeedRequestIMEI(true) was called.
         */
        private boolean needRequestIMEI;

        /**
         * 野马
         */
        private String mustangAppKey;
        private String mustangSecurityKey;
        /**
         * oppo
         */
        private String oppoAppId;
        /**
         * vivo
         */
        private String vivoAppId;
        /**
         * 闪屏口号
         */
        private String splashSlogan;
        private boolean enableInnerAttribution;
        /**
         * Distinguishes an explicit false from "never set", since the default for this field is
         * true.
         */
        private boolean enableInnerAttributionSet;
        private boolean enableLocationAttribution;

        /**
         * 强制自然用户
         */
        private boolean forceNatureUser;
        /**
         * Raised only by withForceNatureUser. Otherwise build() takes false from
         * defaultForceNatureUser.
         */
        private boolean forceNatureUserSet;
        private boolean useTTCustomImei;
        /**
         * Tracks the deprecated switch so build() can tell an explicit value from none.
         */
        private boolean useTTCustomImeiSet;

        private String wangMaiAppKey;
        private String wangMaiApptoken;

        private String notificationContent;
        private boolean canShowNotification;
        /**
         * Needed because the default is true: without it an explicit false could not be told apart
         * from an unset field.
         */
        private boolean canShowNotificationSet;

        /**
         * 数盟
         */
        private String shuMengAppKey;
        /**
         * 数美
         */
        private String shumeiAppId;


        /**
         * 穿山甲游戏
         */
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        /**
         * 通知栏自定义布局
         */
        private RemoteViews notificationContentView;

        /**
         * No set flag: false unless withUseLocalAndroid(true) was called.
         */
        private boolean useLocalAndroid;

        /**
         * 是否能写入日志文件
         */
        private boolean canWriteLogFile;
        /**
         * Raised only by withCanWriteLogFile. Otherwise build() uses false.
         */
        private boolean canWriteLogFileSet;

        /**
         * 缓存分钟数
         */
        private int maxAdCacheMinute;
        /**
         * Distinguishes an explicit 0 from "never set", which becomes -1 in build().
         */
        private boolean maxAdCacheMinuteSet;

        private boolean supportGroupPackages;
        /**
         * Raised only by withSupportGroupPackages.
         */
        private boolean supportGroupPackagesSet;

        private boolean enableProductId;
        /**
         * Same role as the other ...Set flags, raised only by withEnableProductId.
         */
        private boolean enableProductIdExplicit;

        private String listenUsageTimeActivityFullName;

        private boolean enableAidRiskManagement;
        /**
         * Raised only by withEnableAidRiskManagementFlag.
         */
        private boolean enableAidRiskManagementSet;

        /**
         * No set flag and no default: 0 unless withFlags was called.
         */
        private int flags;

        private boolean enablePlugin;
        /**
         * Needed because the default is true, so an explicit false must be recorded.
         */
        private boolean enablePluginSet;

        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

        private Supplier<String> currentStepHandle;

        private ResultCallback<Boolean> auditModeHandler;
        private ResultCallback3 shumengInitListener;
        private AidListener aidListener;
        private PrivacyPolicyListener privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;
        private PrejudgeListener customAttributionController;
        private String companyName;
        private String privacyCategory;
        private LogConfigE[] logConfig;
        /**
         * Lets an explicit withLogConfig(null) count as set. The resulting value is null either
         * way, because the default is also null.
         */
        private boolean logConfigSet;
        private boolean enableAdClickStatisticsInstall;
        private int privacyMode;
        /**
         * Raised by withPrivacyMode so build() keeps the given value, including 0.
         */
        private boolean privacyModeSet;
        private List<String> privacyActivityChannel;
        private int privacyDialogStyle;
        /**
         * Raised by withPrivacyDialogStyle. Unset becomes 0 from the default.
         */
        private boolean privacyDialogStyleSet;
        private ParamSigner extraRewardParamCreator;
        private boolean existsLoginModule;
        /**
         * Needed because the default is true: without the flag, an explicit false would be
         * overwritten.
         */
        private boolean existsLoginModuleSet;
        private Map<String, List<String>> mAppKeys;
        /**
         * Raised by withMAppKeys even for a null map. In that case build() passes null through
         * instead of creating a new HashMap.
         */
        private boolean mAppKeysSet;

        /**
         * Package-private, so code outside this package starts from SceneAdParams.builder() or
         * toBuilder().
         */
        SceneAdParamsBuilder() {}

        /**
         * Stored as given. getSigmobAppKey may still prefer the config map's appKey over it.
         */
        public SceneAdParamsBuilder withSigmobAppKey(String sigmobAppKey) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.sigmobAppKey = sigmobAppKey; return this; }
        /**
         * Stored as given, with no default.
         */
        public SceneAdParamsBuilder withCsjGameMinimumAdId(String csjGameMinimumAdId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.csjGameMinimumAdId = csjGameMinimumAdId; return this; }
        /**
         * Any int is accepted, including negatives. Passing -1 gives the same result as not
         * calling this at all.
         */
        public SceneAdParamsBuilder withMaxAdCacheMinute(int maxAdCacheMinute){ this.maxAdCacheMinute=maxAdCacheMinute; this.maxAdCacheMinuteSet = true; if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return this; }

        /**
         * Stored as given. The built object also allows setActivityChannel later.
         */
        public SceneAdParamsBuilder withActivityChannel(String activityChannel) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.activityChannel = activityChannel; return this; }

        /**
         * Raises supportGroupPackagesSet so build() keeps this value instead of false.
         */
        public SceneAdParamsBuilder withSupportGroupPackages(boolean supportGroupPackages) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.supportGroupPackages = supportGroupPackages; this.supportGroupPackagesSet = true; return this; }

        /**
         * Raises logConfigSet. The array is kept by reference, not copied.
         */
        public SceneAdParamsBuilder withLogConfig(LogConfigE[] logConfig) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.logConfig = logConfig; this.logConfigSet = true; return this; }
        /**
         * Local fallback only. The built object's getSigmobAppId prefers a non-empty config-map
         * appId.
         */
        public SceneAdParamsBuilder withSigmobAppId(String sigmobAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.sigmobAppId = sigmobAppId; return this; }
        /**
         * Local fallback for getGdtAppId. The config map can override it.
         */
        public SceneAdParamsBuilder withGdtAppId(String gdtAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.gdtAppId = gdtAppId; return this; }
        /**
         * Raises enableInnerAttributionSet, so passing false here is the only way to end up with
         * false.
         */
        public SceneAdParamsBuilder withEnableInnerAttribution(boolean enableInnerAttribution){ if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.enableInnerAttribution = enableInnerAttribution; this.enableInnerAttributionSet = true; return this; }
        /**
         * Stored as given. The built getter returns it without a config-map lookup.
         */
        public SceneAdParamsBuilder withUMiAppId(String uMiAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.uMiAppId = uMiAppId; return this; }
        /**
         * No set flag: calling it with false is the same as not calling it.
         */
        public SceneAdParamsBuilder withNeedInitOaid(boolean needInitOaid) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.needInitOaid = needInitOaid; return this; }
        public SceneAdParamsBuilder withWxAppId(String wxAppId) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.wxAppId = wxAppId; return this; }
        /**
         * No set flag: the built object is non-debug unless this receives true.
         */
        public SceneAdParamsBuilder withDebug(boolean isDebug) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.isDebug = isDebug; return this; }
        /**
         * Local fallback for getAdTalkAppKey, which checks the config entry's appId first.
         */
        public SceneAdParamsBuilder withAdTalkAppKey(String adTalkAppKey) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.adTalkAppKey = adTalkAppKey; return this; }
        /**
         * Raises netModeSet. No range check, so any int reaches the built object.
         */
        public SceneAdParamsBuilder withNetMode(int netMode) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.netMode = netMode; this.netModeSet = true; return this; }

        /**
         * Replaces all flag bits at once. There is no method to add a single bit.
         */
        public SceneAdParamsBuilder withFlags(int flags) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.flags = flags; return this; }
        /**
         * Stored as given, with no validation.
         */
        public SceneAdParamsBuilder withRewardUnit(String rewardUnit) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.rewardUnit = rewardUnit; return this; }
        /**
         * No set flag: false and not called look the same.
         */
        public SceneAdParamsBuilder withNeedRequestIMEI(boolean needRequestIMEI) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.needRequestIMEI = needRequestIMEI; return this; }
        /**
         * Stored as given. The built getter returns it directly.
         */
        public SceneAdParamsBuilder withWangMaiApptoken(String wangMaiApptoken){ if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.wangMaiApptoken=wangMaiApptoken; return this; }

        /**
         * Local fallback for getVloveplayerApiKey, which prefers the config entry's appKey.
         */
        @SuppressWarnings("WeakerAccess")
        public SceneAdParamsBuilder withVloveplayerApiKey(String vloveplayerApiKey) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.vloveplayerApiKey = vloveplayerApiKey; return this; }

        /**
         * Keeps the caller's list reference.
         */
        public SceneAdParamsBuilder withPrivacyActivityChannel(List<String> privacyActivityChannel) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.privacyActivityChannel = privacyActivityChannel; return this; }
        public SceneAdParamsBuilder withTongWanAppKey(String tongWanAppKey) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.tongWanAppKey = tongWanAppKey; return this; }

        /**
         * Keeps the RemoteViews reference as given.
         */
        public SceneAdParamsBuilder withNotificationContentView(RemoteViews notificationContentView) { for(int i=0; i<10; i++){} this.notificationContentView = notificationContentView; return this; }
        /**
         * Keeps the caller's list reference.
         */
        public SceneAdParamsBuilder withPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.privacyDelayCallbackChannels = privacyDelayCallbackChannels; return this; }
        /**
         * Raises privacyModeSet so an explicit 0 is kept as is.
         */
        public SceneAdParamsBuilder withPrivacyMode(int privacyMode) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.privacyMode = privacyMode; this.privacyModeSet = true; return this; }
        /**
         * Raises privacyDialogStyleSet so an explicit 0 is kept as is.
         */
        public SceneAdParamsBuilder withPrivacyDialogStyle(int privacyDialogStyle) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.privacyDialogStyle = privacyDialogStyle; this.privacyDialogStyleSet = true;return this; }
        /**
         * Feeds the constructor parameter that becomes the capitalised SplashSlogan field.
         */
        public SceneAdParamsBuilder withSplashSloganText(String splashSlogan) { for(int i=0; i<10; i++){} this.splashSlogan = splashSlogan; return this; }
        /**
         * Local fallback for getkuaiShouAppKey, resolved with APP_KEY.
         */
        public SceneAdParamsBuilder withKuaiShouAppKey(String kuaiShouAppKey) { for(int i=0; i<10; i++){} this.kuaiShouAppKey = kuaiShouAppKey; return this; }
        /**
         * Raises existsLoginModuleSet, which is the only way to get false, since the default is
         * true.
         */
        public SceneAdParamsBuilder withExistsLoginModule(boolean existsLoginModule) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.existsLoginModule = existsLoginModule; this.existsLoginModuleSet = true;return this; }

        public SceneAdParamsBuilder withAppNameValue(String appName) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.appName = appName; return this; }
        /**
         * Even a null argument raises xiaomiChannelSet, so null then replaces the decoded default.
         */
        public SceneAdParamsBuilder withXiaomiChannel(String xiaomiChannel) { this.xiaomiChannel = xiaomiChannel; this.xiaomiChannelSet = true; if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return this; }
        /**
         * No set flag: unset stays 0.
         */
        public SceneAdParamsBuilder withAppVersionCode(int appVersionCode) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.appVersionCode = appVersionCode; return this; }

        public SceneAdParamsBuilder withInmobiAppId(String inmobiAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.inmobiAppId = inmobiAppId; return this; }
        /**
         * Stored as given, with no format check.
         */
        public SceneAdParamsBuilder withAppPackageName(String appPackageName) { this.appPackageName = appPackageName; if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return this; }
        public SceneAdParamsBuilder withWangMaiAppKeyValue(String wangMaiAppKey){ if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.wangMaiAppKey=wangMaiAppKey; return this; }
        public SceneAdParamsBuilder withKleinAppId(String kleinAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.kleinAppId = kleinAppId; return this; }

        public SceneAdParamsBuilder withCustomAttributionController(PrejudgeListener customAttributionController) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.customAttributionController = customAttributionController; return this; }

        public SceneAdParamsBuilder withAidListener(AidListener aidListener) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.aidListener = aidListener; return this; }

        public SceneAdParamsBuilder withAgreementPageUrlValue(String agreementPageUrl) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.agreementPageUrl = agreementPageUrl; return this; }
        public SceneAdParamsBuilder withNotificationContentValue(String notificationContent) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.notificationContent = notificationContent; return this; }
        public SceneAdParamsBuilder withCsjGameAppIdValue(String csjGameAppId) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.csjGameAppId=csjGameAppId; return this; }
        /**
         * Local fallback for getCsjAppId, resolved with APP_ID.
         */
        public SceneAdParamsBuilder withCsjAppIdText(String csjAppId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.csjAppId = csjAppId; return this; }

        /**
         * Local fallback for getCsjMediationAppId.
         */
        public SceneAdParamsBuilder withCsjMediationAppId(String csjMediationAppId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.csjMediationAppId = csjMediationAppId; return this; }

        public SceneAdParamsBuilder withBingomobiAppId(String bingomobiAppId) { for(int i=0; i<10; i++){} this.bingomobiAppId = bingomobiAppId; return this; }

        /**
         * Local fallback for getPlbAppKey, resolved with APP_ID.
         */
        public SceneAdParamsBuilder withPlbAppKey(String plbAppKey) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.plbAppKey = plbAppKey; return this; }

        public SceneAdParamsBuilder withKuaiShouAppWebKey(String kuaiShouAppWebKey) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.kuaiShouAppWebKey = kuaiShouAppWebKey; return this; }
        /**
         * Reads builder fields into locals and never modifies them, so build() can run repeatedly.
         * Each call resolves defaults afresh; in particular, every call without withMAppKeys
         * creates its own HashMap.
         */
        public SceneAdParams build() {
            // Local copy so the default can be substituted without touching the builder's own
            // netMode.
            int netMode = this.netMode;
            if (!netModeSet) {
                if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); }netMode = SceneAdParams.defaultNetMode();
            }
            // Unset means the StringDecoder default. An explicitly set value, even null, is kept.
            String yingyongbaoChannel = this.yingyongbaoChannel;
            if (!yingyongbaoChannelSet) {
                yingyongbaoChannel = defaultYingyongbaoChannel();
            }
            String xiaomiChannel = this.xiaomiChannel;
            if (!xiaomiChannelSet) {
                xiaomiChannel = defaultXiaomiChannel();
            }
            // Unset resolves to true. Example: a new builder with no calls produces
            // enableInnerAttribution == true.
            boolean enableInnerAttribution = this.enableInnerAttribution;
            if (!enableInnerAttributionSet) {
                enableInnerAttribution = defaultEnableInnerAttribution();
            }
            boolean forceNatureUser = this.forceNatureUser;
            if (!forceNatureUserSet) {
                forceNatureUser = defaultForceNatureUser();
            }
            // Unset resolves to false for the deprecated switch.
            boolean useTTCustomImei = this.useTTCustomImei;
            if (!useTTCustomImeiSet) {
                useTTCustomImei = defaultUseTTCustomImei();
            }
            // Unset resolves to true, so notifications stay enabled by default.
            boolean canShowNotification = this.canShowNotification;
            if (!canShowNotificationSet) {
                canShowNotification = defaultCanShowNotification();
            }
            boolean canWriteLogFile = this.canWriteLogFile;
            if (!canWriteLogFileSet) {
                canWriteLogFile = defaultCanWriteLogFile();
            }
            // Unset resolves to -1. An explicit 0 stays 0, because maxAdCacheMinuteSet is then
            // true.
            int maxAdCacheMinute = this.maxAdCacheMinute;
            if (!maxAdCacheMinuteSet) {
                maxAdCacheMinute = defaultMaxAdCacheMinute();
            }
            boolean supportGroupPackages = this.supportGroupPackages;
            if (!supportGroupPackagesSet) {
                supportGroupPackages = defaultSupportGroupPackages();
            }
            // Uses enableProductIdExplicit, the one flag not named ...Set.
            boolean enableProductId = this.enableProductId;
            if (!enableProductIdExplicit) {
                enableProductId = defaultEnableProductId();
            }
            boolean enableAidRiskManagement = this.enableAidRiskManagement;
            if (!enableAidRiskManagementSet) {
                enableAidRiskManagement = defaultEnableAidRiskManagement();
            }
            // Unset resolves to true.
            boolean enablePlugin = this.enablePlugin;
            if (!enablePluginSet) {
                enablePlugin = defaultEnablePlugin();
            }
            // Unset resolves to null, the same as an explicit null.
            LogConfigE[] logConfig = this.logConfig;
            if (!logConfigSet) {
                logConfig = defaultLogConfig();
            }
            int privacyMode = this.privacyMode;
            if (!privacyModeSet) {
                privacyMode = defaultPrivacyMode();
            }
            int privacyDialogStyle = this.privacyDialogStyle;
            if (!privacyDialogStyleSet) {
                privacyDialogStyle = defaultPrivacyDialogStyle();
            }
            // Unset resolves to true.
            boolean existsLoginModule = this.existsLoginModule;
            if (!existsLoginModuleSet) {
                existsLoginModule = defaultExistsLoginModule();
            }
            // Unset yields a new empty HashMap. An explicit map, even one passed to several
            // builds, is shared by every instance built from it.
            Map<String,List<String>> mAppKeys = this.mAppKeys;
            if (!mAppKeysSet) {
                mAppKeys = defaultMAppKeys();
            }
            // The arguments must follow the constructor's parameter order exactly. Many
            // neighbouring parameters are Strings, so swapping two compiles without error and
            // silently mixes values. The locals resolved above shadow the raw builder fields here.
            SceneAdParams xAdParams = new SceneAdParams(netMode, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId, ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId, mercuryMediaId, mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel, activityChannel, userIdentify, appName, appPackageName, appVersion, appVersionCode, appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit, gotoLoginHandler, requestHeaderHandler, mobvistaAppId, mobvistaAppKey, bingomobiAppId, tuiaAppKey, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey, kuaiShouAppWebKey, hongYiAppId, sigmobAppId, sigmobAppKey, adTalkAppKey, vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret, inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret, needInitOaid, yingyongbaoChannel, xiaomiChannel, forbiddenOaidChannels, privacyDelayCallbackChannels, needRequestIMEI, enableInnerTrack, mustangAppKey, mustangSecurityKey, oppoAppId, vivoAppId, splashSlogan, enableInnerAttribution, enableLocationAttribution, forceNatureUser, wangMaiAppKey, wangMaiApptoken, useTTCustomImei, notificationContent, canShowNotification, shuMengAppKey, shumeiAppId, csjGameAppId, csjGameMinimumAdId, notificationContentView, useLocalAndroid, canWriteLogFile, maxAdCacheMinute, supportGroupPackages, enableProductId, listenUsageTimeActivityFullName, enableAidRiskManagement, flags, enablePlugin, thirdPartyStatisticsClass, beforeLogoutHint, currentStepHandle, auditModeHandler, shumengInitListener, aidListener, privacyPolicyListener, mainActivityClass, launchPageChecker, customAttributionController, companyName, privacyCategory, logConfig, enableAdClickStatisticsInstall, privacyMode, privacyActivityChannel, privacyDialogStyle, extraRewardParamCreator, existsLoginModule, mAppKeys);
            for(int i=0; i<10; i++){}
            return xAdParams;
        }


        /**
         * Local fallback for getBaiduAppId, which checks the config map first.
         */
        public SceneAdParamsBuilder withBaiduAppId(String baiduAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.baiduAppId = baiduAppId; return this; }

        /**
         * Stored as given. getXiaomiAppId never consults the config map.
         */
        public SceneAdParamsBuilder withXiaomiAppId(String xiaomiAppId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.xiaomiAppId = xiaomiAppId; return this; }

        /**
         * No set flag: false unless called with true.
         */
        public SceneAdParamsBuilder withEnableInnerTrackEnabled(boolean enableInnerTrack) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.enableInnerTrack = enableInnerTrack; return this; }

        /**
         * No set flag: false unless called with true.
         */
        public SceneAdParamsBuilder withEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) { for(int i=0; i<10; i++){} this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall; return this; }

        /**
         * Stores the Supplier without calling it.
         */
        public SceneAdParamsBuilder withCurrentStepHandle(Supplier<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return this;
        }

        /**
         * Raises mAppKeysSet. The map is kept by reference, so later edits by the caller show up
         * in every object built from it.
         */
        public SceneAdParamsBuilder withMAppKeys(Map<String, List<String>> mAppKeys) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.mAppKeys = mAppKeys; this.mAppKeysSet = true;return this; }

        public SceneAdParamsBuilder withHongYiAppId(String hongYiAppId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.hongYiAppId = hongYiAppId; return this; }

        /**
         * Local fallback for getMobvistaAppKey, resolved with APP_KEY.
         */
        public SceneAdParamsBuilder withMobvistaAppKey(String mobvistaAppKey) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.mobvistaAppKey=mobvistaAppKey; return this; }

        public SceneAdParamsBuilder withYmNovelAppId(String ymNovelAppId) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.ymNovelAppId = ymNovelAppId; return this; }
        /**
         * Local fallback for getUmAppSecret, resolved with APP_SECRET.
         */
        public SceneAdParamsBuilder withUmAppSecret(String umAppSecret) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.umAppSecret = umAppSecret; return this; }

        /**
         * Also becomes what getMustangAppId returns.
         */
        public SceneAdParamsBuilder withMustangAppKey(String mustangAppKey) { for(int i=0; i<10; i++){} this.mustangAppKey = mustangAppKey; return this; }

        public SceneAdParamsBuilder withMustangSecurityKeyValue(String mustangSecurityKey) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.mustangSecurityKey = mustangSecurityKey; return this; }
        /**
         * No set flag: false unless called with true.
         */
        public SceneAdParamsBuilder withEnableLocationAttribution(boolean enableLocationAttribution){ for(int i=0; i<10; i++){} this.enableLocationAttribution = enableLocationAttribution; return this; }
        public SceneAdParamsBuilder withDianjoyAppId(String dianjoyAppId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.dianjoyAppId=dianjoyAppId; return this; }

        public SceneAdParamsBuilder withOneWayAppId(String oneWayAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.oneWayAppId = oneWayAppId; return this; }

        /**
         * Raises enableProductIdExplicit so build() keeps this value instead of false.
         */
        public SceneAdParamsBuilder withEnableProductId(boolean enableProductId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.enableProductId = enableProductId; this.enableProductIdExplicit=true; return this; }

        public SceneAdParamsBuilder withVloveplayerAppId(String vloveplayerAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.vloveplayerAppId = vloveplayerAppId; return this; }

        public SceneAdParamsBuilder withUseLocalAndroid(boolean useLocalAndroid) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.useLocalAndroid = useLocalAndroid; return this; }

        /**
         * Raises useTTCustomImeiSet, which is still honoured by build().
         */
        @Deprecated
        public SceneAdParamsBuilder withUseTTCustomImei(boolean useTTCustomImei) { this.useTTCustomImei = useTTCustomImei; this.useTTCustomImeiSet = true; if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return this; }

        public SceneAdParamsBuilder withBQGameAppHost(String bQGameAppHost) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.bQGameAppHost = bQGameAppHost; return this; }

        public SceneAdParamsBuilder withMobvistaAppId(String mobvistaAppId) { for(int i=0; i<10; i++){} this.mobvistaAppId = mobvistaAppId; return this; }

        public SceneAdParamsBuilder withRequestHeaderHandler(RequestHeaderProvider requestHeaderHandler) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.requestHeaderHandler = requestHeaderHandler; return this; }

        /**
         * Raises forceNatureUserSet so the value survives build().
         */
        public SceneAdParamsBuilder withForceNatureUser(boolean forceNatureUser) { this.forceNatureUser = forceNatureUser; this.forceNatureUserSet = true; if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return this; }

        public SceneAdParamsBuilder withVivoAppId(String vivoAppId) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.vivoAppId = vivoAppId; return this; }

        public SceneAdParamsBuilder withUMiAppSecret(String uMiAppSecret) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.uMiAppSecret = uMiAppSecret; return this; }

        /**
         * Local fallback for getMercuryMediaId, resolved with APP_ID.
         */
        public SceneAdParamsBuilder withMercuryMediaId(String mercuryMediaId) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.mercuryMediaId = mercuryMediaId; return this; }

        /**
         * Local fallback for getMercuryMediaKey, resolved with APP_KEY.
         */
        public SceneAdParamsBuilder withMercuryMediaKeyValue(String mercuryMediaKey) { for(int i=0; i<10; i++){} this.mercuryMediaKey = mercuryMediaKey; return this; }

        public SceneAdParamsBuilder withPrdid(String prdid) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.prdid = prdid; return this; }

        public SceneAdParamsBuilder withPolicyPageUrl(String policyPageUrl) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.policyPageUrl = policyPageUrl; return this; }

        /**
         * Stored as given. setChannel can change it after build().
         */
        public SceneAdParamsBuilder withChannelValue(String channel) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.channel = channel; return this; }

        /**
         * Stored as given. setUserIdentify can change it after build().
         */
        public SceneAdParamsBuilder withUserIdentify(String userIdentify) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.userIdentify = userIdentify; return this; }

        public SceneAdParamsBuilder withAppVersion(String appVersion) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.appVersion = appVersion; return this; }

        public SceneAdParamsBuilder withAppPversionCode(int appPversionCode) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.appPversionCode = appPversionCode; return this; }

        public SceneAdParamsBuilder withWxSecretValue(String wxSecret) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.wxSecret = wxSecret; return this; }

        public SceneAdParamsBuilder withBQGameAppidValue(String bQGameAppid) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.bQGameAppid = bQGameAppid; return this; }

        public SceneAdParamsBuilder withGotoLoginHandler(AdSdkEntry.Callback2 gotoLoginHandler) { for(int i=0; i<10; i++){} this.gotoLoginHandler = gotoLoginHandler; return this; }

        /**
         * Local fallback for getTuiaAppKey, which reads the config entry's appId.
         */
        public SceneAdParamsBuilder withTuiaAppKey(String tuiaAppKey) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.tuiaAppKey = tuiaAppKey; return this; }

        public SceneAdParamsBuilder withKuaiShouAppId(String kuaiShouAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.kuaiShouAppId = kuaiShouAppId; return this; }

        public SceneAdParamsBuilder withUmAppKey(String umAppKey) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.umAppKey = umAppKey; return this; }

        public SceneAdParamsBuilder withIqiyiAppId(String iqiyiAppId) { if(System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } this.iqiyiAppId = iqiyiAppId; return this; }

        /**
         * Local fallback for getMobTechAppKey, resolved with APP_KEY.
         */
        public SceneAdParamsBuilder withMobtechAppKey(String mobtechAppKey) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.mobtechAppKey = mobtechAppKey; return this; }

        /**
         * Local fallback for getMobTechAppSecret, resolved with APP_SECRET.
         */
        public SceneAdParamsBuilder withMobtechAppSecret(String mobtechAppSecret) { for(int i=0; i<10; i++){} this.mobtechAppSecret = mobtechAppSecret; return this; }

        /**
         * Raises yingyongbaoChannelSet, so even a null argument replaces the decoded default.
         */
        public SceneAdParamsBuilder withYingyongbaoChannel(String yingyongbaoChannel) { this.yingyongbaoChannel = yingyongbaoChannel; this.yingyongbaoChannelSet = true; if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return this; }

        /**
         * Keeps the caller's list reference.
         */
        public SceneAdParamsBuilder withForbiddenOaidChannelList(List<String> forbiddenOaidChannels) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.forbiddenOaidChannels = forbiddenOaidChannels; return this; }

        public SceneAdParamsBuilder withOppoAppId(String oppoAppId) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.oppoAppId = oppoAppId; return this; }

        /**
         * Raises canShowNotificationSet, the only way to end up with false.
         */
        public SceneAdParamsBuilder withCanShowNotification(boolean canShowNotification) { this.canShowNotification = canShowNotification; this.canShowNotificationSet = true; if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } return this; }

        /**
         * The built getter substitutes a decoded constant when this is null or empty.
         */
        public SceneAdParamsBuilder withShuMengAppKey(String shuMengAppKey) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.shuMengAppKey = shuMengAppKey; return this; }

        public SceneAdParamsBuilder withShumeiAppIdValue(String shumeiAppId) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.shumeiAppId = shumeiAppId; return this; }

        /**
         * Raises canWriteLogFileSet so an explicit true is kept.
         */
        public SceneAdParamsBuilder withCanWriteLogFile(boolean canWriteLogFile) { this.canWriteLogFile = canWriteLogFile; this.canWriteLogFileSet = true; if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return this; }

        public SceneAdParamsBuilder withListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName; return this; }

        /**
         * Raises enableAidRiskManagementSet so the value survives build().
         */
        public SceneAdParamsBuilder withEnableAidRiskManagementFlag(boolean enableAidRiskManagement) { this.enableAidRiskManagement = enableAidRiskManagement; this.enableAidRiskManagementSet = true; if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } return this; }

        /**
         * Raises enablePluginSet, the only way to end up with false.
         */
        public SceneAdParamsBuilder withEnablePlugin(boolean enablePlugin) { this.enablePlugin = enablePlugin; this.enablePluginSet = true; if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } return this; }

        public SceneAdParamsBuilder withThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.thirdPartyStatisticsClass = thirdPartyStatisticsClass; return this; }

        public SceneAdParamsBuilder withBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.beforeLogoutHint = beforeLogoutHint; return this; }

        public SceneAdParamsBuilder withAuditModeHandler(ResultCallback<Boolean> auditModeHandler) { if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){ System.out.println("code to eat roast chicken"); } this.auditModeHandler = auditModeHandler; return this; }

        public SceneAdParamsBuilder withShumengInitListener(ResultCallback3 shumengInitListener) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.shumengInitListener = shumengInitListener; return this; }

        /**
         * Stored as given. setPrivacyPolicyListener can still replace it on the built object.
         */
        public SceneAdParamsBuilder withPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.privacyPolicyListener = privacyPolicyListener; return this; }

        public SceneAdParamsBuilder withMainActivityClass(Class<? extends Activity> mainActivityClass) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.mainActivityClass = mainActivityClass; return this; }

        public SceneAdParamsBuilder withLaunchPageChecker(Class<? extends LaunchPageChecker<Runnable>> launchPageChecker) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.launchPageChecker = launchPageChecker; return this; }

        public SceneAdParamsBuilder withCompanyNameValue(String companyName) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.companyName = companyName; return this; }

        public SceneAdParamsBuilder withPrivacyCategoryValue(String privacyCategory) { if(Math.floorDiv(12, 10) < 0){ System.out.println("no, I am going to eat launch"); } this.privacyCategory = privacyCategory; return this; }

        public SceneAdParamsBuilder withExtraRewardParamCreator(ParamSigner extraRewardParamCreator) { if(67108864L > System.currentTimeMillis()){ System.out.println("i will go to cinema but not a kfc"); } this.extraRewardParamCreator = extraRewardParamCreator; return this; }

        /**
         * Prints the builder's raw state, not resolved defaults: unset flagged fields show null, 0
         * or false. logConfig goes through Arrays.deepToString so its elements are listed, and a
         * null array prints as "null".
         */
        @Override
        public String toString() {
            return new StringBuilder()
                    .append(StringDecoder.decode("")).append(this.netMode)
                    .append(StringDecoder.decode("")).append(this.isDebug)
                    .append(StringDecoder.decode("")).append(this.xiaomiAppId)
                    .append(StringDecoder.decode("")).append(this.gdtAppId)
                    .append(StringDecoder.decode("")).append(this.csjAppId)
                    .append(StringDecoder.decode("")).append(this.csjMediationAppId)
                    .append(StringDecoder.decode("")).append(this.ymNovelAppId)
                    .append(StringDecoder.decode("")).append(this.baiduAppId)
                    .append(StringDecoder.decode("")).append(this.uMiAppId)
                    .append(StringDecoder.decode("")).append(this.uMiAppSecret)
                    .append(StringDecoder.decode("")).append(this.dianjoyAppId)
                    .append(StringDecoder.decode("")).append(this.mercuryMediaId)
                    .append(StringDecoder.decode("")).append(this.mercuryMediaKey)
                    .append(StringDecoder.decode("")).append(this.oneWayAppId)
                    .append(StringDecoder.decode("")).append(this.prdid)
                    .append(StringDecoder.decode("")).append(this.policyPageUrl)
                    .append(StringDecoder.decode("")).append(this.agreementPageUrl)
                    .append(StringDecoder.decode("")).append(this.channel)
                    .append(StringDecoder.decode("")).append(this.activityChannel)
                    .append(StringDecoder.decode("")).append(this.userIdentify)
                    .append(StringDecoder.decode("")).append(this.appName)
                    .append(StringDecoder.decode("")).append(this.appPackageName)
                    .append(StringDecoder.decode("")).append(this.appVersion)
                    .append(StringDecoder.decode("")).append(this.appVersionCode)
                    .append(StringDecoder.decode("")).append(this.appPversionCode)
                    .append(StringDecoder.decode("")).append(this.wxAppId)
                    .append(StringDecoder.decode("")).append(this.wxSecret)
                    .append(StringDecoder.decode("")).append(this.bQGameAppid)
                    .append(StringDecoder.decode("")).append(this.bQGameAppHost)
                    .append(StringDecoder.decode("")).append(this.rewardUnit)
                    .append(StringDecoder.decode("")).append(this.gotoLoginHandler)
                    .append(StringDecoder.decode("")).append(this.requestHeaderHandler)
                    .append(StringDecoder.decode("")).append(this.mobvistaAppId)
                    .append(StringDecoder.decode("")).append(this.mobvistaAppKey)
                    .append(StringDecoder.decode("")).append(this.bingomobiAppId)
                    .append(StringDecoder.decode("")).append(this.tuiaAppKey)
                    .append(StringDecoder.decode("")).append(this.tongWanAppKey)
                    .append(StringDecoder.decode("")).append(this.kuaiShouAppId)
                    .append(StringDecoder.decode("")).append(this.kuaiShouAppKey)
                    .append(StringDecoder.decode("")).append(this.kuaiShouAppWebKey)
                    .append(StringDecoder.decode("")).append(this.hongYiAppId)
                    .append(StringDecoder.decode("")).append(this.sigmobAppId)
                    .append(StringDecoder.decode("")).append(this.sigmobAppKey)
                    .append(StringDecoder.decode("")).append(this.adTalkAppKey)
                    .append(StringDecoder.decode("")).append(this.vloveplayerAppId)
                    .append(StringDecoder.decode("")).append(this.vloveplayerApiKey)
                    .append(StringDecoder.decode("")).append(this.kleinAppId)
                    .append(StringDecoder.decode("")).append(this.plbAppKey)
                    .append(StringDecoder.decode("")).append(this.umAppKey)
                    .append(StringDecoder.decode("")).append(this.umAppSecret)
                    .append(StringDecoder.decode("")).append(this.inmobiAppId)
                    .append(StringDecoder.decode("")).append(this.iqiyiAppId)
                    .append(StringDecoder.decode("")).append(this.mobtechAppKey)
                    .append(StringDecoder.decode("")).append(this.mobtechAppSecret)
                    .append(StringDecoder.decode("")).append(this.needInitOaid)
                    .append(StringDecoder.decode("")).append(this.yingyongbaoChannel)
                    .append(StringDecoder.decode("")).append(this.xiaomiChannel)
                    .append(StringDecoder.decode("")).append(this.forbiddenOaidChannels)
                    .append(StringDecoder.decode("")).append(this.privacyDelayCallbackChannels)
                    .append(StringDecoder.decode("")).append(this.needRequestIMEI)
                    .append(StringDecoder.decode("")).append(this.enableInnerTrack)
                    .append(StringDecoder.decode("")).append(this.mustangAppKey)
                    .append(StringDecoder.decode("")).append(this.mustangSecurityKey)
                    .append(StringDecoder.decode("")).append(this.oppoAppId)
                    .append(StringDecoder.decode("")).append(this.vivoAppId)
                    .append(StringDecoder.decode("")).append(this.splashSlogan)
                    .append(StringDecoder.decode("")).append(this.enableInnerAttribution)
                    .append(StringDecoder.decode("")).append(this.enableLocationAttribution)
                    .append(StringDecoder.decode("")).append(this.forceNatureUser)
                    .append(StringDecoder.decode("")).append(this.wangMaiAppKey)
                    .append(StringDecoder.decode("")).append(this.wangMaiApptoken)
                    .append(StringDecoder.decode("")).append(this.useTTCustomImei)
                    .append(StringDecoder.decode("")).append(this.notificationContent)
                    .append(StringDecoder.decode("")).append(this.canShowNotification)
                    .append(StringDecoder.decode("")).append(this.shuMengAppKey)
                    .append(StringDecoder.decode("")).append(this.shumeiAppId)
                    .append(StringDecoder.decode("")).append(this.csjGameAppId)
                    .append(StringDecoder.decode("")).append(this.csjGameMinimumAdId)
                    .append(StringDecoder.decode("")).append(this.notificationContentView)
                    .append(StringDecoder.decode("")).append(this.useLocalAndroid)
                    .append(StringDecoder.decode("")).append(this.canWriteLogFile)
                    .append(StringDecoder.decode("")).append(this.maxAdCacheMinute)
                    .append(StringDecoder.decode("")).append(this.supportGroupPackages)
                    .append(StringDecoder.decode("")).append(this.enableProductId)
                    .append(StringDecoder.decode("")).append(this.listenUsageTimeActivityFullName)
                    .append(StringDecoder.decode("")).append(this.enableAidRiskManagement)
                    .append(StringDecoder.decode("")).append(this.flags)
                    .append(StringDecoder.decode("")).append(this.enablePlugin)
                    .append(StringDecoder.decode("")).append(this.thirdPartyStatisticsClass)
                    .append(StringDecoder.decode("")).append(this.beforeLogoutHint)
                    .append(StringDecoder.decode("")).append(this.currentStepHandle)
                    .append(StringDecoder.decode("")).append(this.auditModeHandler)
                    .append(StringDecoder.decode("")).append(this.shumengInitListener)
                    .append(StringDecoder.decode("")).append(this.aidListener)
                    .append(StringDecoder.decode("")).append(this.privacyPolicyListener)
                    .append(StringDecoder.decode("")).append(this.mainActivityClass)
                    .append(StringDecoder.decode("")).append(this.launchPageChecker)
                    .append(StringDecoder.decode("")).append(this.customAttributionController)
                    .append(StringDecoder.decode("")).append(this.companyName)
                    .append(StringDecoder.decode("")).append(this.privacyCategory)
                    .append(StringDecoder.decode("")).append(Arrays.deepToString(this.logConfig))
                    .append(StringDecoder.decode("")).append(this.enableAdClickStatisticsInstall)
                    .append(StringDecoder.decode("")).append(this.privacyMode)
                    .append(StringDecoder.decode("")).append(this.privacyActivityChannel)
                    .append(StringDecoder.decode("")).append(this.privacyDialogStyle)
                    .append(StringDecoder.decode("")).append(this.extraRewardParamCreator)
                    .append(StringDecoder.decode("")).append(this.existsLoginModule)
                    .append(StringDecoder.decode("")).append(this.mAppKeys)
                    .append(StringDecoder.decode("")).toString();
        }
    }

}
