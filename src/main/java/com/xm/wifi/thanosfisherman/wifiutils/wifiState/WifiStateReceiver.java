/*
 * Translates Wi-Fi state broadcasts into WifiEnabledListener calls.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

/**
 * Wi-Fi 开关广播：打开或关闭后通知监听方
 */
public class WifiStateReceiver extends BroadcastReceiver {

    @NonNull
    private final WifiEnabledListener listener;

    public WifiStateReceiver(@NonNull WifiEnabledListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as WIFI_STATE_UNKNOWN. That state and the enabling and disabling
        // states fire nothing, so the listener hears only the final on or off states.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            listener.onWifiEnabled();
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            listener.onWifiDisabled();
        }
    }
}
