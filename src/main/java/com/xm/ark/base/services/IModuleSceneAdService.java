/*
 * Contract through which other modules read the main ad SDK's identifiers, channel, version codes,
 * environment flags and page URLs, start it with launch, and send tracking events or errors as
 * JSON.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告 SDK 主模块对其他模块提供的配置与能力
 */
public interface IModuleSceneAdService extends IModuleService {

    String getActivityChannel();

    String getAgreementPageUrl();

    String getAk();

    int getAppPversionCode();

    String getCdId();

    String getCurChannel();

    String getDeviceId();

    List<String> getFilterUploadEventList();

    String getMidInfoDeviceId();

    /**
     * @return 网络模式：0 测试，2、3 其他环境，其余为正式
     */
    int getNetMode();

    String getOaId();

    String getPolicyPageUrl();

    String getPrdId();

    JSONObject getRequestHeader();

    int getSDKVersionCode();

    String getSDKVersionName();

    String getShumeiDeviceId();

    String getSk();

    String getStartFrom();

    /**
     * Returns the implementing class rather than an instance of IThirdPartyStatistics.
     */
    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    IWxLoginCallback getWxLoginCallback();

    boolean hasCsjUroiSdkInit();

    boolean isDebug();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    boolean isSceneAdParamEmpty();

    boolean isTest();

    boolean isUseLocalAndroid();

    void launch(Context context, String payload);

    boolean onlySpecialGroupUploadStatistics();

    void trackError(JSONObject jo);

    void trackEvent(String eventName, JSONObject jo);
}
