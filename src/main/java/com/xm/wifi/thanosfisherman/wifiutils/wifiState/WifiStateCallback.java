/*
 * Receives whether an attempt to turn Wi-Fi on ended with it enabled.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiState;

/**
 * 打开 Wi-Fi 的结果
 */
public interface WifiStateCallback {

    void onEnableResult(boolean enabled);
}
