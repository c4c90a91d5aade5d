/*
 * Notified when Wi-Fi has finished turning on or finished turning off.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiState;

/**
 * Wi-Fi 开关状态变化
 */
public interface WifiEnabledListener {

    void onWifiEnabled();

    void onWifiDisabled();
}
