/*
 * Broadcast receiver for one connection attempt: withNetwork stores the target, and onReceive
 * turns network-state and supplicant-state broadcasts into callbacks. It checks isConnectedTo so
 * that a connection to some other network is never reported as success. Both broadcast kinds can
 * report success, so the callback may receive it more than once.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

/**
 * 连接过程的广播：连上目标热点时回调成功，认证失败时回调错误
 */
public class WifiConnectionReceiver extends BroadcastReceiver {

    @NonNull
    private final WifiConnectionCallback callback;
    @NonNull
    private final WifiManager wifiManager;
    private ScanResult target;

    public WifiConnectionReceiver(@NonNull WifiConnectionCallback callback, @NonNull WifiManager wifiManager) {
        this.callback = callback;
        this.wifiManager = wifiManager;
    }

    /** 设置要等待连上的热点 */
    public WifiConnectionReceiver withNetwork(@NonNull ScanResult scanResult, @NonNull String password, ConnectivityManager connectivityManager) {
        // Only the scan result is kept; until it is set, isConnectedTo returns false and no
        // success is reported.
        target = scanResult;
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.isConnected() && isConnectedTo(wifiManager, target)) {
                callback.onConnectSuccess();
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            // -1 is the default when the broadcast carries no error, so only an explicit
            // ERROR_AUTHENTICATING counts as a failure.
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (error == WifiManager.ERROR_AUTHENTICATING) {
                callback.onConnectError(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);
            } else if (state == SupplicantState.COMPLETED && isConnectedTo(wifiManager, target)) {
                callback.onConnectSuccess();
            }
        }
    }

    /** 当前连接的是否就是该热点（比较 BSSID，没有时比较 SSID） */
    static boolean isConnectedTo(@NonNull WifiManager wifiManager, ScanResult scanResult) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || scanResult == null) {
            return false;
        }
        // The BSSID comparison ignores case; the SSID is the fallback when BSSIDs are missing or
        // differ.
        if (scanResult.BSSID != null && scanResult.BSSID.equalsIgnoreCase(info.getBSSID())) {
            return true;
        }
        // getSSID wraps UTF-8 names in double quotes, so a connected Home in quotes becomes Home
        // before it is compared with the scan result's unquoted SSID.
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return ssid.equals(scanResult.SSID);
    }
}
