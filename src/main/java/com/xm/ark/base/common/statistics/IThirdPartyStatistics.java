/*
 * Implemented by the host to upload one named event with its JSON params;
 * IModuleSceneAdService.getThirdPartyStatisticsClass exposes the implementing class.
 */
package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 第三方统计：把事件上报到各产品自己的统计地址
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject params);
}
