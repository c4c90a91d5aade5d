/*
 * Singleton whose methods each forward one call to the shared ApiClient2 instance and pass the
 * caller's callback through for the result. init sends the one-time request, and the other methods
 * report or fetch without returning anything themselves.
 */
package com.elravo.tool.launch

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.response.IResponse
import unnamed.ApiClient2
import unnamed.ChannelHelper

/**
 * 启动配置服务：启动配置、开屏开关、用户开关、人群标记与设备信息上报，均由后台接口提供
 */
object FiveServiceImpl {

    fun init() {
        ApiClient2.getInstance().requestOnce()
    }

    @Suppress("UNCHECKED_CAST")
    fun request(context: Context?, type: Boolean, text: String?, isLongTime: Boolean, callback: IResponse<Any>?) {
        // A null text is sent as an empty string. The callback cast is unchecked and, because
        // generics are erased, is not tested at runtime.
        ApiClient2.getInstance().submitReport(type, text ?: "", callback as IResponse<com.alibaba.fastjson.JSONObject>?)
    }

    fun checkState(context: Context?, response: IResponse<Boolean>?) {
        ApiClient2.getInstance().fetchBooleanStatus(response)
    }

    fun open(context: Context?) {
        ApiClient2.getInstance().reportEvent(ChannelHelper.getChannel())
    }

    fun fetchJson(response: IResponse<JSONObject>?) {
        ApiClient2.getInstance().fetchUserInfo(response)
    }

    fun fetchFlag(response: IResponse<Boolean>?) {
        ApiClient2.getInstance().fetchFlag(response)
    }
}
