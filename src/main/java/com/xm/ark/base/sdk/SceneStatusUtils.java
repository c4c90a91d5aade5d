/*
 * Returns the common request header as JSON text, built by the same NetSeverUtils.getPheadJson
 * call that AbstractNetRequest uses, with no timestamp or signature added.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.xm.ark.base.net.NetSeverUtils;

/**
 * SDK 的公共状态
 */
public class SceneStatusUtils {

    /**
     * @return 公共请求头（设备、应用与渠道信息）的 JSON 文本
     */
    public static String getCommonStatusJson(Context context) {
        return NetSeverUtils.getPheadJson(context).toString();
    }
}
