package com.xm.wifi.thanosfisherman.wifiutils.wifiScan;

/**
 * 扫描结果已可读取
 */
public interface ScanReadyCallback {

    /**
     * @param shallUnregisterReceiver 是否由调用方注销扫描广播接收器
     */
    void onScanResultsReady(boolean shallUnregisterReceiver);
}
