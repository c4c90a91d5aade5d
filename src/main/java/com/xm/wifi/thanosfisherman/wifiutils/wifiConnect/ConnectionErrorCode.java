package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

/**
 * 连接失败的原因
 */
public enum ConnectionErrorCode {
    /** 无法打开 Wi-Fi */
    COULD_NOT_ENABLE_WIFI,
    /** 无法开始扫描 */
    COULD_NOT_SCAN,
    /** 扫描结果里没有目标热点 */
    DID_NOT_FIND_NETWORK_BY_SCANNING,
    /** 无法发起连接 */
    COULD_NOT_CONNECT,
    /** 密码错误 */
    AUTHENTICATION_ERROR_OCCURRED,
    /** 超时未连上 */
    TIMEOUT_OCCURRED
}
