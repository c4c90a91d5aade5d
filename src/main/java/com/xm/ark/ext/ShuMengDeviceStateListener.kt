package com.xm.ark.ext

/**
 * 数盟设备状态查询结果
 */
interface ShuMengDeviceStateListener {

    /**
     * @param success 是否查询成功
     * @param code    后台返回码，未查询时为 -1
     * @param message 后台返回的说明
     */
    fun onDeviceStateResult(success: Boolean, code: Int, message: String?)
}
