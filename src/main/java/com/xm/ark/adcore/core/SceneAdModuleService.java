/*
 * Supplies the SDK's configuration, identifiers and reporting hooks to other modules through
 * IModuleSceneAdService. Nearly every getter reads a single value from AdSdkEntry, its scene-ad
 * params or its mdid info. A few read AdConfigCache's global config, DeviceIdManager or
 * PrivacyAgreementManager instead. The two track methods pass events to AdStatisticsReporter, and
 * launch hands a payload to ExternalLaunchHelper. No state is kept here, so each call reflects
 * whatever those sources hold at that moment.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.ErrorEventBean;
import com.xm.ark.adcore.core.launch.ExternalLaunchHelper;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.deviceActivate.PrivacyAgreementManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;
import unnamed.DeviceIdManager;

@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {

    /**
     * Only defers to BaseModuleService; no SDK values are read at init.
     */
    @Override
    public void init(Application application) {
        super.init(application);
    }

    /**
     * 获取当前激活的渠道
     */
    @Override
    public String getActivityChannel() {
        // Kept separate from getCurChannel, which reads AdSdkEntry.getChannelFromApp instead.
        String sAdActivityChannelValue = AdSdkEntry.getActivityChannel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sAdActivityChannelValue;
    }

    /**
     * 获取用户协议地址
     */
    @Override
    public String getAgreementPageUrl() {
        // Dereferences getSceneAdParams without a null check, so the params must be set before
        // calling; getAk and getSk check for this case and return null instead.
        String vAgreementPageUrl = AdSdkEntry.getSceneAdParams().getAgreementPageUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return vAgreementPageUrl;
    }

    /**
     * 获取 Mustang AppKey
     */
    @Override
    public String getAk() {
        // Null when the scene-ad params are not set, rather than throwing.
        String ak = AdSdkEntry.getSceneAdParams() != null ? AdSdkEntry.getSceneAdParams()
                .getMustangAppKey() : null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ak;
    }

    /**
     * 获取当前的版本号
     */
    @Override
    public int getAppPversionCode() {
        // Like getAgreementPageUrl, this needs the scene-ad params to be set.
        int sceneAdAppVersionCode = AdSdkEntry.getSceneAdParams().getAppPversionCode();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sceneAdAppVersionCode;
    }

    /**
     * 获取 cdid
     */
    @Override
    public String getCdId() {
        // Reads from AdSdkEntry's mdid info. getMidInfoDeviceId and getOaId read other fields of
        // the same object, and all three need it to be non-null.
        String mdidInfoValue = AdSdkEntry.getMdidInfo().getCdid();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mdidInfoValue;
    }

    /**
     * 获取当前渠道
     */
    @Override
    public String getCurChannel() {
        String channelFromAppValue = AdSdkEntry.getChannelFromApp();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return channelFromAppValue;
    }

    /**
     * 获取设备 ID
     */
    @Override
    public String getDeviceId() {
        // Resolves the id through AdSdkEntry, using the SDK's stored Application as the context.
        String androidId = AdSdkEntry.getDeviceId(AdSdkEntry.getApplication());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return androidId;
    }

    /**
     * 获取过滤的上报事件列表
     */
    @Override
    public List<String> getFilterUploadEventList() {
        // Null when no global config is cached; otherwise the config's own list is returned as
        // stored, without a copy.
        GlobalConfigBean mGlobalConfig = AdConfigCache.getGlobalConfig();
        List<String> filterUploadEventList;
        if (mGlobalConfig == null) {
            StringDecoder.decode("");
            filterUploadEventList = null;
        } else {
            filterUploadEventList = mGlobalConfig.filterUploadEventList;
            String logContent = StringDecoder.decode("") + toListString(filterUploadEventList);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return filterUploadEventList;
    }

    /**
     * 获取 MdidInfo 中的 deviceid
     */
    @Override
    public String getMidInfoDeviceId() {
        String deviceid = AdSdkEntry.getMdidInfo().getDeviceid();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceid;
    }

    /**
     * 获取网络模式
     */
    @Override
    public int getNetMode() {
        // Reads the net mode kept in AdSdkEntry; isTest reports a separate AdSdkEntry check.
        int sceneAdAppVersionCode = AdSdkEntry.getNetMode();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sceneAdAppVersionCode;
    }

    /**
     * 获取 oaid
     */
    @Override
    public String getOaId() {
        String oaid = AdSdkEntry.getMdidInfo().getOaid();
        for (int i = 0; i < 10; i++) {}
        return oaid;
    }

    /**
     * 获取隐私政策地址
     */
    @Override
    public String getPolicyPageUrl() {
        String pvPolicyPageUrl = AdSdkEntry.getSceneAdParams().getPolicyPageUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return pvPolicyPageUrl;
    }

    /**
     * 获取产品标识id
     */
    @Override
    public String getPrdId() {
        String prdid = AdSdkEntry.getPrdid();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return prdid;
    }

    /**
     * 获取请求头参数
     */
    @Override
    public JSONObject getRequestHeader() {
        // Delegates to AdSdkEntry.buildRequestHeader on every call; nothing is cached here.
        JSONObject headerJson = AdSdkEntry.buildRequestHeader();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return headerJson;
    }

    /**
     * 获取 sdk 内置版本号
     */
    @Override
    public int getSDKVersionCode() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Fixed version code, returned without any lookup.
        return 22836;
    }

    /**
     * 获取 sdk 内置版本名
     */
    @Override
    public String getSDKVersionName() {
        // The version name is a constant string resolved through StringDecoder.
        String clss = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return clss;
    }

    /**
     * 获取数美设备 ID
     */
    @Override
    public String getShumeiDeviceId() {
        // Comes from DeviceIdManager's singleton, not from AdSdkEntry like the other ids.
        String deviceId = DeviceIdManager.getInstance().getDeviceId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceId;
    }

    /**
     * 获取 Mustang 密钥
     */
    @Override
    public String getSk() {
        // Null when the scene-ad params are not set, as in getAk.
        String toJSONString = AdSdkEntry.getSceneAdParams() != null ? AdSdkEntry.getSceneAdParams().getMustangSecurityKey() : null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return toJSONString;
    }

    /**
     * 获取跳转来源
     */
    @Override
    public String getStartFrom() {
        // Returns AdSdkEntry's channel override as the start source.
        String startFrom = AdSdkEntry.getChannelOverride();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return startFrom;
    }

    /**
     * 获取第三方的统计Class
     */
    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        // Needs the scene-ad params to be set, like getAgreementPageUrl.
        Class<? extends IThirdPartyStatistics> vClass = AdSdkEntry.getSceneAdParams().getThirdPartyStatisticsClass();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return vClass;
    }

    /**
     * 获取微信登录回调
     */
    @Override
    public IWxLoginCallback getWxLoginCallback() {
        IWxLoginCallback sAdWxLoginCallback = AdSdkEntry.getWxLoginCallback();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sAdWxLoginCallback;
    }

    /**
     * 是否 csj 与 穿山甲 uroi 是否已经初始化
     */
    @Override
    public boolean hasCsjUroiSdkInit() {
        // Answers with AdSdkEntry.isLoggedIn as it stands.
        boolean pvLoggedIn = AdSdkEntry.isLoggedIn();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return pvLoggedIn;
    }

    /**
     * 是否为调试模式
     */
    @Override
    public boolean isDebug() {
        boolean isDebug = AdSdkEntry.isDebug();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isDebug;
    }

    /**
     * 是否禁用 AndroidId
     */
    @Override
    public boolean isDisableAndroidId() {
        // Returns the privacy-agreement flag unchanged: true once PrivacyAgreementManager reports
        // agreement.
        boolean agreed = PrivacyAgreementManager.getInstance().isAgreed();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return agreed;
    }

    /**
     * 是否仅预初始化
     */
    @Override
    public boolean isOnlyPreInit() {
        // Returns whether AdSdkEntry reports initialization as running.
        boolean sInitRunning = AdSdkEntry.isInitRunning();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sInitRunning;
    }

    /**
     * SceneAdSdk 参数 sceneAdParams 是否为空
     */
    @Override
    public boolean isSceneAdParamEmpty() {
        // Reports the same null check that getAk and getSk make before they read the params.
        boolean isSceneAdParamEmpty = AdSdkEntry.getSceneAdParams() == null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isSceneAdParamEmpty;
    }

    /**
     * 是否为测试环境
     */
    @Override
    public boolean isTest() {
        // Answers with AdSdkEntry.isNetModeAllowed.
        boolean allowed = AdSdkEntry.isNetModeAllowed();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return allowed;
    }

    /**
     * Needs the scene-ad params to be set, like getAgreementPageUrl.
     */
    @Override
    public boolean isUseLocalAndroid() {
        boolean useLocalAndroid = AdSdkEntry.getSceneAdParams().isUseLocalAndroid();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return useLocalAndroid;
    }

    /**
     * 外部启动模块
     *
     * @param payload 传输数据
     */
    @Override
    public void launch(Context context, String payload) {
        // Passes the payload to ExternalLaunchHelper with the caller's context; nothing is
        // returned to report the outcome.
        ExternalLaunchHelper.handleLaunchRequest(context, payload);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 是否只有特定分组才上传统计
     */
    @Override
    public boolean onlySpecialGroupUploadStatistics() {
        // b starts true and is cleared unless a global config exists with the flag equal to 1.
        // Example: a flag of 1 gives true, while a flag of 0 or no cached config gives false.
        GlobalConfigBean mGlobalConfig = AdConfigCache.getGlobalConfig();
        boolean b = true;
        if (mGlobalConfig == null) {
            StringDecoder.decode("");
        } else {
            String flag = StringDecoder.decode(mGlobalConfig.onlySpecialGroupUploadStatistics == 1 ? "" : "");
            String logContent = StringDecoder.decode("") + flag;
        }
        if (mGlobalConfig == null || mGlobalConfig.onlySpecialGroupUploadStatistics != 1) {
            b = false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }

    /**
     * Builds an error event from two fields read from jo with optString, which yields a default
     * instead of throwing when a key is absent; jo itself must be non-null.
     */
    @Override
    public void trackError(JSONObject jo) {
        ErrorEventBean errorEventBean = new ErrorEventBean();
        errorEventBean.eventName = StringDecoder.decode("");
        String errorCode = jo.optString(StringDecoder.decode(""));
        String errorMsg = jo.optString(StringDecoder.decode(""));
        errorEventBean.errorCode = errorCode;
        errorEventBean.errorMessage = errorMsg;
        AdStatisticsReporter.reportSerializedBean(errorEventBean);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 事件上报
     */
    @Override
    public void trackEvent(String eventName, JSONObject jo) {
        // Forwards the name and payload unchanged to AdStatisticsReporter.
        AdStatisticsReporter.reportEventJson(eventName, jo);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Joins list elements between a leading and a trailing decoded string, appending a decoded
     * separator after every element, including the last; a null or empty list yields only the two
     * ends.
     */
    private String toListString(List<?> list) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                builder.append(o);
                builder.append(StringDecoder.decode(""));
            }
        }
        builder.append(StringDecoder.decode(""));
        String result = builder.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }
}
